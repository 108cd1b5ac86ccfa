/*
 * Shows a shopping web page in a WebView, with toolbar buttons that move through its history,
 * reload it, share a fixed link or leave the screen. The activity's lifecycle callbacks pause,
 * resume and finally destroy the WebView. Event-bus events, when delivered, either open a PDF
 * viewer in place of this screen or step back through the page history.
 */
package com.nortatra.news.ui.mall

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ImageView

import com.braintreepayments.popupbridge.PopupBridge
import com.nortatra.news.R
import com.nortatra.news.event.BusEvent
import com.nortatra.news.ui.dialog.ArticleShareDialog
import com.nortatra.news.ui.pdf.PDFViewActivity
import com.nortatra.news.ui.web.BaseWebActivity
import com.nortatra.news.util.CommonUtils
import com.nortatra.news.util.GAHelper

import org.greenrobot.eventbus.Subscribe

class BeldarixMallWebActivity : BaseWebActivity(), View.OnClickListener {
    /**
     * Resolved on first access, so every use must come after the layout is attached.
     */
    private val wv_content by lazy { findViewById<WebView>(R.id.wv_content) }

    private val iv_nav_back by lazy { findViewById<ImageView>(R.id.iv_nav_back) }
    private val iv_web_back by lazy { findViewById<ImageView>(R.id.iv_web_back) }
    private val iv_web_forward by lazy { findViewById<ImageView>(R.id.iv_web_forward) }
    private val iv_web_refresh by lazy { findViewById<ImageView>(R.id.iv_web_refresh) }
    private val iv_nav_share by lazy { findViewById<ImageView>(R.id.iv_nav_share) }
    override fun getLayoutResourceView(layoutInflater: LayoutInflater): View? {
        return layoutInflater.inflate(R.layout.activity_beldarix_mall, null)
    }

    override fun initData() {
        wv_content.loadUrl("https://mall.example")
    }

    override fun initListener() {
        iv_nav_back.setOnClickListener(this)
        iv_web_back.setOnClickListener(this)
        iv_web_forward.setOnClickListener(this)
        iv_web_refresh.setOnClickListener(this)
        iv_nav_share.setOnClickListener(this)
    }

    override fun initView() {
        CommonUtils.setAppBarShadow(this, findViewById(R.id.top_layout))

        // Binds PopupBridge to this activity and the WebView, so pages loaded in it can use the
        // library's popup flow.
        PopupBridge.newInstance(this, wv_content)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_nav_back -> {
                onBackPressed()
            }
            R.id.iv_web_back -> {
                // A tap with no history does nothing, rather than leaving the screen; leaving is
                // the nav-back button's job.
                if (wv_content.canGoBack()) {
                    wv_content.goBack()
                }
            }
            R.id.iv_web_forward -> {
                if (wv_content.canGoForward()) {
                    wv_content.goForward()
                }
            }
            R.id.iv_web_refresh -> wv_content.reload()
            R.id.iv_nav_share -> {
                // Always shares the starting address, so after browsing to a product the shared
                // link is still the mall's start page.
                ArticleShareDialog(this, "https://mall.example", getString(R.string.title_nav_mall), null).show()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the WebView's extra work, such as animations, while the screen is hidden; onResume
        // undoes it.
        wv_content.onPause()
    }

    override fun onResume() {
        super.onResume()
        wv_content.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        wv_content?.let {
            // History is cleared before destroy, and the WebView must not be used after this.
            it.clearHistory()
            it.destroy()
        }
    }

    override fun trackingScreen() {
        GAHelper.trackScreen("BELDARIX_MALL", null, null)
    }

    @Subscribe
    fun onShouldLoadPDFEvent(event: BusEvent.ShouldLoadPDFEvent) {
        // A null or empty link is ignored, leaving the mall page open.
        if (!TextUtils.isEmpty(event.pdfLink)) {
            startActivity(
                Intent(this, PDFViewActivity::class.java)
                    .putExtra("url", event.pdfLink)
            )
            // Finishing here replaces this screen with the PDF viewer, so going back from the PDF
            // does not return to the mall.
            finish()
            overridePendingTransition(R.anim.alpha_in_activity, R.anim.alpha_out_activity)
        }
    }

    @Subscribe
    fun onNavigateBackOrDismissEvent(event: BusEvent.NavigateBackOrDismissEvent) {
        // With back set, this steps back in page history and does nothing at the first page;
        // otherwise it acts like the nav-back button.
        if (event.back) {
            if (wv_content.canGoBack()) {
                wv_content.goBack()
            }
        } else {
            onBackPressed()
        }
    }
}
