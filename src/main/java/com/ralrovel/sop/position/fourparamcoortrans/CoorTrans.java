/*
 * Static helpers that build a new CCoorTransFull from the parameters on each call, then run
 * Convert, or run CoorTransConverse into a fresh GpsXYZ.
 */
package com.ralrovel.sop.position.fourparamcoortrans;

public class CoorTrans {

	public static GpsXYZ BL2XY(TransParams params, GpsXYZ position) {
		CCoorTransFull coor = new CCoorTransFull(params);
			return coor.Convert(position);
	}

	public static GpsXYZ XY2BL(TransParams params, GpsXYZ position){
		CCoorTransFull coor = new CCoorTransFull(params);
			return coor.CoorTransConverse( position, new GpsXYZ() );
	}

}
