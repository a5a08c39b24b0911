/*
 * Parses an XML coordinate-transformation configuration into a TransParamWrapper. The single
 * shared instance keeps no state. parse builds a DOM with DOCTYPE declarations refused and reads
 * the scalar settings from the root. It then reads the WGS84 offsets and finally the
 * transformation parameters, whose parser is picked by the transformation type already stored on
 * the wrapper. Any failure, whether a missing tag, bad number or unknown-type error, reaches the
 * caller as ParseServerFileException.
 */
package com.zenbetia.xinao.config;

import com.zenbetia.xinao.config.transparam.AbsTransParamParser;
import com.zenbetia.xinao.config.transparam.TransParamParserFactory;
import com.zenbetia.xinao.gis.transparams.AbsBaseTransParam;
import com.zenbetia.xinao.gis.transparams.TransParamWrapper;
import com.zenbetia.xinao.gis.transparams.WGS84Off;
import com.zenbetia.xinao.model.exception.ParseServerFileException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 获取mapTransParamConfig配置信息解析
 * 
 */
public class MapTransParamConfigFileParser {
	private static  MapTransParamConfigFileParser instance = new MapTransParamConfigFileParser(); 

	private MapTransParamConfigFileParser(){}
	
	public static MapTransParamConfigFileParser getInstance(){
		return instance;
	}
	public TransParamWrapper parse(String content) throws ParseServerFileException {
		// Stays null unless every step below succeeds; on failure the method throws rather than
		// returning it.
		TransParamWrapper wrapper = null;
		
		InputStream inStream = null;
		try{
			inStream = new ByteArrayInputStream(content.getBytes("UTF-8"));
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations to block external entities; ignored where the parser lacks the feature
			try {
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
			}
			DocumentBuilder db = dbFactory.newDocumentBuilder();
			Document document = db.parse(inStream);
			Element element = document.getDocumentElement();
			/*******解析TransParam******/
			wrapper = new TransParamWrapper();
			wrapper.setName(getNodeValue(element, "Name"));
			wrapper.setIdentity(getNodeValue(element, "Identity"));
			// Parsed as a double, e.g. "117" gives 117.0.
			wrapper.setMiddleLine(Double.valueOf(getNodeValue(element, "MiddleLine")));
			// Must be a whole number: "3" gives 3, while "3.0" throws NumberFormatException, which
			// is wrapped below.
			wrapper.setTransType(Integer.valueOf(getNodeValue(element, "TransType")));
			wrapper.setEllipseType(Integer.valueOf(getNodeValue(element, "EllipseType")));
			parseWGS84Off(element, wrapper);
			// Must run after setTransType, because it reads the type back from the wrapper to
			// choose the parameter parser.
			parseTransParam(element, wrapper);
			
		}catch(Exception e){
			// Wraps every failure in the steps above, including exceptions from the type-specific
			// parser.
			throw new ParseServerFileException(e);
		}finally {
			if(inStream!=null){
				try {
					inStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}	
			}
		}
		
		return wrapper;
	}
	private void parseWGS84Off(Element node, TransParamWrapper wrapper) {
		NodeList wgs84OffList = node.getElementsByTagName("WGS84Off");
		WGS84Off wgs84Off = null;
		if(wgs84OffList !=null){			
			wgs84Off = new WGS84Off();
			Element wgs84OffNode = (Element) wgs84OffList.item(0);
			// Offsets are stored as their raw text, not as numbers.
			wgs84Off.setLonOff(getNodeValue(wgs84OffNode, "lon_off"));
			wgs84Off.setLatOff(getNodeValue(wgs84OffNode, "lat_off"));
		}
		wrapper.setWGS84Off(wgs84Off);
	}
	private void parseTransParam(Element node, TransParamWrapper wrapper) throws ParseServerFileException {
		int type = wrapper.getTransType();
		// The factory maps the numeric TransType to a parser; that parser reads its own tags from
		// the same root element.
		AbsTransParamParser transParser = TransParamParserFactory.getInstance().getParser(type);
		AbsBaseTransParam transParam = transParser.parseParam(node);
		wrapper.setTransparam(transParam);
	}
	private String getNodeValue(Element node, String tagName){
		// Searches all descendants of node, so the first element with this tag anywhere below it
		// in document order wins; a missing tag makes the next line throw.
		Element nodeElement = (Element) node.getElementsByTagName(tagName).item(0);
		return nodeElement.getTextContent();
	}
	

}
