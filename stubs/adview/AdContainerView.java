// Stand-in for the ad SDK's banner container view: a plain frame that never shows an ad by itself.
package adview;

import android.content.Context;
import android.widget.FrameLayout;

public class AdContainerView extends FrameLayout {
    public AdContainerView(Context context) {
        super(context);
    }
}
