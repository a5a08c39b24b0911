/*
 * Builds a MapInfoModel from XML with a streaming pull parser instead of a DOM. A Layers start tag
 * creates the model and a Layer start tag opens a new layer. Field tags inside the layer fill it,
 * and the Layer end tag appends it. The model is returned, or null if no Layers tag was seen.
 * Layers and Layer start tags match case-sensitively, while field tags and the Layer end tag
 * ignore case.
 */
package com.zenbetia.xinao.config;

import android.content.Context;
import android.util.Xml;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.config.map.MapInfoModel;
import com.zenbetia.xinao.config.map.MapLayerModel;
import com.zenbetia.xinao.model.exception.ParseServerFileException;
import com.z3app.android.util.StringUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Deprecated
public class MapInfoConfigFileParser_not_work {

	private static final String TAG = "MapInfoConfigFileParser_not_work";

	public static MapInfoModel parseConfigXml(Context mContext,Object serverResponse) throws ParseServerFileException{

		XmlPullParser parser;
		int event;
		MapInfoModel curMapInfoModel = null;
		MapLayerModel curMapLayerModel = null;
		InputStream inStream = null;
		try {

			inStream = new ByteArrayInputStream(serverResponse.toString().getBytes("UTF-8"));
			parser = Xml.newPullParser();
			parser.setInput(inStream, "UTF-8");
			event = parser.getEventType();

			while(event != XmlPullParser.END_DOCUMENT){

				switch(event){
				case XmlPullParser.START_TAG:
					String tagName = parser.getName();
					LogUtil.d(TAG, "START_TAG tagName="+tagName);
					if("Layers".equals(tagName)){
						curMapInfoModel = new MapInfoModel();

					}else if("Layer".equals(tagName)){
						curMapLayerModel = new MapLayerModel();
					}else if("Type".equalsIgnoreCase(tagName)){
						// Field text is read through getSafeString, which also moves the parser
						// onto this element's end tag.
						curMapLayerModel.setType(getSafeString(parser));
					}else if("ID".equalsIgnoreCase(tagName)){
						curMapLayerModel.setId(getSafeString(parser));
					}else if("Name".equalsIgnoreCase(tagName)){
						curMapLayerModel.setName(getSafeString(parser));
					}else if("Description".equalsIgnoreCase(tagName)){
						curMapLayerModel.setDescription(getSafeString(parser));
					}else if("URL".equalsIgnoreCase(tagName)){
						curMapLayerModel.setUrl(getSafeString(parser));
					}else if("Visible".equalsIgnoreCase(tagName)){
						curMapLayerModel.setVisible(getSafeString(parser));
					}
					break;

				case XmlPullParser.END_TAG:

					LogUtil.d(TAG, "END_TAG tagName="+parser.getName());
					if("Layer".equalsIgnoreCase(parser.getName())){
						if(curMapLayerModel!=null){
							curMapInfoModel.addLayer(curMapLayerModel);
						}
						// Clearing the current layer means a field tag outside any Layer has no
						// target to fill.
						curMapLayerModel = null;
					}
					break;

				}
				// next() advances from wherever getSafeString left the parser, normally the
				// field's end tag.
				event = parser.next();
			}

		} catch (Exception e) {
			throw new ParseServerFileException(e);
		}finally {
			try {
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}	
		}

		// Null when the input had no Layers start tag.
		return curMapInfoModel;
	}

	/**
	 * Reads the current element's text, replacing text that StringUtil.isEmpty reports as empty
	 * with "".
	 */
	private static String getSafeString(XmlPullParser parser) throws XmlPullParserException, IOException {

		String value = safeNextText(parser);
		if(StringUtil.isEmpty(value)){
			value = "";
		}

		return value;

	}
	private static String safeNextText(XmlPullParser parser) throws XmlPullParserException, IOException {
		// nextText reads text up to the end tag; the following check moves on to the next tag if
		// the parser is not already on an END_TAG.
		String result = parser.nextText();
		if (parser.getEventType() != XmlPullParser.END_TAG) {
			parser.nextTag();
		}
		return result;
	}


}
