/*
 * Values carried by the SelectFragmentType bus event, which RegisterFragment posts with Login.
 */
package com.nortatra.news.ui.signIn;

import java.io.Serializable;

public enum SignInType implements Serializable {
    Login, Register
}
