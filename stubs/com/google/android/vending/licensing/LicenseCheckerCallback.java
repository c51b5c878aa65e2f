// Part of the stand-in for Google Play's licence check (the licence server can't be had here): the
// callback that hears the answer, as the app's callbacks implement it.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback {
    void allow(int reason);

    void dontAllow(int reason);

    void applicationError(int errorCode);
}
