/*
 * Gathers the conversion settings: type codes, mRev, mMiddleLine, a Point offset and one eagerly
 * created instance of each parameter holder, so none of these start null.
 */
package com.ralrovel.sop.position.fourparamcoortrans;

import android.graphics.Point;


public class TransParams {

	public short mProjectCode = 0;

	public short mTransType;

	public short mEllipseType;

	public int mRev;

	public SIXPARAM sixParam = new SIXPARAM();
	public FOURPARAM fourParam = new FOURPARAM();
	public SEVENPARAM sevenParam = new SEVENPARAM();
	public TWOPARAM mTwoParam = new TWOPARAM();

	public double mMiddleLine;
	public Point satelliteOff = new Point();

}
