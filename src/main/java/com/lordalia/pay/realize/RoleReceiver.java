/*
 * Forwards role broadcasts to GuoPanSdk. A "loginRole" string extra is parsed as GameAccount JSON
 * with fastjson and reported through setGameInfo. Otherwise the Serializable "createResult" extra
 * is passed to createRole as a newly created role.
 */
package com.lordalia.pay.realize;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.lordalia.ysdk.model.GameAccount;

public class RoleReceiver extends BroadcastReceiver {
    private static final String TAG = "RoleReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        String loginRole = intent.getStringExtra("loginRole");
        if (loginRole != null) {
            // gameAccount's role id and server fields also become the player fields used by later
            // payments.
            GameAccount gameAccount = JSON.parseObject(loginRole, GameAccount.class);

            GuoPanSdk.getInstance().setGameInfo(gameAccount);
            Log.i(TAG, "loginRole: "+gameAccount.getRoleName());
        }else{
            // Any broadcast without a loginRole extra takes this branch.
            GameAccount gameAccount = (GameAccount) intent.getSerializableExtra("createResult");
            GuoPanSdk.getInstance().createRole(gameAccount);
            Log.i(TAG, "createRole"+gameAccount.getRoleName());
        }

    }

}
