/*
 * Builds or reuses a GlobalLoadingStatusView for a Gloading holder, then passes it the status and
 * the holder's data entry for that status.
 */
package com.nortatra.android.commonres.widget.loading

import android.view.View
import io.library.android.loading.Gloading

class GLoadingDefaultAdapter : Gloading.Adapter {

    override fun getView(holder: Gloading.Holder, convertView: View?, status: Int): View {
        val convertView = if (convertView == null || convertView !is GlobalLoadingStatusView)
            GlobalLoadingStatusView(holder) else convertView
        convertView.setStatus(status, holder.data?.get(status))
        return convertView
    }

}
