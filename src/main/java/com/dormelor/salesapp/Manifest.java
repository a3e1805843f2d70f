/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.dormelor.salesapp;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.dormelor.salesapp.permission.C2D_MESSAGE";
    }
}
