/*
 * Renders a centered footer with the app version and, when a persisted config flag is set, a bold
 * tappable credit line. AboutApp reads that flag through the current Android context on each
 * composition, then hands the credit to ClickableText, which opens its URL through an ACTION_VIEW
 * intent.
 */
package com.landaria.ui.compose.components.about_app

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.landaria.R
import com.landaria.config.managers.MConfigSingletonBase
import com.landaria.ui.compose.provider.LocalColors

@Composable
fun AboutApp(
    modifier: Modifier = Modifier,
    appVersion: String = "1.0.0"
) {
    val context = LocalContext.current
    val poweredByMobiloudFromPersist = MConfigSingletonBase.isPoweredByMobiloudFromPersist(context)
    // The caller's modifier is chained after the built-in full width and bottom padding, so it
    // adds to them rather than replacing them.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // appVersion fills the format argument of the app_version string resource, so callers that
        // pass nothing show 1.0.0.
        Text(
            stringResource(R.string.app_version, appVersion),
            color = LocalColors.current.text,
            fontSize = 12.sp,
        )
        if (poweredByMobiloudFromPersist) {
            ClickableText("https://www.vendor.example")
        }
    }
}

@Composable
fun ClickableText(url: String) {
    val context = LocalContext.current

    Text(
        stringResource(R.string.powered_by),
        modifier = Modifier.clickable {
            // A tap parses the URL into a view intent and lets the system pick an activity that
            // can display it.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(intent)
        },
        color = LocalColors.current.text,
        fontSize = 12.sp,
        fontWeight = FontWeight.Bold,
    )
}
