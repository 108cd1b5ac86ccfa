/*
 * A single hook, validateFields, through which a config entry checks and fills in its own fields.
 */
package com.landaria.config.entities;

public interface IConfBase {
    void validateFields();
}
