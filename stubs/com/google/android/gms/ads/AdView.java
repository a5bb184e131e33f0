package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ads SDK's banner, which no registry here serves: a View that a layout can
 * inflate and that takes a request. It fetches and shows no ad, and takes no room.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zero height whatever the spec; the SDK's banner takes its ad's height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
