// Stand-in for the ad SDK's requested ad size, in dp.
package com.monetization.ads.base;

import android.content.Context;

public class SizeInfo {
    public final int widthDp;
    public final int heightDp;

    public SizeInfo(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    /**
     * Width in pixels on the context's screen.
     */
    public int e(Context context) {
        return Math.round(widthDp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Height in pixels on the context's screen.
     */
    public int a(Context context) {
        return Math.round(heightDp * context.getResources().getDisplayMetrics().density);
    }
}
