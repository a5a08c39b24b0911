package com.zenbetia.zzz.pipegps.util;

import com.zenbetia.zzz.pipegps.model.GpsXYZ;
import com.ralrovel.sop.position.fourparamcoortrans.CCoorTransFull;
import com.ralrovel.sop.position.fourparamcoortrans.TransParams;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * 经纬度与地图平面坐标互转，转换参数取自服务器上的转换参数文件：
 * MiddleLine、TransType（1 四参数，2 六参数，3 七参数，4 七参数加四参数，5 二参数）、EllipseType，
 * 以及 FourParam / SevenParam / TwoParam 下的 x_off、y_off、z_off、angle、x_angle、y_angle、z_angle、m。
 * 地图平面坐标 X 为东向、Y 为北向。
 */
public class CoordinateConvertor {

	private final TransParams params = new TransParams();

	/**
	 * 下载并读取转换参数文件
	 */
	public void LoadTransParamsFromWeb(String url) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(30 * 1000);
		conn.setReadTimeout(30 * 1000);
		try {
			int code = conn.getResponseCode();
			if (code >= 400) {
				throw new Exception("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			try {
				loadTransParams(in);
			} finally {
				in.close();
			}
		} finally {
			conn.disconnect();
		}
	}

	private void loadTransParams(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setExpandEntityReferences(false);
		DocumentBuilder builder = factory.newDocumentBuilder();
		builder.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		Document document = builder.parse(in);
		Element root = document.getDocumentElement();

		params.mMiddleLine = Double.parseDouble(text(root, "MiddleLine", "0"));
		params.mTransType = (short) Integer.parseInt(text(root, "TransType", "0"));
		params.mEllipseType = (short) Integer.parseInt(text(root, "EllipseType", "0"));

		int type = params.mTransType;
		// 参数通常放在各自的节点下，没有该节点时在根节点下查找
		Element four = first(root, "FourParam");
		if (four == null && (type == 1 || type == 4)) {
			four = root;
		}
		if (four != null) {
			params.fourParam.x_off = number(four, "x_off");
			params.fourParam.y_off = number(four, "y_off");
			params.fourParam.angle = number(four, "angle");
			params.fourParam.m = number(four, "m");
		}
		Element seven = first(root, "SevenParam");
		if (seven == null && (type == 3 || type == 4)) {
			seven = root;
		}
		if (seven != null) {
			params.sevenParam.xOff = number(seven, "x_off");
			params.sevenParam.yOff = number(seven, "y_off");
			params.sevenParam.zOff = number(seven, "z_off");
			params.sevenParam.xAngle = number(seven, "x_angle");
			params.sevenParam.yAngle = number(seven, "y_angle");
			params.sevenParam.zAngle = number(seven, "z_angle");
			params.sevenParam.m = number(seven, "m");
		}
		Element two = first(root, "TwoParam");
		if (two == null && type == 5) {
			two = root;
		}
		if (two != null) {
			params.mTwoParam.xOff = number(two, "x_off");
			params.mTwoParam.yOff = number(two, "y_off");
		}
	}

	private static Element first(Element node, String tag) {
		NodeList list = node.getElementsByTagName(tag);
		return list.getLength() == 0 ? null : (Element) list.item(0);
	}

	private static String text(Element node, String tag, String def) {
		Element e = first(node, tag);
		return e == null ? def : e.getTextContent().trim();
	}

	private static double number(Element node, String tag) {
		String value = text(node, tag, "0");
		return value.length() == 0 ? 0 : Double.parseDouble(value);
	}

	/**
	 * 经纬度（X 经度、Y 纬度）就地转为地图平面坐标（X 东向、Y 北向）
	 */
	public void Convert(GpsXYZ gpsXYZ) {
		com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ bl =
				new com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ(gpsXYZ.getX(), gpsXYZ.getY(), gpsXYZ.getZ());
		com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ xy = new CCoorTransFull(params).Convert(bl);
		gpsXYZ.setX(xy.getY());
		gpsXYZ.setY(xy.getX());
		gpsXYZ.setZ(xy.getZ());
	}

	/**
	 * 地图平面坐标（x 东向、y 北向）转经纬度（X 经度、Y 纬度）
	 */
	public GpsXYZ convert2BL(double x, double y) {
		com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ xy =
				new com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ(y, x);
		com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ bl = new CCoorTransFull(params)
				.CoorTransConverse(xy, new com.ralrovel.sop.position.fourparamcoortrans.GpsXYZ());
		return new GpsXYZ(bl.getX(), bl.getY(), bl.getZ());
	}
}
