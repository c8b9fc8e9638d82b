// Stand-in for the AppLovin SDK's R class: only the one constant CellView reads, at its usual value.
package com.applovin.sdk;

public final class R {
    public static final class anim {
        // CellView negates it for its half-transparent red (0x80FF0000).
        public static final int abc_fade_in = 0x7f010000;
    }
}
