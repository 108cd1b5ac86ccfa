/*
 * Plain record of one subscription entry, as collected in PaywallDTO. Most fields are raw Strings
 * with bt_ prefixes, plus a wsj_access_code String and an int id. Nothing is parsed or validated:
 * dates stay as strings and the status is free text. Getters return the stored values unchanged,
 * and setters overwrite them with no checks.
 */
package com.nortatra.news.entity;

public class Paywall {
    private String bt_customer_id;
    private String bt_merchant_account_id;
    private String bt_plan_id;
    private String bt_subscription_id;
    /**
     * Kept as free text, so any comparison against status values is left to the caller and is case
     * sensitive if it uses String.equals.
     */
    private String bt_subscription_status;
    /**
     * The creation and update dates are stored exactly as received, with no date parsing. Ordering
     * them needs explicit conversion, since comparing the strings works only if their format
     * happens to sort that way.
     */
    private String date_created;
    private String date_updated;
    private String wsj_access_code;
    /**
     * A primitive int, so a record whose id was never set reads as 0, not null.
     */
    private int id;


    public String getBt_customer_id() {
        return bt_customer_id;
    }

    public String getBt_merchant_account_id() {
        return bt_merchant_account_id;
    }

    public String getBt_plan_id() {
        return bt_plan_id;
    }

    public String getBt_subscription_id() {
        return bt_subscription_id;
    }

    public String getBt_subscription_status() {
        return bt_subscription_status;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getDate_updated() {
        return date_updated;
    }

    public int getId() {
        return id;
    }

    public String getWsj_access_code() {
        return wsj_access_code;
    }

    public void setBt_customer_id(String bt_customer_id) {
        this.bt_customer_id = bt_customer_id;
    }

    public void setBt_merchant_account_id(String bt_merchant_account_id) {
        this.bt_merchant_account_id = bt_merchant_account_id;
    }

    public void setBt_plan_id(String bt_plan_id) {
        this.bt_plan_id = bt_plan_id;
    }

    public void setBt_subscription_id(String bt_subscription_id) {
        this.bt_subscription_id = bt_subscription_id;
    }

    public void setBt_subscription_status(String bt_subscription_status) {
        this.bt_subscription_status = bt_subscription_status;
    }

    public void setDate_created(String date_created) {
        this.date_created = date_created;
    }

    public void setDate_updated(String date_updated) {
        this.date_updated = date_updated;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setWsj_access_code(String wsj_access_code) {
        this.wsj_access_code = wsj_access_code;
    }
}
