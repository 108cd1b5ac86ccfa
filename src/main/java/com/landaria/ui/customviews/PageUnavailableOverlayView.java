/*
 * Overlay shown over the page when a web page or the app configuration fails to load, offering a
 * "try again" action and, for some failures, a "send email" action. Child views are looked up only
 * in init, run from onFinishInflate, which also wires the card clicks to the host's listeners and
 * applies the theme and configured button color. show and showConfigUnavailable log the failure,
 * report severe ones to analytics, fill the label and make the overlay visible. hide schedules
 * GONE after HIDE_DELAY_MS on a shared handler, and show cancels that pending hide, so a new error
 * within the delay keeps the overlay up.
 */
package com.landaria.ui.customviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfStyling;
import com.landaria.config.managers.MConfigSingletonBase;
import com.landaria.helpers.HAnalytics;
import com.landaria.ui.customviews.interfaces.IThemeSpecific;
import com.landaria.ui.customviews.interfaces.SendEmailButtonListener;
import com.landaria.utils.UString;
import com.landaria.utils.UViews;
import com.landaria.webview.IUrlNavigation;
import com.landaria.webview.TUrlNavigation;
import com.landaria.ws.utils.UPersistent;

import java.util.Locale;

/**
 * Custom error overlay to show in case of web app page load fails
 */
public class PageUnavailableOverlayView
       extends LinearLayout
       implements IThemeSpecific
{
	private static final String TAG = UString.makeTag(PageUnavailableOverlayView.class);

//--- region [Private Attributes] -------------------------------------------------------------
//---------------------------------------------------------------------------------------------
	private static final int HIDE_DELAY_MS = 5000;

	/**
     * Refresh button
     */
    private TextView tryAgainBtn;
    /**
     * Caption of the send-email button; recolored by the theme methods and by
     * showConfigUnavailable.
     */
    private TextView sendEmailBtn;

    /**
     * Refresh button
     */
    private CardView tryAgainCard;
    /**
     * Clickable container of the send-email button; showConfigUnavailable switches it between
     * VISIBLE and INVISIBLE per error type.
     */
    private CardView sendEmailCard;

	/**
     * Message text view
     */
    private TextView label;

    /**
     * Handler used to hide this view with delay
     */
    private final Handler mHideDelayHandler = new Handler();

    /**
     * Runnable that hides this overlay after some time
     */
    private final Runnable mHideDelayRunnable = () -> setVisibility( GONE );

    /**
     * Refresh button click listener
     */
    private final OnClickListener mRefreshClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks arriving before setRefreshListener, or after it was given null, are ignored.
            if ( mRefreshCallback != null )
                mRefreshCallback.onRefresh();
        }
    };

    /**
     * Send email button click listener
     */
    private final OnClickListener mSendEmailClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignored while no SendEmailButtonListener is set.
            if ( mSendEmailButtonListener != null )
                mSendEmailButtonListener.onSendEmailButtonClicked();
        }
    };

    /**
     * Refresh listener called when the refresh button is clicked
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshCallback;

    /**
     * Send email button click listener
     */
    private SendEmailButtonListener mSendEmailButtonListener;

//--- region [Life Cycle] ---------------------------------------------------------------------
//---------------------------------------------------------------------------------------------
    public PageUnavailableOverlayView( Context context )
    {
	    // None of the constructors call init; children are found only in onFinishInflate, so an
	    // instance built in code without inflating the layout keeps null child fields, which most
	    // methods guard against.
	    super( context );
    }

    public PageUnavailableOverlayView( Context context, AttributeSet attrs )
    {
	    super( context, attrs );
	}

    public PageUnavailableOverlayView( Context context, AttributeSet attrs, int defStyleAttr )
    {
	    super( context, attrs, defStyleAttr );
	}

//---------------------------------------------------------------------------------------------
//--- endregion [Life Cycle] ------------------------------------------------------------------

    @Override
    public void setLightTheme()
    {
        // Null checks cover calls made before init has run or a layout lacking these IDs.
        if( tryAgainBtn != null ){
            tryAgainBtn.setTextColor( UViews.getColor( getContext(),
                    R.color.page_unavailable_overlay_btn_caption_light ) );
        }
        if( sendEmailBtn != null ){
            sendEmailBtn.setTextColor( UViews.getColor( getContext(),
                    R.color.page_unavailable_overlay_btn_caption_light ) );
        }
    }

    @Override
    public void setDarkTheme()
    {
        if( tryAgainBtn != null ){
            tryAgainBtn.setTextColor( UViews.getColor( getContext(),
                    R.color.page_unavailable_overlay_btn_caption_dark ) );
        }
        if( sendEmailBtn != null ){
            sendEmailBtn.setTextColor( UViews.getColor( getContext(),
                    R.color.page_unavailable_overlay_btn_caption_dark ) );
        }
    }

    @Override
    protected void onFinishInflate()
    {
	    super.onFinishInflate();

	    // Must follow super.onFinishInflate() so the inflated children exist for findViewById.
	    init();
    }

	/**
	 * Replaces any previous listener; null turns the retry action into a no-op.
	 */
	public void setRefreshListener( SwipeRefreshLayout.OnRefreshListener refreshCallback )
    {
	    mRefreshCallback = refreshCallback;
	}

	public void setSendEmailButtonListener( SendEmailButtonListener sendEmailButtonListener )
    {
	    // Replaces any previous listener; null turns the send-email action into a no-op.
	    mSendEmailButtonListener = sendEmailButtonListener;
	}

    public void show( Context appCtx, String errMsg, IUrlNavigation.AvailabilityStatus status,
	                  TUrlNavigation urlType )
    {
        // Remove any planned hiding
        mHideDelayHandler.removeCallbacks( mHideDelayRunnable );

        // Locale.ROOT keeps the logged number format independent of the device locale.
        String errLog = String.format( Locale.ROOT, "Page error occurred(%s, %d, %s, %s)",
                status.toString(), status.getErrorCode(), status.getDescription(),
                status.getFailingUrl() );
        Log.e( TAG, errLog );

        // Only severe statuses go to analytics, wrapped in UnavailablePageException so the report
        // carries the same text as the log line.
        if( status.isSevere() )
            HAnalytics.instance().safeLogException( new UnavailablePageException( errLog ) );

        // Showing the stored or default error message
        if( appCtx != null && label != null ) {

            // The persisted "UnableToStartMessage" overrides the default built from the label
            // template and app name; for a urlType other than INTERNAL or EXTERNAL the label keeps
            // its previous text but the overlay is still shown.
            if (urlType == TUrlNavigation.INTERNAL) {
                String defMsg = String.format( getContext().getString( R.string.page_unavailable_overlay_label_internal ),
                        getContext().getString( R.string.app_name)   );
                label.setText( UPersistent.getString( appCtx, "UnableToStartMessage", defMsg ));
            } else if (urlType == TUrlNavigation.EXTERNAL) {
                String defMsg = String.format( getContext().getString( R.string.page_unavailable_overlay_label_internal ),
                        getContext().getString( R.string.app_name)   );
                label.setText( UPersistent.getString( appCtx, "UnableToStartMessage", defMsg ));
            }

            setVisibility( VISIBLE );
            // Raises the overlay above its sibling views in the parent so it covers them.
            bringToFront();
        }
    }

    public void showConfigUnavailable( Context appCtx, MConfigSingletonBase.ConfigErrorType configErrorType ) {

	    // Nothing is logged or shown when appCtx or the label is missing.
	    if( appCtx != null && label != null ){

            // Uses the enum constant name, e.g. WRONG_APP_KEY gives "WRONG_APP_KEY config error
            // occurred".
            String errLog = configErrorType.name() + " config error occurred";
            Log.e( TAG, errLog );

            if( configErrorType.isSevere() )
                HAnalytics.instance().safeLogException( new UnavailablePageException( errLog ) );

            int endStrId = R.string.config_unavailable_label_error_end_undefined;
            // Each case picks the message ending and whether sending an email is offered;
            // INVISIBLE rather than GONE keeps the card's layout space, so the try-again card does
            // not shift.
            switch ( configErrorType ) {
                case NO_INTERNET_CONNECTION:
                    sendEmailCard.setVisibility( INVISIBLE );
                    endStrId = R.string.config_unavailable_label_error_end_check_connection;
                    break;
                case CONFIG_PARSING_ERROR:
                    sendEmailCard.setVisibility( VISIBLE );
                    endStrId = R.string.config_unavailable_label_error_end_corrupted_config;
                    break;
                case UNDEFINED:
                    sendEmailCard.setVisibility( VISIBLE );
                    endStrId = R.string.config_unavailable_label_error_end_undefined;
                    break;
                case WRONG_APP_KEY:
                    sendEmailCard.setVisibility( VISIBLE );
                    endStrId = R.string.config_unavailable_label_error_end_wrong_app_key;
                    break;
                case SERVER_UNAVAILABLE:
                    sendEmailCard.setVisibility( INVISIBLE );
                    endStrId = R.string.config_server_unavailable;
                    // SERVER_UNAVAILABLE uses this string as the whole label and skips the
                    // composed message below.
                    label.setText( R.string.config_server_unavailable );
                    break;
                default:
                    sendEmailCard.setVisibility( VISIBLE );
                    endStrId = R.string.config_unavailable_label_error_end_undefined;
                    break;
            }

            // Other types compose "start template + app name + ending"; e.g.
            // NO_INTERNET_CONNECTION fills the template with the app name and the check-connection
            // ending.
            if( configErrorType != MConfigSingletonBase.ConfigErrorType.SERVER_UNAVAILABLE ){
                label.setText( String.format( getContext()
                                .getString( R.string.config_unavailable_label_error_start),
                        appCtx.getResources().getString(R.string.app_name),
                        appCtx.getResources().getString( endStrId ) ) );
            }

            // Switches to the config-failure palette, overriding the theme and styling colors
            // applied in init.
            if( label != null )
                label.setTextColor( UViews.getColor( getContext(), R.color.config_fail_overlay_text_color ) );

            if( tryAgainBtn != null )
                tryAgainBtn.setTextColor( UViews.getColor( getContext(), R.color.config_fail_overlay_button_text_color ) );

            if( sendEmailBtn != null )
                sendEmailBtn.setTextColor( UViews.getColor( getContext(), R.color.config_fail_overlay_button_text_color ) );

            if( tryAgainCard != null )
                try{
                    // Caught as in init; a failure leaves the card's previous background.
                    tryAgainCard.setBackgroundColor( UViews.getColor( getContext(), R.color.config_fail_overlay_button_background_color ) );
                } catch( IllegalArgumentException illArg ){
                    Log.e(TAG, illArg.getMessage());
                }

            if( sendEmailCard != null )
                try{
                    sendEmailCard.setBackgroundColor( UViews.getColor( getContext(), R.color.config_fail_overlay_button_background_color ) );
                } catch( IllegalArgumentException illArg ){
                    Log.e(TAG, illArg.getMessage());
                }

            setVisibility( VISIBLE );
        }
	}

    public void hide()
    {
        // Delayed rather than immediate; each call posts another runnable, and every pending one
        // is removed by the next show.
        mHideDelayHandler.postDelayed( mHideDelayRunnable, HIDE_DELAY_MS );
    }

    public void hideImmediately()
    {
        // Hides at once but leaves any delayed hide posted by hide() pending.
        setVisibility( GONE );
    }

    public boolean isVisible()
    {
	    // Both INVISIBLE and GONE count as not visible.
	    return getVisibility() == VISIBLE;
	}

//---------------------------------------------------------------------------------------------
//--- endregion [Public Methods] --------------------------------------------------------------

//--- region [Protected / Private Methods] ----------------------------------------------------
//---------------------------------------------------------------------------------------------
    private void init()
    {
        // Any ID absent from the inflated layout leaves its field null.
        label = findViewById( R.id.page_unavailable_overlay_label );

        tryAgainCard = findViewById( R.id.page_unavailable_overlay_try_again_card );
        sendEmailCard = findViewById( R.id.page_unavailable_overlay_try_send_email_card );

        tryAgainBtn = findViewById( R.id.page_unavailable_overlay_try_again_btn );
        sendEmailBtn = findViewById( R.id.page_unavailable_overlay_send_email_btn );

        // Listeners go on the cards, so the click area is the whole card.
        if( tryAgainCard != null )
        	tryAgainCard.setOnClickListener( mRefreshClickListener );

        if( sendEmailCard != null )
        	sendEmailCard.setOnClickListener( mSendEmailClickListener );

        // The persisted "UnableToStartButton" replaces the caption only when non-empty; otherwise
        // the layout's caption stays.
        if( tryAgainBtn != null ){
			// Customizable "Try again" button text
	        String tryAgainBtnTxt = UPersistent.getString( getContext(),
			        "UnableToStartButton", "" );
	        if( !tryAgainBtnTxt.isEmpty() )
		        tryAgainBtn.setText( tryAgainBtnTxt );
        }

        // Changing colors
        final ConfStyling styling = AppConfig.instance().styling;

        // Any configured theme other than LIGHT falls through to the dark colors.
        if( ConfStyling.TAndroidTheme.LIGHT.isOfType( AppConfig.instance().styling.androidTheme ) )
        	setLightTheme();
        else
        	setDarkTheme();

        if( tryAgainCard != null )
            try{
        		// Color.parseColor throws IllegalArgumentException for an unrecognised color
        		// string; it is logged and the card keeps its layout background.
        		tryAgainCard.setBackgroundColor( Color.parseColor( styling.webPageUnavailableBtnColor ) );
            } catch ( IllegalArgumentException illArg ){
                Log.e( TAG, illArg.getMessage() );
            }

        if( sendEmailCard != null )
            try{
                sendEmailCard.setBackgroundColor( Color.parseColor( styling.webPageUnavailableBtnColor ) );
            } catch ( IllegalArgumentException illArg ){
                Log.e( TAG, illArg.getMessage() );
            }
    }

    /**
     * Created only to be handed to analytics as a report, never thrown.
     */
    private class UnavailablePageException extends RuntimeException
    {
        UnavailablePageException( String errLog )
        {
            super( errLog );
        }
    }
//---------------------------------------------------------------------------------------------
//--- endregion [Protected / Private Methods] -------------------------------------------------
//---------------------------------------------------------------------------------------------
}
