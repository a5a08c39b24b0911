/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a spatial reference known by its WKID. */
package com.esri.core.geometry;

import java.io.Serializable;

/**
 * 空间参考，只记编号。4000-4999 之间的编号按地理坐标系（单位：度）处理，其余按投影坐标系（单位：米）处理。
 */
public class SpatialReference implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int WKID_WGS84 = 4326;
	public static final int WKID_WGS84_WEB_MERCATOR_AUXILIARY_SPHERE = 102100;

	private final int wkid;

	private SpatialReference(int wkid) {
		this.wkid = wkid;
	}

	public static SpatialReference create(int wkid) {
		return new SpatialReference(wkid);
	}

	public int getID() {
		return wkid;
	}

	public boolean isGeographic() {
		return wkid >= 4000 && wkid < 5000 && !isProjectedGk(wkid);
	}

	/** Web 墨卡托的几个常用编号。 */
	public boolean isWebMercator() {
		return wkid == 3857 || wkid == 102100 || wkid == 102113 || wkid == 900913;
	}

	public Unit getUnit() {
		return Unit.create(isGeographic() ? 9102 : 9001);
	}

	/** CGCS2000 高斯-克吕格投影（4491-4554）虽在 4xxx 段内，但单位是米。 */
	private static boolean isProjectedGk(int wkid) {
		return wkid >= 4491 && wkid <= 4554;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SpatialReference)) return false;
		SpatialReference other = (SpatialReference) o;
		return other.wkid == wkid || (other.isWebMercator() && isWebMercator());
	}

	@Override
	public int hashCode() {
		return isWebMercator() ? 102100 : wkid;
	}

	@Override
	public String toString() {
		return "SpatialReference[wkid=" + wkid + "]";
	}
}
