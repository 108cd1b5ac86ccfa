package com.landaria.ui.compose.components.category_label

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.landaria.ui.compose.provider.localColors

/**
 * Large semi-bold Text Label whose intent is simply to label categories.
 */
@Composable
fun CategoryLabel(title: String, modifier: Modifier) = Text(
    title,
    Modifier.fillMaxWidth().then(modifier),
    color = localColors.current.textHeader,
    fontSize = 20.sp,
    fontWeight = FontWeight.SemiBold,
)
