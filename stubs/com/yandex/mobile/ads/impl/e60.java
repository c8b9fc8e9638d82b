// Stand-in for the ad SDK's adapter-event helper bound to one loader.
package com.yandex.mobile.ads.impl;

public class e60 {
    public final zg0<?, ?> loader;

    public e60(zg0<?, ?> loader) {
        this.loader = loader;
    }
}
