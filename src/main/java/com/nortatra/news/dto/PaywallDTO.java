/*
 * Wraps a list of Paywall subscription records so that one object carries them all.
 */
package com.nortatra.news.dto;

import com.nortatra.news.entity.Paywall;

import java.util.List;

public class PaywallDTO {

    /**
     * 用戶和第三方訂閱服務商的UUID映射
     */

    private List<Paywall> subscriptions;

    /**
     * Returns the stored list itself, or null if setSubscriptions was never called.
     */
    public List<Paywall> getSubscriptions() {
        return subscriptions;
    }

    public void setSubscriptions(List<Paywall> subscriptions) {
        this.subscriptions = subscriptions;
    }
}
