// Stand-in for the game engine's Java helper: it keeps the writable path and the listener that runs work on the GL thread.
package com.belrevex.engine;

import android.content.Context;

public class HLHelper {

    public interface HLHelperListener {
        void runOnGLThread(Runnable runnable);
    }

    private static String sWritablePath;
    private static HLHelperListener sHLHelperListener;

    public static void init(Context context, HLHelperListener listener) {
        sWritablePath = context.getFilesDir().getAbsolutePath() + "/";
        sHLHelperListener = listener;
    }

    public static String getWritablePath() {
        return sWritablePath;
    }

    public static HLHelperListener getsHLHelperListener() {
        return sHLHelperListener;
    }
}
