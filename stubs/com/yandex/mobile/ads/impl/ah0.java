// Stand-in for the ad SDK's supplier of adapter loaders.
package com.yandex.mobile.ads.impl;

import android.content.Context;

public interface ah0<T> {
    yg0<T> a(Context context);
}
