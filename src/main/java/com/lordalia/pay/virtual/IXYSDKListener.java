/*
 * Receives login and payment results, each as a code and text.
 */
package com.lordalia.pay.virtual;

public interface IXYSDKListener {
    void onLoginResult(int code, String data);

    void onPayResult(int code, String msg);
}
