/*
 * Loading dialog that animates a CircleLoadingView only while it is visible: the show listener
 * starts the animation and the dismiss listener stops it. Both listeners are attached from
 * initView, which runs inside the base constructor.
 */
package com.lordalia.cloud.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.lordalia.view.CircleLoadingView;
import com.xy51.yts.stream.R;

public class LoadDialog extends BaseDialog {
    private CircleLoadingView loadingView;

    public LoadDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_cloud_loading;
    }

    @Override
    public void initView(View view) {
        loadingView = view.findViewById(R.id.loading_anim);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // findViewById returns null when the layout has no loading_anim view.
                if (loadingView != null) {
                    loadingView.start();
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingView.stop();
            }
        });
    }
}
