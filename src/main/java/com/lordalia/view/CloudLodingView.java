package com.lordalia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/** The stream screen's loading spinner, in its own colour (placeholder art). */
public class CloudLodingView extends CircleLoadingView {

    public CloudLodingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    int getColor() {
        return Color.rgb(0xFF, 0x98, 0x00);
    }
}
