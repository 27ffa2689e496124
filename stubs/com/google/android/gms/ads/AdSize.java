// Stand-in for the Google Mobile Ads SDK's AdSize: only the standard 320x50 dp BANNER size.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int widthDp;
    private final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * Public getWidth() in the SDK; package-private here.
     */
    int widthDp() {
        return widthDp;
    }

    int heightDp() {
        return heightDp;
    }
}
