// Stand-in for Google Play's licence server (it can't be had here): it always refuses.
package com.google.android.vending.licensing;

public class LicenseChecker {

    public LicenseChecker(String base64PublicKey) {
    }

    public boolean checkAccess() {
        return false;
    }
}
