/*
 * Receives how a payment ends: a result bundle, or a failure code with a message.
 */
package com.lordalia.ysdk.api;

import android.os.Bundle;

public interface PayCallback {
    void onSuccess(Bundle bundle);

    void onFailure(int code, String message);
}
