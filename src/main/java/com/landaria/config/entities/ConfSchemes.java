/*
 * A config entry with no fields; its validateFields does nothing.
 */
package com.landaria.config.entities;

public class ConfSchemes extends ConfBase {

    @Override
    public void validateFields() {
    }
}
