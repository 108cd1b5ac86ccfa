/*
 * Image view that encodes the configured theme in its activated state: dark sets activated true,
 * light sets it false, so state-list drawables or colors keyed on activation pick the matching
 * variant. Every constructor applies the theme, so AppConfig.instance().styling must be readable
 * before the view is created.
 */
package com.landaria.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfStyling;
import com.landaria.ui.customviews.interfaces.IThemeSpecific;

/**
 * Image view whose activated state follows the configured light or dark theme
 */
public class ThemeSpecificImageView
       extends ImageView
       implements IThemeSpecific
{
    public ThemeSpecificImageView( Context context )
    {
        super( context );
        init();
    }

    public ThemeSpecificImageView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init();
    }

    public ThemeSpecificImageView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super( context, attrs, defStyleAttr );
        init();
    }

    private void init(){
        // Any theme other than LIGHT is treated as dark.
        if( ConfStyling.TAndroidTheme.LIGHT.isOfType( AppConfig.instance().styling.androidTheme ))
            setLightTheme();
        else
            setDarkTheme();
    }

    @Override
    public void setLightTheme()
    {
        setActivated( false );
    }

    @Override
    public void setDarkTheme()
    {
        setActivated( true );
    }
}
