package com.google.android.gms.internal.ads_identifier;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The advertising-id service's binder interface: c() asks for the id (transaction 1), d() whether
 * ad tracking is limited (transaction 2).
 */
public interface zzf extends IInterface {
    String c() throws RemoteException;

    boolean d() throws RemoteException;
}
