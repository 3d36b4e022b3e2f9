/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant for code to reference.
 */
package com.elrovik.sound.ringtone.animalsoundringtone;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.elrovik.sound.ringtone.animalsoundringtone.permission.C2D_MESSAGE";
    }
}
