/*
 * Gives Gloading the view for a status code, passing it that status's data from the holder.
 */
package com.nortatra.android.commonsdk.widget.loading

import android.view.View

import io.library.android.loading.Gloading

class GLoadingDefaultAdapter : Gloading.Adapter {
    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View {

        // Reuses convertView only when it already is a GlobalLoadingStatusView.
        val loadingStatusView: GlobalLoadingStatusView = (convertView as? GlobalLoadingStatusView)
                ?: GlobalLoadingStatusView(holder)

        loadingStatusView.setStatus(status, holder.data?.get(status))

        return loadingStatusView
    }
}
