/*
 * Draws a filled 270-degree wedge centred in the view, and while started spins the whole view
 * about its centre at one linear turn per second, repeating until stop. The colour comes from
 * getColor, read once in the constructor, so a subclass override sets the paint. stop clears the
 * animation and removes the view from layout with GONE.
 */
package com.lordalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/** A loading spinner: a solid three-quarter disc that turns while loading (placeholder art). */
public class CircleLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getColor runs inside the constructor, so an override must not rely on subclass fields,
        // which are not yet assigned at this point.
        paint.setColor(getColor());
    }

    int getColor() {
        return Color.rgb(0x00, 0xBC, 0xD4);
    }

    /** Shows the view and turns it until {@link #stop()}. */
    public void start() {
        setVisibility(VISIBLE);
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void stop() {
        clearAnimation();
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side, capped at 32 dp. Example: a 200x100 px view at
        // density 2 gives min(50, 64) = 50 px.
        float r = Math.min(Math.min(getWidth(), getHeight()) / 2f, 32 * getResources().getDisplayMetrics().density);
        oval.set(getWidth() / 2f - r, getHeight() / 2f - r, getWidth() / 2f + r, getHeight() / 2f + r);
        // useCenter true closes the arc through the centre, giving a pie slice that sweeps
        // clockwise from 3 o'clock through 270 degrees.
        canvas.drawArc(oval, 0, 270, true, paint);
    }
}
