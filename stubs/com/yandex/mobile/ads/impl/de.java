// Stand-in for the ad SDK's ad-loading session contract.
package com.yandex.mobile.ads.impl;

import android.content.Context;

import com.monetization.ads.base.AdResponse;

public interface de {
    /**
     * Releases what the session loaded.
     */
    void a(Context context);

    /**
     * Starts loading for the response.
     */
    void a(Context context, AdResponse<String> adResponse);
}
