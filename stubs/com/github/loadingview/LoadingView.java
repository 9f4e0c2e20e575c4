/*
 * Stand-in for LoadingView (com.github.loadingview, not served by any registry here): two circles
 * whose radii x and w pulse while started.
 */
package com.github.loadingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import unnamed.LoadingAnimationUpdater;

public class LoadingView extends View {
    public float x;
    public float w;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator smaller;
    private ValueAnimator bigger;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        stop();
        smaller = pulse(0);
        bigger = pulse(1);
    }

    public void stop() {
        if (smaller != null) {
            smaller.cancel();
            bigger.cancel();
            smaller = null;
            bigger = null;
        }
    }

    private ValueAnimator pulse(int kind) {
        ValueAnimator animator = ValueAnimator.ofFloat(4f, 16f);
        animator.setDuration(600);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(new LoadingAnimationUpdater(kind, this));
        animator.addUpdateListener(a -> invalidate());
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        canvas.drawCircle(getWidth() / 2f - 24, cy, x, paint);
        canvas.drawCircle(getWidth() / 2f + 24, cy, w, paint);
    }
}
