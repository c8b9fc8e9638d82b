// Stand-in for the ad SDK's native-ad style: the colours and backgrounds of a native ad view.
package nativead;

import android.graphics.drawable.Drawable;

public class NativeAdStyle {
    public int textColor;
    public int secondaryTextColor;
    public Drawable buttonBackground;
    public int buttonTextColor;
    public Drawable background;
}
