/*
 * Common base for config sections; it adds nothing to IConfBase.
 */
package com.landaria.config.entities;

public abstract class ConfBase implements IConfBase {
}
