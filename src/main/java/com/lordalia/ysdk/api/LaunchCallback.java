/*
 * Receives the result of an SDK launch and of later logouts.
 */
package com.lordalia.ysdk.api;

import android.os.Bundle;

public interface LaunchCallback {
    void onComplete(boolean success);

    void onLogoutSuccess(Bundle bundle);

    void onLogoutFailure(int code, String message);
}
