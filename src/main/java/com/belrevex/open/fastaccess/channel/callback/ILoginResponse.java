/*
 * Receives the outcome of session validation: a user record or a failure message.
 */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface ILoginResponse {
    void success(UserLoginResponse userLoginResponse);

    void fail(String failMessage);
}
