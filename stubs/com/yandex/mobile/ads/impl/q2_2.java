// Stand-in for the ad SDK's ad request data: the size the banner asked for, if any.
package com.yandex.mobile.ads.impl;

import com.monetization.ads.base.SizeInfo;

public class q2_2 {
    public final SizeInfo requestedSize;

    public q2_2(SizeInfo requestedSize) {
        this.requestedSize = requestedSize;
    }

    /**
     * The requested size, or null when none was asked for.
     */
    public SizeInfo n() {
        return requestedSize;
    }
}
