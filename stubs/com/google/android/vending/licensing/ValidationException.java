// Part of the stand-in for Google Play's licence library (the licence server can't be had here, and
// the library is not served): what Obfuscator.unobfuscate throws when a stored value doesn't check.
package com.google.android.vending.licensing;

public class ValidationException extends Exception {
    private static final long serialVersionUID = 1L;
}
