// Stand-in for the OAID SDK's library loader (not the real OAID SDK): the stand-in has no
// native library, so there is nothing to load.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {
    public static void InitEntry(Context context) {
    }
}
