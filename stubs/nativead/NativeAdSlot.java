// Stand-in for the ad SDK's native-ad slot: a slot with the style its ad view would use.
package nativead;

import ads.AdSlot;

public class NativeAdSlot extends AdSlot {
    public final NativeAdStyle style;
    public final boolean flag;

    public NativeAdSlot(int kind, int placement, boolean enabled, NativeAdStyle style, boolean flag) {
        super(kind, placement, enabled);
        this.style = style;
        this.flag = flag;
    }
}
