// Stand-in for the ad SDK's mediation data provider of one banner.
package com.yandex.mobile.ads.impl;

import com.monetization.ads.base.model.MediationData;

import adview.AdViewController;

public class dw0 {
    public final AdViewController controller;
    public final MediationData mediationData;
    public final d4_2 adConfiguration;

    public dw0(AdViewController controller, MediationData mediationData, d4_2 adConfiguration) {
        this.controller = controller;
        this.mediationData = mediationData;
        this.adConfiguration = adConfiguration;
    }
}
