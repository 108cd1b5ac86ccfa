/*
 * Plain view that encodes the configured theme in its activated state, true for dark and false for
 * light, so activation-keyed backgrounds show the matching variant. Each constructor applies it
 * from AppConfig.instance().styling, which must be available when the view is built.
 */
package com.landaria.ui.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.landaria.config.entities.AppConfig;
import com.landaria.config.entities.ConfStyling;
import com.landaria.ui.customviews.interfaces.IThemeSpecific;

/**
 * View whose activated state follows the configured light or dark theme
 */
public class ThemeSpecificView
       extends View
       implements IThemeSpecific
{
    public ThemeSpecificView( Context context )
    {
        super( context );
        init();
    }

    public ThemeSpecificView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        init();
    }

    public ThemeSpecificView( Context context, AttributeSet attrs, int defStyleAttr )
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
