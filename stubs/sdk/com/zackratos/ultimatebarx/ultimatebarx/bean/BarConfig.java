// Stand-in for UltimateBarX's bar settings: colour, light mode and whether content fits below the bar.
package com.zackratos.ultimatebarx.ultimatebarx.bean;

import android.graphics.Color;

public class BarConfig {
    private int color = Color.TRANSPARENT;
    private int lvlColor = Color.BLACK;
    private boolean light;
    private boolean fitWindow = true;

    public void transparent() {
        color = Color.TRANSPARENT;
        fitWindow = false;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getLvlColor() {
        return lvlColor;
    }

    public void setLvlColor(int lvlColor) {
        this.lvlColor = lvlColor;
    }

    public boolean getLight() {
        return light;
    }

    public void setLight(boolean light) {
        this.light = light;
    }

    public boolean getFitWindow() {
        return fitWindow;
    }

    public void setFitWindow(boolean fitWindow) {
        this.fitWindow = fitWindow;
    }
}
