/*
 * Mutable holder of two offsets, m and angle, with no logic.
 */
package com.ralrovel.sop.position.fourparamcoortrans;

public class FOURPARAM {

	public double x_off;
	public double y_off;
	public double m;
	public double angle;
}
