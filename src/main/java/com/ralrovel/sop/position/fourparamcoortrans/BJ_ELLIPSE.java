/*
 * Package-private holder of seven public double fields, with no logic.
 */
package com.ralrovel.sop.position.fourparamcoortrans;

class BJ_ELLIPSE {
	public double f,
			e2,
			a,
			A1, A2, A3, A4;
}
