/*
 * Client proxy for a remote advertising-id service. Each method writes the interface token, sends
 * a fixed transaction code through the inherited j, reads one value from the reply and recycles
 * it.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class zzd extends zza implements zzf {
    public zzd(IBinder iBinder) {
        super(iBinder);
    }

    @Override // com.google.android.gms.internal.ads_identifier.zzf
    public final String c() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        // The token is the descriptor the service side checks before it handles user-range codes.
        parcelObtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        Parcel parcelTransact = j(parcelObtain, 1);
        String string = parcelTransact.readString();
        parcelTransact.recycle();
        return string;
    }

    @Override // com.google.android.gms.internal.ads_identifier.zzf
    public final boolean d() throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        int unused = zzc.a;
        // Transaction 2 carries a single int argument of 1, written after the token.
        parcelObtain.writeInt(1);
        Parcel parcelTransact = j(parcelObtain, 2);
        // Any nonzero int in the reply reads as true.
        boolean enabled = parcelTransact.readInt() != 0;
        parcelTransact.recycle();
        return enabled;
    }
}
