/*
 * Stand-in for Fabric's kit loader (not served by any registry here). It starts the kits it is
 * given and nothing else: no crash report leaves this machine.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    /**
     * This method returns nothing and only logs each kit's class name, and a null kit throws
     * NullPointerException here, unlike Fabric.with, which starts the kits and returns the Fabric
     * instance.
     */
    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("Fabric", "stand-in started " + kit.getClass().getSimpleName() + " for " + context.getPackageName());
        }
    }
}
