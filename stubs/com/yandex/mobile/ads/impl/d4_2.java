// Stand-in for the ad SDK's ad configuration of one placement.
package com.yandex.mobile.ads.impl;

public class d4_2 {
}
