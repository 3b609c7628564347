/*
 * Holds the app's C2D_MESSAGE permission name as a string constant that code can reference.
 */
package com.vallevan.basketball;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.vallevan.basketball.permission.C2D_MESSAGE";
    }
}
