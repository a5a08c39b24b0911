/*
 * Formats a distance in metres as a localized label, reports the last known position as
 * "longitude,latitude" or null, and computes the centroid of a point or polygon given as
 * space-separated "x,y" pairs.
 */
package com.zenbetia.xinao2.ui.util;

import android.content.Context;
import android.location.Location;

import com.zenbetia.xinao.R;
import com.ralrovel.sop.position.service.PositionService;

import java.math.BigDecimal;

public class DistanceUtil {

	public static String autoFitDistance(double distance, Context context) {
		StringBuilder str = new StringBuilder();
		// Zero, negative and NaN distances fall through to the unknown label. Values under 1000
		// are truncated to whole metres, so 999.9 shows 999.
		if (distance < 1000 && distance > 0) {
			str.append(context.getString(R.string.distance_you));
			str.append((int) distance);
			str.append(context.getString(R.string.meter));
		} else if (distance >= 1000) {
			// Kilometres are rounded half-up to two places, so 1234.5 m becomes 1.2345 km, shown
			// as 1.23. Values of 8,000,000 km or more show as unknown.
			if (distance / 1000 < 8000000) {
				BigDecimal b1 = BigDecimal.valueOf(distance / 1000);
				double length = b1.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				str.append(context.getString(R.string.distance_you));
				str.append(length);
				str.append(context.getString(R.string.kilometer));
			} else {
				str.append(context.getString(R.string.unkown_distance));
			}
		} else {
			str.append(context.getString(R.string.unkown_distance));
		}
		return str.toString();
	}
	
	public static String getCurrentLocation() {
		// 获取当前位置
		Location location = PositionService.getLastLocation();
		String strLocation = null;
		if (location != null) {
			strLocation = location.getLongitude() + "," + location.getLatitude();
		}
		return strLocation;
	}
	
	public static double[] getCentroid(String coors) {
		double[] result = new double[2];
		
		// One token is a single point. Otherwise the shoelace formula runs over consecutive pairs
		// only, so the closing edge counts only if the last vertex repeats the first. The square
		// "0,0 1,0 1,1 0,1 0,0" gives area 1 and centroid (0.5, 0.5).
		String[] ca = coors.split(" ");
		if(ca.length==1){//点
			ca = ca[0].split(",");
			double x = Double.parseDouble(ca[0]);   
	        double y = Double.parseDouble(ca[1]);   
	        result[0] = x;
	        result[1] = y;
		}
		else{
			double cx = 0.0;   
		    double cy = 0.0;   
		    double sumArea = 0.0;   
			
			for(int i=0; i<ca.length-1;i++){
				String[] xy1 = ca[i].split(",");
				String[] xy2 = ca[i + 1].split(",");
				
				double x1 = Double.parseDouble(xy1[0]);   
		        double y1 = Double.parseDouble(xy1[1]);   
			    double x2 = Double.parseDouble(xy2[0]);   
			    double y2 = Double.parseDouble(xy2[1]);   
 
			    double area = x1 * y2 - x2 * y1;  
			    sumArea += area;                            // 面积累加  
			    cx += (x1 + x2) * area;                     // 用于求x平均数  
			    cy += (y1 + y2) * area;                     // 用于求y平均数  
			}
			sumArea = sumArea / 2.0;   
		    // A zero total area divides by zero, which gives NaN or infinite coordinates.
		    cx = cx / (6.0 * sumArea);   
		    cy = cy / (6.0 * sumArea);   
		    result[0] = cx;
	        result[1] = cy;
		}
		
		return result;
	}
	   
}
