/*
 * Base proxy around a remote IBinder that holds an interface descriptor. j returns a request
 * parcel already stamped with that descriptor, the caller appends arguments, and t sends it with a
 * code and discards the reply.
 */
package com.google.android.gms.internal.base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public class zaa implements IInterface {
    public final IBinder d;
    public final String e;

    public zaa(IBinder iBinder, String str) {
        this.d = iBinder;
        this.e = str;
    }

    /**
     * Sends synchronously and checks the reply only for a remote exception. Both parcels are
     * recycled in every case, so the request must not be reused after this call.
     */
    public final void t(Parcel parcel, int i) {
        try {
            Parcel parcelObtain = Parcel.obtain();
            try {
                this.d.transact(i, parcel, parcelObtain, 0);
                parcelObtain.readException();
            } finally {
                parcel.recycle();
                parcelObtain.recycle();
            }
        } catch (Throwable th) {
            // Any failure, including a checked RemoteException, is rethrown unchanged without t
            // declaring it.
            throw rethrowUnchecked(th);
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.d;
    }

    public final Parcel j() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.e);
        return parcelObtain;
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
