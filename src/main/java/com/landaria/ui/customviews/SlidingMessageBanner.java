/*
 * Banner that starts hidden and pads its top by the status-bar inset so its text sits below the
 * status bar. It takes its background and text colors from the configured styling when those are
 * set, and hides itself on tap while mHideOnClick is true. Text is set through chainable setText
 * overloads, which need the banner to have been inflated, because the text view is found only in
 * onFinishInflate.
 */
package com.landaria.ui.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.landaria.R;
import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfStyling;
import com.landaria.utils.UString;

/**
 * Message banner shown below the status bar
 */
public class SlidingMessageBanner
       extends RelativeLayout
{
	private static final String TAG = UString.makeTag( SlidingMessageBanner.class );

//--- region [Private Attributes] -------------------------------------------------------------
//---------------------------------------------------------------------------------------------

    /**
     * Message text view
     */
    private TextView banner_text;

    /**
     * Mechanism to provide banner containers click listener - need to hide banner if {@link
     * SlidingMessageBanner#mHideOnClick} is true
     */
    private OnClickListener mContainerClickListener = view -> {
        // With mHideOnClick at its initial true, any tap on the banner hides it.
        if ( this.mHideOnClick )
            hide();

    };

    /**
     * Hide banners on click
     */
    private boolean mHideOnClick = true;
//---------------------------------------------------------------------------------------------
//--- endregion [Private Attributes]-----------------------------------------------------------

//--- region [Life Cycle] ---------------------------------------------------------------------
//---------------------------------------------------------------------------------------------

    public SlidingMessageBanner( Context context )
    {
	    // No constructor runs init; banner_text is set only in onFinishInflate, so setText
	    // requires an inflated banner.
	    super( context );
    }

    public SlidingMessageBanner( Context context, AttributeSet attrs )
    {
	    super( context, attrs );
    }

    public SlidingMessageBanner( Context context, AttributeSet attrs, int defStyleAttr )
    {
	    super( context, attrs, defStyleAttr );
    }

    @Override
    protected void onFinishInflate()
    {
	    super.onFinishInflate();

	    init();
    }
//---------------------------------------------------------------------------------------------
//--- endregion [Life Cycle] ------------------------------------------------------------------

//---------------------------------------------------------------------------------------------
//--- region [Public Methods] -----------------------------------------------------------------
//---------------------------------------------------------------------------------------------
    public SlidingMessageBanner setText( String bannerMessage )
    {
        // Returns this so calls can be chained on the banner.
        banner_text.setText( bannerMessage );
        return this;
    }

    public SlidingMessageBanner setText( int stringResId )
    {
        // Resolves the resource to a string and delegates to setText(String).
        setText( getResources().getString( stringResId ) );
        return this;
    }

    public void showNoNetworkMessage()
    {
    }

    public void hide()
    {
        // GONE, so the hidden banner takes no layout space.
        setVisibility( GONE );
    }

    private void show()
    {
        // Raised above its siblings before being made visible so it appears on top of them.
        bringToFront();
        setVisibility( VISIBLE );
    }
//---------------------------------------------------------------------------------------------
//--- endregion [Public Methods] --------------------------------------------------------------

//---------------------------------------------------------------------------------------------
//--- region [Private / Protected Methods] ----------------------------------------------------
//---------------------------------------------------------------------------------------------
    private void init()
    {
	    banner_text = findViewById( R.id.message_banner_text );
	    // On each inset dispatch the top padding is replaced by the status-bar inset while the
	    // other paddings stay; the insets are returned unconsumed, so children still receive them.
	    ViewCompat.setOnApplyWindowInsetsListener( this, (v, windowInsets) -> {
            Insets parentInsets = windowInsets.getInsets( WindowInsetsCompat.Type.statusBars() );
            v.setPadding( v.getPaddingLeft(), parentInsets.top, v.getPaddingRight(),
                          v.getPaddingBottom() );
            return windowInsets;
        } );

        setOnClickListener( mContainerClickListener );
        // The banner starts hidden and appears only through show.
        setVisibility( GONE /* Hide by default*/ );

        // Changing background and text colors
        final ConfStyling styling = AppConfig.instance().styling;

        // Colors are applied only when configured; parse failures of either caught kind are logged
        // and the layout colors remain.
        if( UString.stringExists(styling.msgBannerNoNetworkBckgndColor) ){
            try{
                setBackgroundColor( Color.parseColor( styling.msgBannerNoNetworkBckgndColor ) );
            } catch( IllegalArgumentException | StringIndexOutOfBoundsException e ) {
                Log.e( TAG, e.getMessage() );
            }
        }

        if( UString.stringExists(styling.msgBannerNoNetworkTextColor) ){
            try{
                // Same rule as the background: unset or unparsable text colors keep the layout's
                // text color.
                banner_text.setTextColor( Color.parseColor( styling.msgBannerNoNetworkTextColor ) );
            } catch( IllegalArgumentException | StringIndexOutOfBoundsException e ) {
                Log.e( TAG, e.getMessage() );
            }
        }

    }
//---------------------------------------------------------------------------------------------
//--- endregion [Private / Protected Methods] -------------------------------------------------
//---------------------------------------------------------------------------------------------
}
