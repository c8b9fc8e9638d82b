// Stand-in for the measurement SDK's script function owner.
package com.google.android.gms.internal.measurement;

public class zzt {
}
