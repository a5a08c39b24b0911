/*
 * Mutable holder of two public double offsets, with no behaviour.
 */
package com.ralrovel.sop.position.fourparamcoortrans;

public class TWOPARAM {

	public double xOff;
	public double yOff;
}
