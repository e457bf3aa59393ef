/*
 * Game-side listener for login success, login failure and logout, set through FastSdk.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface LoginCallback {
    void onLoginSuccess(UserLoginResponse userLoginResponse);

    void onLoginFailed(String message);

    void onLogout(Object... objects);
}
