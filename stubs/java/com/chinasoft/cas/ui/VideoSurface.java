// Stand-in for the Huawei cloud-app streaming SDK (com.chinasoft.cas), written from its callers in
// MainActivity: no cloud app runs here.
package com.chinasoft.cas.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceView;

/** The cloud app's video surface: a plain dark-green panel. */
public class VideoSurface extends SurfaceView {

    public VideoSurface(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x1B, 0x3A, 0x1F));
    }
}
