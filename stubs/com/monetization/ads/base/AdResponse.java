// Stand-in for the ad SDK's ad response: the body the ad server sent (this stand-in never asks a server).
package com.monetization.ads.base;

public class AdResponse<T> {
    public final T body;

    public AdResponse(T body) {
        this.body = body;
    }
}
