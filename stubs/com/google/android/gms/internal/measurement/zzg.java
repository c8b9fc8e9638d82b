// Stand-in for the measurement SDK's script evaluation context.
package com.google.android.gms.internal.measurement;

public class zzg {
}
