/*
 * IPay adapter that forwards every payment to the GuoPanSdk singleton. The Activity argument is
 * not kept, and every method name is reported as supported.
 */
package com.lordalia.pay.realize;

import android.app.Activity;

import com.lordalia.pay.virtual.IPay;
import com.lordalia.pay.virtual.PayParams;

public class GuoPanPay implements IPay {
    public GuoPanPay(Activity activity) {
    }

    @Override
    public void pay(PayParams payParams) {
        GuoPanSdk.getInstance().pay(payParams);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return true;
    }
}
