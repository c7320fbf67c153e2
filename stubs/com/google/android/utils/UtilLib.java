// Stand-in for the maker's library entry point (com.google.android.utils.UtilLib), which no registry
// serves. Its a(Context, String) is the licence check; this stand-in refuses every key.
package com.google.android.utils;

import android.content.Context;

public class UtilLib {

    /** Checks the licence key; always refuses. */
    public static boolean a(Context context, String licenseKey) {
        return false;
    }
}
