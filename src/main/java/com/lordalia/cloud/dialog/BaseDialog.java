/*
 * Sets up full-screen, title-less dialogs that cannot be cancelled, with content supplied by a
 * subclass. The constructor styles the window, inflates the layout id from getLayout() and hands
 * the root view to initView(). Both hooks run inside this super constructor, before any subclass
 * field initializer or constructor body has run.
 */
package com.lordalia.cloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.xy51.yts.stream.R;

public abstract class BaseDialog extends Dialog {
    public Context mContext;

    public BaseDialog(Context context) {
        super(context, R.style.plugin_login_dialog);
        mContext = context;

        // The platform requires requestWindowFeature to come before setContentView below, so this
        // call must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        // Inflated with a null parent, so the layout's root gets no layout params from a parent
        // view.
        View layout = View.inflate(context, getLayout(), null);
        setContentView(layout);
        initView(layout);
    }

    public abstract int getLayout();

    public abstract void initView(View view);

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public int getBackGroundColor() {
        return 0;
    }
}
