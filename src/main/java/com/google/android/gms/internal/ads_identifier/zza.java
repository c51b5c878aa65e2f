/*
 * Wraps a remote IBinder for the proxies that extend it. A caller fills a request parcel and
 * passes it to j with a transaction code, then reads the reply parcel that j returns.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class zza implements IInterface {
    public final IBinder d;

    public zza(IBinder iBinder) {
        this.d = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.d;
    }

    /**
     * Sends the request synchronously (flag 0) and returns the reply. The request is recycled here
     * in every case, while the reply belongs to the caller, who recycles it after reading.
     */
    public final Parcel j(Parcel parcel, int i10) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.d.transact(i10, parcel, parcelObtain, 0);
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e10) {
            parcelObtain.recycle();
            throw e10;
        } finally {
            parcel.recycle();
        }
    }
}
