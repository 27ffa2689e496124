// Stand-in for the Google Mobile Ads SDK's AdView: loadAd shows a plain box with the word "Ad" and reports
// onAdLoaded on the main thread. No network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Defaults to BANNER and adUnitId is never checked; the SDK's AdView throws
     * IllegalStateException when loadAd comes before both are set.
     */
    private AdSize adSize = AdSize.BANNER;
    private String adUnitId;
    private AdListener adListener;
    private TextView box;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    /**
     * The request is ignored and onAdFailedToLoad never fires.
     */
    public void loadAd(AdRequest request) {
        if (box == null) {
            box = new TextView(getContext());
            box.setText("Ad");
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.WHITE);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            box.setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
            float density = getResources().getDisplayMetrics().density;
            addView(box, new LayoutParams(Math.round(adSize.widthDp() * density),
                    Math.round(adSize.heightDp() * density), Gravity.CENTER));
        }
        // Read the listener when the post runs, so a listener set right after loadAd is told too.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
            }
        });
    }
}
