package com.lordalia.presenter;

import android.app.Activity;
import android.content.Context;

import com.lordalia.pay.virtual.utils.LOG;
import com.lordalia.ysdk.utils.PreferenceUitl;

/** Picks the streaming SDK from the preference "sdkType": "" or "hmy" Haima, "hwy" Huawei. */
public class PresenterFactory {
    private static PresenterFactory instance;
    private Context context;
    private HomePresenter presenter;

    public interface OnInitCallback {
        void onInitSDK(String type);
    }

    public static synchronized PresenterFactory getInstance(Context context) {
        if (instance == null) {
            instance = new PresenterFactory();
        }
        instance.context = context;
        return instance;
    }

    /** Makes the presenter for the current activity and reports the SDK type. */
    public void initPresenter(OnInitCallback callback) {
        String type = PreferenceUitl.getInstance(context).getString("sdkType", "");
        LOG.i("PresenterFactory", "sdkType = " + type);
        if ("hwy".equals(type)) {
            presenter = new HomePresenter((Activity) context);
        } else {
            presenter = new HaimaPresenter((Activity) context);
        }
        callback.onInitSDK(type);
    }

    public HomePresenter getPresenter() {
        return presenter;
    }
}
