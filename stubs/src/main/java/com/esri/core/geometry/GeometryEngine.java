/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): the geometry operations the app calls (project, buffer), computed in plain Java. */
package com.esri.core.geometry;

/**
 * 几何运算。
 * <ul>
 * <li>project：把 WGS84 经纬度投影到目标空间参考。地理坐标系原样返回；支持 Web 墨卡托和 CGCS2000 高斯-克吕格
 * （EPSG 4491-4554）；其他投影本替身不计算，坐标原样返回。</li>
 * <li>buffer：点得到圆（72 边形），包络矩形得到外扩的矩形，线和多边形按其外包矩形外扩。</li>
 * </ul>
 */
public class GeometryEngine {

	private static final double WEB_MERCATOR_R = 6378137.0;
	/** 赤道上 1 度对应的米数（WGS84 长半轴）。 */
	private static final double METERS_PER_DEGREE = Math.PI * WEB_MERCATOR_R / 180.0;

	private GeometryEngine() {
	}

	public static Point project(double x, double y, SpatialReference sr) {
		if (sr == null || sr.isGeographic()) {
			return new Point(x, y);
		}
		if (sr.isWebMercator()) {
			double lat = Math.max(-85.05112878, Math.min(85.05112878, y));
			double mx = Math.toRadians(x) * WEB_MERCATOR_R;
			double my = Math.log(Math.tan(Math.PI / 4 + Math.toRadians(lat) / 2)) * WEB_MERCATOR_R;
			return new Point(mx, my);
		}
		double[] gk = gaussKrugerParams(sr.getID());
		if (gk != null) {
			return transverseMercator(x, y, gk[0], gk[1]);
		}
		return new Point(x, y);
	}

	/**
	 * 按 sr 的单位表示 distance（unit 为空时 distance 已是 sr 的单位）。线性距离用于地理坐标系时按赤道上每度米数换算成度。
	 */
	public static Polygon buffer(Geometry geometry, SpatialReference sr, double distance, Unit unit) {
		Polygon result = new Polygon();
		if (geometry == null || geometry.isEmpty()) {
			return result;
		}
		double d = toSrUnits(distance, sr, unit);
		if (geometry instanceof Point) {
			Point c = (Point) geometry;
			int n = 72;
			for (int i = 0; i < n; i++) {
				double a = 2 * Math.PI * i / n;
				double px = c.getX() + d * Math.cos(a);
				double py = c.getY() + d * Math.sin(a);
				if (i == 0) {
					result.startPath(px, py);
				} else {
					result.lineTo(px, py);
				}
			}
			return result;
		}
		Envelope env = new Envelope();
		geometry.queryEnvelope(env);
		env.inflate(d, d);
		if (env.getWidth() < 0 || env.getHeight() < 0 || env.isEmpty()) {
			return result;
		}
		result.startPath(env.getXMin(), env.getYMin());
		result.lineTo(env.getXMin(), env.getYMax());
		result.lineTo(env.getXMax(), env.getYMax());
		result.lineTo(env.getXMax(), env.getYMin());
		return result;
	}

	private static double toSrUnits(double distance, SpatialReference sr, Unit unit) {
		if (unit == null || sr == null) {
			return distance;
		}
		Unit srUnit = sr.getUnit();
		if (unit.getUnitType() == srUnit.getUnitType()) {
			return Unit.convertUnits(distance, unit, srUnit);
		}
		if (unit.getUnitType() == Unit.UnitType.LINEAR && srUnit.getUnitType() == Unit.UnitType.ANGULAR) {
			double meters = distance * unit.getConversionFactor();
			return meters / METERS_PER_DEGREE;
		}
		if (unit.getUnitType() == Unit.UnitType.ANGULAR && srUnit.getUnitType() == Unit.UnitType.LINEAR) {
			double degrees = Math.toDegrees(distance * unit.getConversionFactor());
			return degrees * METERS_PER_DEGREE;
		}
		return distance;
	}

	/**
	 * CGCS2000 高斯-克吕格分带：返回 {中央经线, 东偏}；编号不在此范围时返回 null。
	 * 4491-4501 为 6 度带 13-23 带（东偏含带号），4502-4512 为 6 度带中央经线 75E-135E，
	 * 4513-4533 为 3 度带 25-45 带（东偏含带号），4534-4554 为 3 度带中央经线 75E-135E。
	 */
	private static double[] gaussKrugerParams(int wkid) {
		if (wkid >= 4491 && wkid <= 4501) {
			int zone = wkid - 4491 + 13;
			return new double[] { zone * 6 - 3, zone * 1000000.0 + 500000.0 };
		}
		if (wkid >= 4502 && wkid <= 4512) {
			return new double[] { 75 + (wkid - 4502) * 6, 500000.0 };
		}
		if (wkid >= 4513 && wkid <= 4533) {
			int zone = wkid - 4513 + 25;
			return new double[] { zone * 3, zone * 1000000.0 + 500000.0 };
		}
		if (wkid >= 4534 && wkid <= 4554) {
			return new double[] { 75 + (wkid - 4534) * 3, 500000.0 };
		}
		return null;
	}

	/** CGCS2000 椭球上的横轴墨卡托正算（比例因子 1，北偏 0）。 */
	private static Point transverseMercator(double lon, double lat, double centralMeridian, double falseEasting) {
		double a = 6378137.0;
		double f = 1 / 298.257222101;
		double e2 = f * (2 - f);
		double ep2 = e2 / (1 - e2);
		double phi = Math.toRadians(lat);
		double dl = Math.toRadians(lon - centralMeridian);
		double sin = Math.sin(phi);
		double cos = Math.cos(phi);
		double tan = Math.tan(phi);
		double n = a / Math.sqrt(1 - e2 * sin * sin);
		double t = tan * tan;
		double c = ep2 * cos * cos;
		double aa = dl * cos;
		double e4 = e2 * e2;
		double e6 = e4 * e2;
		double m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi
				- (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * Math.sin(2 * phi)
				+ (15 * e4 / 256 + 45 * e6 / 1024) * Math.sin(4 * phi)
				- (35 * e6 / 3072) * Math.sin(6 * phi));
		double x = n * (aa + (1 - t + c) * Math.pow(aa, 3) / 6
				+ (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(aa, 5) / 120);
		double y = m + n * tan * (aa * aa / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(aa, 4) / 24
				+ (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(aa, 6) / 720);
		return new Point(x + falseEasting, y);
	}
}
