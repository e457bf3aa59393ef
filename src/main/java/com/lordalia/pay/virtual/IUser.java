/*
 * User plugin: login variants, account switch, logout, exit and method support.
 */
package com.lordalia.pay.virtual;

public interface IUser {
    void login();

    void loginCustom(String s);

    void switchAccount();

    void logout();

    void exit();

    boolean isSupportMethod(String methodName);
}
