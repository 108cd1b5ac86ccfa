/*
 * A config entry with no fields of its own, so validateFields has nothing to check.
 */
package com.landaria.config.entities;

public class ConfRedirectItem extends ConfBase {

    @Override
    public void validateFields() {
    }
}
