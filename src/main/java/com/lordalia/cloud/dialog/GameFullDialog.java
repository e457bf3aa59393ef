/*
 * Shows a blocking "game full" notice whose single button ends the whole process. initView binds
 * the views during the base constructor. setGameFullData fills the message afterwards and falls
 * back to a built-in text when the server message is null or zero-length. It therefore must be
 * called after construction.
 */
package com.lordalia.cloud.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lordalia.model.GameFullData;
import com.lordalia.pay.virtual.utils.LOG;
import com.xy51.yts.stream.R;

public class GameFullDialog extends BaseDialog {

    private Button mExitGameBtn;
    private TextView gameFullMessage;
    private int resultStats;
    private String message;
    /**
     * Shadows BaseDialog.mContext. Both end up holding the context passed to the constructor.
     */
    private Context mContext;

    public GameFullDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayout() {
        return R.layout.layout_game_full;
    }

    @Override
    public void initView(View view) {
        mExitGameBtn = view.findViewById(R.id.btu_quit_game);
        gameFullMessage = view.findViewById(R.id.tv_game_full_msg);
        mExitGameBtn.setText("确定");
        mExitGameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitGame();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
    }

    /**
     * gameFullData must be non-null. TextUtils.isEmpty treats null and zero-length text alike, so
     * either one shows the fallback message.
     */
    public void setGameFullData(GameFullData gameFullData) {
        String message = gameFullData.getMessage();
        if (!TextUtils.isEmpty(message)) {
            LOG.CC("游戏分实例 setMessage ： "+message);
            gameFullMessage.setText(message);
        } else {
            gameFullMessage.setText("游戏爆满，请稍后再来");
        }
    }

    /**
     * System.exit(0) terminates the process instead of only closing the dialog.
     */
    private void exitGame() {
        System.exit(0);//退出
    }
}
