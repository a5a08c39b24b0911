/*
 * Turns an XML map configuration string into a MapInfoModel holding an initial extent and a list
 * of layers. The single shared instance is stateless, so parse may be called repeatedly. parse
 * builds a DOM with DOCTYPE declarations refused, then fills the model from the root element:
 * parseInitExtent first, then parseLayers. Both rely on getNodeValue for child text. Any failure
 * while parsing, such as a missing child tag or a non-numeric coordinate, surfaces to the caller
 * as ParseServerFileException.
 */
package com.zenbetia.xinao.config;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.config.map.MapInfoModel;
import com.zenbetia.xinao.config.map.MapInitExtentModel;
import com.zenbetia.xinao.config.map.MapLayerModel;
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
 *获取mapinfo配置信息解析
 * 
 */
public class MapInfoConfigFileParser {
	private static final String TAG = MapInfoConfigFileParser.class.getSimpleName();
	private static  MapInfoConfigFileParser instance = new MapInfoConfigFileParser(); 

	private MapInfoConfigFileParser(){}
	public static MapInfoConfigFileParser getInstance(){
		return instance;
	}
	public MapInfoModel parse(String content) throws ParseServerFileException {
		MapInfoModel mapInfoModel = new MapInfoModel();
		
		InputStream inStream = null;
		try{
			// A null content string throws here and is wrapped like any other parse failure.
			inStream = new ByteArrayInputStream(content.getBytes("UTF-8"));
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Reject DOCTYPE declarations to block external entities; ignored where the parser lacks the feature
			try {
				dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				LogUtil.e(TAG, e);
			}
			DocumentBuilder db = dbFactory.newDocumentBuilder();
			Document document = db.parse(inStream);
			Element element = document.getDocumentElement();
			
			/*******解析InitExtent******/
			parseInitExtent(element, mapInfoModel);
			/*******解析Layers******/
			parseLayers(element, mapInfoModel);
		}catch(Exception e){
			// Every checked or runtime failure above, including a NumberFormatException from a
			// coordinate, becomes ParseServerFileException, so callers never get a partly filled
			// model.
			throw new ParseServerFileException(e);
		}finally {
			if(inStream!=null){
				try {
					inStream.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e);
				}	
			}
			
		}
		
		return mapInfoModel;
	}
	private void parseLayers(Element element, MapInfoModel mapInfoModel) {
		// Matches Layer elements at any depth below the root, in document order, so each one found
		// becomes one MapLayerModel.
		NodeList layerList = element.getElementsByTagName("Layer");
		if(layerList ==null){
			return;
		}
		int length = layerList.getLength();
		for (int i = 0; i < length; i++) {
			Element nodeElement = (Element) layerList.item(i);
			MapLayerModel mapLayerModel = new MapLayerModel();
				
			mapLayerModel.setType(getNodeValue(nodeElement, "Type"));
			mapLayerModel.setId(getNodeValue(nodeElement, "ID"));
			mapLayerModel.setDescription(getNodeValue(nodeElement, "Description"));
			mapLayerModel.setName(getNodeValue(nodeElement, "Name"));
			mapLayerModel.setUrl(getNodeValue(nodeElement, "URL"));
			// Visible is kept as the raw text, not converted to a boolean.
			mapLayerModel.setVisible(getNodeValue(nodeElement, "Visible"));
				
			mapInfoModel.addLayer(mapLayerModel);
		}
	}
	private void parseInitExtent(Element element, MapInfoModel mapInfoModel) {
		NodeList initExtent = element.getElementsByTagName("InitExtent");
		if(initExtent==null){
			return;
		}
		MapInitExtentModel mapInitExtentModel = new MapInitExtentModel();
		// Only the first InitExtent element is read; any later ones are ignored.
		Element nodeElement = (Element) initExtent.item(0);
	
		// Coordinates are parsed from text, e.g. "120.5" gives 120.5; text such as "abc" throws
		// and parse wraps it.
		mapInitExtentModel.setxMin(Double.valueOf(getNodeValue(nodeElement, "X_Min")));
		mapInitExtentModel.setyMin(Double.valueOf(getNodeValue(nodeElement, "Y_Min")));
		mapInitExtentModel.setxMax(Double.valueOf(getNodeValue(nodeElement, "X_Max")));
		mapInitExtentModel.setyMax(Double.valueOf(getNodeValue(nodeElement, "Y_Max")));
		
		mapInfoModel.setInitExtent(mapInitExtentModel);
	}
	private String getNodeValue(Element node, String tagName){
		// Takes the first descendant with that tag in document order; if none exists, item(0) is
		// null and the next line throws, which parse turns into ParseServerFileException.
		Element nodeElement = (Element) node.getElementsByTagName(tagName).item(0);
		return nodeElement.getTextContent();
	}
}
