/*
 * Inflation interceptor that builds JsBridgeWebView directly when a layout names it by its full
 * class name, and hands every other view to the Calligraphy interceptor.
 */
package com.nortatra.news.util

import com.nortatra.news.util.jsbridge.JsBridgeWebView
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor

class CalliInterceptor(calligraphyConfig: CalligraphyConfig) : CalligraphyInterceptor(calligraphyConfig) {


    override fun intercept(chain: Interceptor.Chain): InflateResult {

        val request = chain.request()
        // Exact string match; a tag naming a subclass or another package goes to super.intercept.
        if (request.name == "com.nortatra.news.util.jsbridge.JsBridgeWebView") {
            val view = JsBridgeWebView(request.context, request.attrs)
            return InflateResult.builder().view(view).name(JsBridgeWebView::class.java.name).context(request.context).attrs(request.attrs).build()
        } else {

            return super.intercept(chain)
        }
    }
}
