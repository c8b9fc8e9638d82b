/*
 * Extends the extras built by the base class with the requested ad size. When the request data
 * carries a size, width and height computed with the context are added.
 */
package mediation;

import android.content.Context;

import com.monetization.ads.base.SizeInfo;
import com.yandex.mobile.ads.impl.q2_2;
import com.yandex.mobile.ads.impl.sh0;

import java.util.HashMap;

public final class SizeParamsProvider extends sh0 {

    public SizeParamsProvider(q2_2 adRequestData) {
        super(adRequestData);
    }

    @Override
    public final HashMap a(Context context) {
        HashMap extras = super.a(context);

        SizeInfo requestedSize = a.n();

        // With no requested size, the base extras are returned unchanged.
        if (requestedSize != null) {
            extras.put("width", requestedSize.e(context));
            extras.put("height", requestedSize.a(context));
        }

        return extras;
    }

}
