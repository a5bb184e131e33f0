/*
 * startAnimation gives each drawable a zero-sized ImageView parked at Float.MAX_VALUE, so the
 * first frame of run respawns it above the view. run then reposts itself every 16 ms, moving each
 * drop down by the speed held in its tag, and detaching from the window removes the pending frame.
 */
package com.waynell.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Random;

/**
 * Stand-in for a third-party falling-drops view that no registry here serves: each given drawable
 * falls from the top across the view, and starts again from the top once it has left it.
 */
public class DropAnimationView extends FrameLayout implements Runnable {

    private static final int FRAME_MILLIS = 16;

    private final Random random = new Random();
    private int[] drawables = new int[0];
    private int largeSize = 24;

    public DropAnimationView(Context context) {
        super(context);
    }

    public DropAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawables(int... drawables) {
        this.drawables = drawables;
    }

    /** The largest size, in dp, that a drop takes. */
    public void setLargeSize(int largeSize) {
        this.largeSize = largeSize;
    }

    /** Starts the fall. */
    public void startAnimation() {
        removeAllViews();
        for (int drawable : drawables) {
            ImageView drop = new ImageView(getContext());
            drop.setImageResource(drawable);
            drop.setTranslationY(Float.MAX_VALUE);
            addView(drop, new LayoutParams(0, 0));
        }
        removeCallbacks(this);
        post(this);
    }

    @Override
    public void run() {
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < getChildCount(); i++) {
            View drop = getChildAt(i);
            if (drop.getTranslationY() > getHeight()) {
                // Back to the top with a new size, place and speed.
                int size = (int) ((largeSize / 2 + random.nextInt(largeSize / 2 + 1)) * density);
                drop.getLayoutParams().width = size;
                drop.getLayoutParams().height = size;
                drop.requestLayout();
                drop.setTranslationX(random.nextInt(Math.max(1, getWidth() - size)));
                drop.setTranslationY(-size - random.nextInt(Math.max(1, getHeight())));
                drop.setTag((1 + random.nextInt(3)) * density);
            }
            drop.setTranslationY(drop.getTranslationY() + (Float) drop.getTag());
        }
        postDelayed(this, FRAME_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
