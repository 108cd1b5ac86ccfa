/*
 * The app's config singleton, adding only a public context constructor to MConfigSingletonBase.
 */
package com.landaria.ui.config.managers;

import android.content.Context;

import com.landaria.config.managers.MConfigSingletonBase;

public class MConfigSingleton extends MConfigSingletonBase {

    public MConfigSingleton(Context ctx) {
        super(ctx);
    }
}
