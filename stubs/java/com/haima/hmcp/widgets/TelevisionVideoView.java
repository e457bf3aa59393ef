// Stand-in for the Haima cloud-streaming SDK (com.haima.hmcp), written from its callers in
// MainActivity and HaimaPresenter: no stream engine runs here.
package com.haima.hmcp.widgets;

import android.content.Context;
import android.util.AttributeSet;

/** The TV form of the video view. */
public class TelevisionVideoView extends HmcpVideoView {

    public TelevisionVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
