/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.fenvavex.partsmart_040615;

public final class Manifest {
 public static final class permission {
	 public static final java.lang.String C2D_MESSAGE = "com.fenvavex.partsmart_040615.permission.C2D_MESSAGE";
 }
}
