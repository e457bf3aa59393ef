/*
 * Pay plugin: starts a payment and reports which methods it supports.
 */
package com.lordalia.pay.virtual;

public interface IPay {
    void pay(PayParams payParams);

    boolean isSupportMethod(String methodName);
}
