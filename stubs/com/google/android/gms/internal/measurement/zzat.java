// Stand-in for the measurement SDK's string value.
package com.google.android.gms.internal.measurement;

public class zzat implements zzap {
    public final String value;

    public zzat(String value) {
        this.value = value;
    }
}
