// Part of the stand-in for Google Play's licence library (the licence server can't be had here, and
// the library is not served): the obfuscator that PreferenceObfuscator (actiondb.ResourceHelper's
// copy) is given. An interface only; nothing here implements it.
package com.google.android.vending.licensing;

public interface Obfuscator {
    String obfuscate(String original, String key);

    String unobfuscate(String obfuscated, String key) throws ValidationException;
}
