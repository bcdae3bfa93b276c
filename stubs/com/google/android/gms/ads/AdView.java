package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads, an ad service that can't be had here: a banner view that layouts
 * can inflate. It serves no ad and stays empty.
 */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Loads nothing, unlike the real view.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
