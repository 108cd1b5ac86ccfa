/*
 * A toolbar that inflates its own layout, styles its logo, background and loading spinner from
 * AppConfig when built, and then starts hidden. Callers drive it through update on each page
 * change. Using config flags, the URL/referrer visibility rules and an ITopBarCommunicator, update
 * either shows the bar with a tinted back button, hides it in favour of a floating back button in
 * the hosting activity, or hides both. Colors fall back through chains of config values to hex
 * defaults, so each non-empty config color must be a string Color.parseColor accepts.
 */
package com.landaria.ui.topbar

import android.content.Context
import android.content.res.Configuration
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.landaria.R
import com.landaria.config.entities.AppConfig
import com.landaria.ui.fragments.FWebViewAbstract
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

/**
 * The context must be an AppCompatActivity, because update casts it to look up the floating back
 * button.
 */
class TopBar(context: Context, attrs: AttributeSet) :
    Toolbar(context, attrs) {

    private var logo: ImageView
    private var loadingContainer: FrameLayout
    private var progressOverlay: FrameLayout
    private var progressBackground: ImageView

    /**
     * The views must be found before the setup calls, which write to them; the bar starts GONE so
     * nothing shows until update decides.
     */
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.topbar, this, true)

        // The non-null assertions fail construction at once if the layout lacks one of these ids.
        logo = findViewById<ImageView>(R.id.topbar_logo)!!
        loadingContainer = findViewById<FrameLayout>(R.id.topbar_loading_container)!!
        progressOverlay = findViewById<FrameLayout>(R.id.topbar_progress_overlay)!!
        progressBackground = findViewById<ImageView>(R.id.progress_background)!!
        setupLogoImage()
        setupBackgroundColors()
        setupLoadingColors()
        visibility = View.GONE
    }

    /**
     * The three loading views always change visibility together; the overlay is shown even when
     * spinnerOverlayState left it uncolored.
     */
    fun showLoading() {
        loadingContainer.visibility = View.VISIBLE
        progressOverlay.visibility = View.VISIBLE
        progressBackground.visibility = View.VISIBLE
    }

    fun hideLoading() {
        loadingContainer.visibility = View.GONE
        progressOverlay.visibility = View.GONE
        progressBackground.visibility = View.GONE
    }

    /**
     * Reflects only this bar's own visibility, not whether the floating back button is showing.
     */
    val isTopbarShowing: Boolean
        get() = visibility == View.VISIBLE

    /**
     * An empty overlay opacity means fully opaque; otherwise the string is parsed as a float. The
     * overlay color tries spinnerOverlayColor, then topbarBackgroundColor, then white, so an empty
     * overlay color with a background of "#3366CC" gives a "#3366CC" overlay. The spinner color
     * likewise tries topbarLoadingSpinnerColor, then topbarBackButtonColor, then black.
     */
    private fun setupLoadingColors() {
        var color: String
        if (AppConfig.instance().styling.spinnerOverlayState) {
            val opacity = if (AppConfig.instance().styling.spinnerOverlayOpacity.isEmpty()) 1f else {
                AppConfig.instance().styling.spinnerOverlayOpacity.toFloat()
            }
            progressOverlay.alpha = opacity
            color = AppConfig.instance().styling.spinnerOverlayColor
            if (color.isEmpty()) {
                color = AppConfig.instance().styling.topbarBackgroundColor
                if (color.isEmpty()) {
                    color = defaultTopBarColor
                }
            }
            progressOverlay.setBackgroundColor(Color.parseColor(color))
        }
        val progressDrawable = CircularProgressDrawable(context)
        progressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
        color = AppConfig.instance().styling.topbarLoadingSpinnerColor
        if (color.isEmpty()) {
            color = AppConfig.instance().styling.topbarBackButtonColor
            if (color.isEmpty()) {
                color = defaultTopBarBackButtonColor
            }
        }
        progressDrawable.setColorSchemeColors(Color.parseColor(color))
        progressBackground.setImageDrawable(progressDrawable)
        // Started once here, the spinner keeps animating; showLoading and hideLoading only change
        // whether it is visible.
        progressDrawable.start()
    }

    /**
     * An empty topbarBackgroundColor falls back to white.
     */
    private fun setupBackgroundColors() {
        var backgroundColor: String = AppConfig.instance().styling.topbarBackgroundColor
        if (backgroundColor.isEmpty()) {
            backgroundColor = defaultTopBarColor
        }
        background = ColorDrawable(Color.parseColor(backgroundColor))
    }

    /**
     * The image is fetched first, and only on success loaded into the logo, which fades in from
     * transparent over 300 ms; a failed fetch hides the logo. A null or empty URL leaves the logo
     * as the layout defines it.
     */
    private fun setupLogoImage() {
        val bannerImageUrl = AppConfig.instance().styling.topbarLogoUrl
        if (bannerImageUrl != null && bannerImageUrl.isNotEmpty()) {
            Picasso.with(context).load(bannerImageUrl).fetch(object : Callback {
                override fun onSuccess() {
                    logo.setAlpha(0f)
                    Picasso.with(context).load(bannerImageUrl).into(logo)
                    logo.visibility = View.VISIBLE
                    logo.animate().setDuration(300).alpha(1f).start()
                }

                override fun onError() { logo.visibility = View.GONE }
            })
        }
    }

    /**
     * Clearing both the icon and the listener removes the navigation button entirely.
     */
    private fun hideBackButton() {
        setNavigationIcon(null)
        setNavigationOnClickListener(null)
    }
    /**
     * The icon is the theme's homeAsUpIndicator, tinted with SRC_ATOP so its shape keeps the back
     * button color. API 29 and later take a BlendModeColorFilter, older versions the PorterDuff
     * overload; a null drawable is set untinted.
     */
    private fun showBackButton(listener: View.OnClickListener) {
        val drawable: Drawable? = getDrawableFromAttribute(androidx.appcompat.R.attr.homeAsUpIndicator)
        var color: String = AppConfig.instance().styling.topbarBackButtonColor
        if (color.isEmpty()) {
            color = defaultTopBarBackButtonColor
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (drawable != null) {
                drawable.colorFilter = BlendModeColorFilter(Color.parseColor(color), BlendMode.SRC_ATOP)
            }
        } else {
            if (drawable != null) {
                drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP)
            }
        }
        navigationIcon = drawable
        setNavigationOnClickListener(listener)
    }

    /**
     * Nothing changes when the communicator reports the same URL as before, so repeated calls for
     * one page keep the current state.
     */
    fun update(url: String?, referrer: String?, communicator: ITopBarCommunicator, overrideShow: Boolean = false, overrideHide: Boolean = false, forceFloatingBackButtonShow: Boolean = false, isFromMainActivity: Boolean = false) {
        if (!communicator.previousUrlEqualsCurrent()) {
            // By operator precedence, overrideShow alone is enough; otherwise the top bar must be
            // enabled, the rules must allow this URL and referrer, and the bar must be fixed or
            // the page must have a back button. For example, enabled, allowed, not fixed and no
            // back button gives false.
            var showTopbarByConfig = overrideShow || topbarEnabled && shouldShowTopBar(url, referrer) && (topbarFixed || communicator.shouldShowBackButton())
            // overrideHide wins over every other input, including overrideShow.
            if (overrideHide) {
                showTopbarByConfig = false
            }
            // Unless the floating back button stands in for it, a top bar the config shows is made
            // visible, with its back button where the page has one.
            if (showTopbarByConfig && !AppConfig.instance().floatingBackButton.isEnabledOnAndroid && !forceFloatingBackButtonShow) {
                visibility = View.VISIBLE
                if (communicator.shouldShowBackButton()) showBackButton { communicator.onTopBarBackButtonClicked(it) } else hideBackButton()
                return
            }
            // The top bar itself stays hidden; the floating back button is shown instead when applicable
            if ((overrideShow && AppConfig.instance().floatingBackButton.isEnabledOnAndroid || showTopbarByConfig || (AppConfig.instance().floatingBackButton.isEnabledOnAndroid || FWebViewAbstract.showFloatingBackButtonSettingLink) && shouldShowTopBar(url, referrer) && communicator.shouldShowBackButton()) && url != null || forceFloatingBackButtonShow) {
                val backButton = (context as AppCompatActivity).findViewById<Button>(R.id.backButton)
                // The floating button is only touched for calls from the main activity, but the
                // bar is hidden either way.
                if (backButton != null && isFromMainActivity) {
                    val showButton = AppConfig.instance().floatingBackButton.showButtonWithAnimation
                    if (showButton) {
                        // The show animation runs only when the button was GONE, so a button
                        // already shown is not animated again.
                        if (backButton.visibility == View.GONE) {
                            backButton.visibility = View.VISIBLE
                            val animation = AnimationUtils.loadAnimation(context, R.anim.anim_show_button)
                            backButton.startAnimation(animation)
                        }
                    }
                    // Whether or not the animation setting is on, the button ends up visible.
                    backButton.visibility = View.VISIBLE
                }
                visibility = View.GONE

                hideBackButton()
                return
            }
            // Without the floating back button setting or the one-shot link flag, the method hides
            // the top bar and returns, leaving the button as it is.
            if (!(AppConfig.instance().floatingBackButton.isEnabledOnAndroid || FWebViewAbstract.showFloatingBackButtonSettingLink)) {
                visibility = View.GONE
                return
            }
            // The link flag is cleared so the hide path below runs for it only once.
            FWebViewAbstract.showFloatingBackButtonSettingLink = false
            val backButton = (context as AppCompatActivity).findViewById<Button>(R.id.backButton)
            if (backButton != null && isFromMainActivity) {
                val showButton = AppConfig.instance().floatingBackButton.showButtonWithAnimation
                if (showButton) {
                    // The hide animation runs only from the VISIBLE state; the following
                    // assignment leaves the button GONE whatever the animation setting.
                    if (backButton.visibility == View.VISIBLE) {
                        backButton.visibility = View.GONE
                        val animation = AnimationUtils.loadAnimation(context, R.anim.anim_hide_button)
                        backButton.startAnimation(animation)
                    }
                }

                backButton.visibility = View.GONE
            }
            visibility = View.GONE

            hideBackButton()
        }
    }

    /**
     * Resolves the attribute against R.style.AppTheme, not the view's current theme; an unresolved
     * attribute yields resource id 0.
     */
    private fun getDrawableFromAttribute(attr: Int): Drawable? {
        val typedArray = context.theme.obtainStyledAttributes(R.style.AppTheme, intArrayOf(attr))
        val resourceId = typedArray.getResourceId(0, 0)
        return AppCompatResources.getDrawable(context, resourceId)
    }

    private val isDeviceInDarkMode: Boolean
        get() = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /**
     * These getters read AppConfig on each access, so config changes take effect at the next
     * update.
     */
    companion object {
        private const val defaultTopBarBackButtonColor = "#000000"
        private const val defaultTopBarColor = "#FFFFFF"

        val topbarEnabled: Boolean
            get() = AppConfig.instance().navigation.isTopbarEnabled
        val topbarFixed: Boolean
            get() = AppConfig.instance().styling.isTopbarFixed

        /**
         * Both URL and referrer go to the regex rules, which alone decide whether this page may
         * carry a top bar.
         */
        fun shouldShowTopBar(url: String?, referrer: String?): Boolean {
            return AppConfig.instance().regexTopBarVisibility.allowsTopBar(url, referrer)
        }
    }
}
