/*
 * Mutable holder of local and Gps origin values plus angle and m.
 */
package com.ralrovel.sop.position.fourparamcoortrans;

public class SIXPARAM {

	public double x0Local;
	public double y0Local;
	public double x0Gps;
	public double y0Gps;
	public double angle;
	public double m;
}
