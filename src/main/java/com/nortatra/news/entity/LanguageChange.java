/*
 * Wraps an optional message; the no-argument constructor leaves getMsg returning null.
 */
package com.nortatra.news.entity;

/**
 * 切换语言事件
 */

public class LanguageChange {

    private String msg;

    public LanguageChange() {
    }

    public LanguageChange(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
