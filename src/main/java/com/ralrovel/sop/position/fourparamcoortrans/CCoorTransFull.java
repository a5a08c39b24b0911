package com.ralrovel.sop.position.fourparamcoortrans;

/**
 * WGS84 经纬度与地方平面坐标互转：高斯-克吕格投影（中央经线 mMiddleLine，东向加 500000 米）
 * 加上 TransParams 给出的平面或空间转换。
 * <p>
 * mEllipseType：0 WGS84，1 北京54，2 西安80（投影所用椭球）。<br>
 * mTransType：0 不转换，1 四参数，2 六参数，3 七参数，4 七参数加四参数，5 二参数（平移）。<br>
 * 四参数、六参数的旋转角单位为秒，缩放为比例因子；七参数的旋转角单位为秒，尺度 m 单位为 ppm。
 * 平面坐标 X 为北向、Y 为东向。
 */
public class CCoorTransFull {

	private static final double SEC2RAD = Math.PI / 180.0 / 3600.0;

	private final TransParams params;

	public CCoorTransFull(TransParams params) {
		this.params = params;
	}

	/**
	 * 经纬度（X 经度、Y 纬度、Z 高程）转地方平面坐标（X 北向、Y 东向）
	 */
	public GpsXYZ Convert(GpsXYZ position) {
		double lon = position.getX();
		double lat = position.getY();
		double h = position.getZ();
		Ellipse target = ellipse(params.mEllipseType);
		int type = params.mTransType;
		if (type == 3 || type == 4) {
			double[] xyz = blhToXyz(Ellipse.WGS84, lat, lon, h);
			xyz = sevenParam(xyz, params.sevenParam, false);
			double[] blh = xyzToBlh(target, xyz);
			lat = blh[0];
			lon = blh[1];
			h = blh[2];
		}
		double[] xy = gaussForward(target, lat, lon, params.mMiddleLine);
		double x = xy[0];
		double y = xy[1];
		switch (type) {
			case 1:
			case 4: {
				double[] r = fourParam(x, y, params.fourParam, false);
				x = r[0];
				y = r[1];
				break;
			}
			case 2: {
				double[] r = sixParam(x, y, params.sixParam, false);
				x = r[0];
				y = r[1];
				break;
			}
			case 5:
				x += params.mTwoParam.xOff;
				y += params.mTwoParam.yOff;
				break;
			default:
				break;
		}
		return new GpsXYZ(x, y, h);
	}

	/**
	 * 地方平面坐标（X 北向、Y 东向）转经纬度，结果写入 result（X 经度、Y 纬度、Z 高程）并返回
	 */
	public GpsXYZ CoorTransConverse(GpsXYZ position, GpsXYZ result) {
		double x = position.getX();
		double y = position.getY();
		double h = position.getZ();
		Ellipse target = ellipse(params.mEllipseType);
		int type = params.mTransType;
		switch (type) {
			case 1:
			case 4: {
				double[] r = fourParam(x, y, params.fourParam, true);
				x = r[0];
				y = r[1];
				break;
			}
			case 2: {
				double[] r = sixParam(x, y, params.sixParam, true);
				x = r[0];
				y = r[1];
				break;
			}
			case 5:
				x -= params.mTwoParam.xOff;
				y -= params.mTwoParam.yOff;
				break;
			default:
				break;
		}
		double[] bl = gaussInverse(target, x, y, params.mMiddleLine);
		double lat = bl[0];
		double lon = bl[1];
		if (type == 3 || type == 4) {
			double[] xyz = blhToXyz(target, lat, lon, h);
			xyz = sevenParam(xyz, params.sevenParam, true);
			double[] blh = xyzToBlh(Ellipse.WGS84, xyz);
			lat = blh[0];
			lon = blh[1];
			h = blh[2];
		}
		if (result == null) {
			result = new GpsXYZ();
		}
		result.setX(lon);
		result.setY(lat);
		result.setZ(h);
		return result;
	}

	/* ---------------- 椭球 ---------------- */

	private static final class Ellipse {
		static final Ellipse WGS84 = new Ellipse(6378137.0, 1 / 298.257223563);
		static final Ellipse BJ54 = new Ellipse(6378245.0, 1 / 298.3);
		static final Ellipse XA80 = new Ellipse(6378140.0, 1 / 298.257);

		final double a;
		final double e2;
		final double ep2;
		final double a0, a2, a4, a6, a8;

		Ellipse(double a, double f) {
			this.a = a;
			this.e2 = 2 * f - f * f;
			this.ep2 = e2 / (1 - e2);
			double m0 = a * (1 - e2);
			double m2 = 1.5 * e2 * m0;
			double m4 = 1.25 * e2 * m2;
			double m6 = 7.0 / 6.0 * e2 * m4;
			double m8 = 9.0 / 8.0 * e2 * m6;
			a0 = m0 + m2 / 2 + 3.0 / 8 * m4 + 5.0 / 16 * m6 + 35.0 / 128 * m8;
			a2 = m2 / 2 + m4 / 2 + 15.0 / 32 * m6 + 7.0 / 16 * m8;
			a4 = m4 / 8 + 3.0 / 16 * m6 + 7.0 / 32 * m8;
			a6 = m6 / 32 + m8 / 16;
			a8 = m8 / 128;
		}

		/** 赤道到纬度 b（弧度）的子午线弧长 */
		double meridianArc(double b) {
			return a0 * b - a2 / 2 * Math.sin(2 * b) + a4 / 4 * Math.sin(4 * b)
					- a6 / 6 * Math.sin(6 * b) + a8 / 8 * Math.sin(8 * b);
		}
	}

	private static Ellipse ellipse(int type) {
		switch (type) {
			case 1:
				return Ellipse.BJ54;
			case 2:
				return Ellipse.XA80;
			default:
				return Ellipse.WGS84;
		}
	}

	/* ---------------- 高斯投影 ---------------- */

	/** 纬度、经度（度）转 [北向 x, 东向 y] */
	private static double[] gaussForward(Ellipse e, double latDeg, double lonDeg, double middleLine) {
		double b = Math.toRadians(latDeg);
		double l = Math.toRadians(lonDeg - middleLine);
		double sinB = Math.sin(b);
		double cosB = Math.cos(b);
		double t = Math.tan(b);
		double t2 = t * t;
		double eta2 = e.ep2 * cosB * cosB;
		double n = e.a / Math.sqrt(1 - e.e2 * sinB * sinB);
		double l2 = l * l;
		double cos2 = cosB * cosB;

		double x = e.meridianArc(b)
				+ n / 2 * t * cos2 * l2
				+ n / 24 * t * cos2 * cos2 * (5 - t2 + 9 * eta2 + 4 * eta2 * eta2) * l2 * l2
				+ n / 720 * t * cos2 * cos2 * cos2 * (61 - 58 * t2 + t2 * t2) * l2 * l2 * l2;
		double y = n * cosB * l
				+ n / 6 * cos2 * cosB * (1 - t2 + eta2) * l2 * l
				+ n / 120 * cos2 * cos2 * cosB * (5 - 18 * t2 + t2 * t2 + 14 * eta2 - 58 * eta2 * t2) * l2 * l2 * l;
		return new double[]{x, y + 500000.0};
	}

	/** [北向 x, 东向 y] 转 [纬度, 经度]（度） */
	private static double[] gaussInverse(Ellipse e, double x, double y, double middleLine) {
		double yy = y - 500000.0;
		double bf = x / e.a0;
		for (int i = 0; i < 20; i++) {
			double next = (x - (e.meridianArc(bf) - e.a0 * bf)) / e.a0;
			if (Math.abs(next - bf) < 1e-12) {
				bf = next;
				break;
			}
			bf = next;
		}
		double sinB = Math.sin(bf);
		double cosB = Math.cos(bf);
		double t = Math.tan(bf);
		double t2 = t * t;
		double eta2 = e.ep2 * cosB * cosB;
		double w = Math.sqrt(1 - e.e2 * sinB * sinB);
		double n = e.a / w;
		double m = e.a * (1 - e.e2) / (w * w * w);
		double y2 = yy * yy;

		double b = bf
				- t / (2 * m * n) * y2
				+ t / (24 * m * n * n * n) * (5 + 3 * t2 + eta2 - 9 * eta2 * t2) * y2 * y2
				- t / (720 * m * Math.pow(n, 5)) * (61 + 90 * t2 + 45 * t2 * t2) * y2 * y2 * y2;
		double l = yy / (n * cosB)
				- (1 + 2 * t2 + eta2) * y2 * yy / (6 * n * n * n * cosB)
				+ (5 + 28 * t2 + 24 * t2 * t2 + 6 * eta2 + 8 * eta2 * t2) * y2 * y2 * yy / (120 * Math.pow(n, 5) * cosB);
		return new double[]{Math.toDegrees(b), middleLine + Math.toDegrees(l)};
	}

	/* ---------------- 平面转换 ---------------- */

	private static double[] fourParam(double x, double y, FOURPARAM p, boolean inverse) {
		double m = p.m == 0 ? 1 : p.m;
		double angle = p.angle * SEC2RAD;
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		if (!inverse) {
			return new double[]{p.x_off + m * (x * cos - y * sin), p.y_off + m * (x * sin + y * cos)};
		}
		double dx = (x - p.x_off) / m;
		double dy = (y - p.y_off) / m;
		return new double[]{dx * cos + dy * sin, -dx * sin + dy * cos};
	}

	private static double[] sixParam(double x, double y, SIXPARAM p, boolean inverse) {
		double m = p.m == 0 ? 1 : p.m;
		double angle = p.angle * SEC2RAD;
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		if (!inverse) {
			double dx = x - p.x0Gps;
			double dy = y - p.y0Gps;
			return new double[]{p.x0Local + m * (dx * cos - dy * sin), p.y0Local + m * (dx * sin + dy * cos)};
		}
		double dx = (x - p.x0Local) / m;
		double dy = (y - p.y0Local) / m;
		return new double[]{p.x0Gps + dx * cos + dy * sin, p.y0Gps - dx * sin + dy * cos};
	}

	/* ---------------- 空间转换 ---------------- */

	private static double[] sevenParam(double[] xyz, SEVENPARAM p, boolean inverse) {
		double sign = inverse ? -1 : 1;
		double k = 1 + sign * p.m * 1e-6;
		double rx = sign * p.xAngle * SEC2RAD;
		double ry = sign * p.yAngle * SEC2RAD;
		double rz = sign * p.zAngle * SEC2RAD;
		double x = xyz[0];
		double y = xyz[1];
		double z = xyz[2];
		return new double[]{
				sign * p.xOff + k * (x + rz * y - ry * z),
				sign * p.yOff + k * (-rz * x + y + rx * z),
				sign * p.zOff + k * (ry * x - rx * y + z)
		};
	}

	private static double[] blhToXyz(Ellipse e, double latDeg, double lonDeg, double h) {
		double b = Math.toRadians(latDeg);
		double l = Math.toRadians(lonDeg);
		double n = e.a / Math.sqrt(1 - e.e2 * Math.sin(b) * Math.sin(b));
		return new double[]{
				(n + h) * Math.cos(b) * Math.cos(l),
				(n + h) * Math.cos(b) * Math.sin(l),
				(n * (1 - e.e2) + h) * Math.sin(b)
		};
	}

	private static double[] xyzToBlh(Ellipse e, double[] xyz) {
		double x = xyz[0];
		double y = xyz[1];
		double z = xyz[2];
		double l = Math.atan2(y, x);
		double p = Math.sqrt(x * x + y * y);
		double b = Math.atan2(z, p * (1 - e.e2));
		double n = e.a;
		double h = 0;
		for (int i = 0; i < 20; i++) {
			double sinB = Math.sin(b);
			n = e.a / Math.sqrt(1 - e.e2 * sinB * sinB);
			h = p / Math.cos(b) - n;
			double next = Math.atan2(z, p * (1 - e.e2 * n / (n + h)));
			if (Math.abs(next - b) < 1e-12) {
				b = next;
				break;
			}
			b = next;
		}
		return new double[]{Math.toDegrees(b), Math.toDegrees(l), h};
	}
}
