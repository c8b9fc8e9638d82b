// Stand-in for the ad SDK's local extras provider: the base extras sent to every adapter (none here).
package com.yandex.mobile.ads.impl;

import android.content.Context;

import java.util.HashMap;

public class sh0 {
    protected final q2_2 a;

    public sh0(q2_2 adRequestData) {
        this.a = adRequestData;
    }

    public HashMap<String, Object> a(Context context) {
        return new HashMap<>();
    }
}
