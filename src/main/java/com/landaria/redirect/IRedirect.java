/*
 * Lets a component ask its host for a redirect, with string parameters.
 */
package com.landaria.redirect;

import java.util.Map;

public interface IRedirect {
    void onRedirectRequired(TRedirect type, Map<String, String> params);
}
