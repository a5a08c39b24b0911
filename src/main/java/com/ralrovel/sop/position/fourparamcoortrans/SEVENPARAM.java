/*
 * Mutable holder of three offsets, three angles and m, with no logic.
 */
package com.ralrovel.sop.position.fourparamcoortrans;

public class SEVENPARAM {

	public double xOff;
	public double yOff;
	public double zOff;
	public double xAngle;
	public double yAngle;
	public double zAngle;
	public double m;
}
