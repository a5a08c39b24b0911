/*
 * Integer result codes offset from a private base of 1000; values are not in declaration order,
 * for example GETGEOMAREAADRESS is 1006.
 */
package com.ralrovel.sop.global;

public class ResultCode {
	
	private static final int BASE = 1000;

	public static final int GETLOCATION = BASE+1;
	public static final int GETGEOMAREA = BASE+2;
	public static final int GETGEOMAREAADRESS = BASE+6;
	
	public static final int EARTH_QUAKE_QUICK_REPORT_INFO_OK = BASE + 3; 
	
	public static final int EARTH_QUAKE_INFO_OK = BASE + 4;
	
	public static final int EARTH_QUAKE_INFO_SEARCH_CANCEL = BASE + 5;
}
