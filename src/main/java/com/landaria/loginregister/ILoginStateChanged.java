package com.landaria.loginregister;

/**
 * Callback that receives the new logged-in state.
 */
public interface ILoginStateChanged {
    void onLoginStateChanged(boolean isLoggedIn);
}
