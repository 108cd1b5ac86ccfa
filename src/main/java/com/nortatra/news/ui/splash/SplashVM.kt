package com.nortatra.news.ui.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashVM : ViewModel() {
    // Reports the remaining seconds once per second, then calls finish.
    fun delayLaunch(delaySeconds: Int, tick: (Int) -> Unit, finish: () -> Unit) {
        viewModelScope.launch {
            // With 3: tick(3), tick(2), tick(1) a second apart, then finish; 0 or less finishes at
            // once.
            for (i in delaySeconds downTo 1) {
                tick(i)
                delay(1000)
            }
            finish()
        }
    }
}
