/*
 * An analytics config section with no fields, so validation has nothing to check.
 */
package com.landaria.config.entities;

public class ConfAnalytics extends ConfBase {

    @Override
    public void validateFields() {
    }
}
