package com.google.android.gms.internal.ads_identifier;

/**
 * Parcel helper of the advertising-id client. Reading a is what first loads the class; the
 * boolean argument it writes is inlined at the call site (zzd.d writes 1 for true).
 */
public final class zzc {
    public static int a;

    private zzc() {
    }
}
