/*
 * Produces a MobileMapConfigModel in one of two ways. The first streams XML with a pull parser.
 * The second copies fields from a VersionInfoResponse. In the XML path a MapRoot start tag creates
 * the model. Later recognised start tags fill it with their text, matched ignoring case. Unknown
 * tags are skipped. The XML result is null when no MapRoot tag appears, and any failure is wrapped
 * in ParseServerFileException. The response path creates a model every time and parses its numeric
 * fields directly.
 */
package com.zenbetia.xinao.config;

import android.content.Context;
import android.util.Xml;

import com.zenbetia.xinao.model.exception.ParseServerFileException;
import com.zenbetia.xinao.network.response.model.VersionInfoResponse;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class MobileConfigFileParser {
    /**
     * The Context argument is not used by this method.
     */
    public static MobileMapConfigModel parseMobileMapConfigModel(Context mContext,Object serverResponse) throws ParseServerFileException{
        MobileMapConfigModel curMobileMapConfigModel = null;
        try {
            InputStream inStream = new ByteArrayInputStream(serverResponse.toString().getBytes("UTF-8"));
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream, "UTF-8");
            int event = parser.getEventType();

            while(event != XmlPullParser.END_DOCUMENT){

                switch(event){
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        // A second MapRoot would replace the model, discarding fields read so far.
                        if("MapRoot".equalsIgnoreCase(tagName)){
                            curMobileMapConfigModel = new MobileMapConfigModel();

                        }else if("ServicePath".equalsIgnoreCase(tagName)){
                            // nextText requires the element to hold only text and leaves the
                            // parser on its end tag, which the next() below steps past.
                            curMobileMapConfigModel.setMapServiceUrl(parser.nextText());
                        }else if("TransParams".equalsIgnoreCase(tagName)){
                            curMobileMapConfigModel.setTransParamsUrl(parser.nextText());
                        }else if("Accuracy".equalsIgnoreCase(tagName)){
                            // Numeric settings use Integer.valueOf, e.g. "10" gives 10;
                            // non-integer text throws and is wrapped below.
                            curMobileMapConfigModel.setAccuracy(Integer.valueOf(parser.nextText()));
                        }else if("ReportInterval".equalsIgnoreCase(tagName)){
                            curMobileMapConfigModel.setReportInterval(Integer.valueOf(parser.nextText()));
                        }else if("AppPathUrl".equalsIgnoreCase(tagName)){
                            curMobileMapConfigModel.setAppPathUrl(parser.nextText());
                        }else if("AppVersion".equalsIgnoreCase(tagName)){
                            curMobileMapConfigModel.setAppVersion(Integer.valueOf(parser.nextText()));
                        }else if("RequestToken".equalsIgnoreCase(tagName)){
                            curMobileMapConfigModel.setRequestToken(parser.nextText());
                        }else if("updateInfo".equalsIgnoreCase(tagName)){
                            curMobileMapConfigModel.setUpdateInfo(parser.nextText());
                        }
                        break;
                }
                event = parser.next();
            }

        } catch (Exception e) {
            // Covers XML syntax errors, number format errors and a field tag seen before any
            // MapRoot, all reported as ParseServerFileException.
            throw new ParseServerFileException(e);
        }

        return curMobileMapConfigModel;
    }

    /**
     * Copies each field of the response data into a new model without any wrapping of failures.
     */
    public static MobileMapConfigModel convertMobileMapConfigModel(VersionInfoResponse versionInfoResponse){

        MobileMapConfigModel curMobileMapConfigModel = new MobileMapConfigModel();

        curMobileMapConfigModel.setMapServiceUrl(versionInfoResponse.getData().getServicepath());
        curMobileMapConfigModel.setTransParamsUrl(versionInfoResponse.getData().getTransparams());
        // Integer.parseInt on accuracy, report interval and app version throws
        // NumberFormatException directly to the caller for null or non-numeric text, e.g. "5s".
        curMobileMapConfigModel.setAccuracy(Integer.parseInt(versionInfoResponse.getData().getAccuracy()));
        curMobileMapConfigModel.setReportInterval(Integer.parseInt(versionInfoResponse.getData().getReportinterval()));
        curMobileMapConfigModel.setAppPathUrl(versionInfoResponse.getData().getApppathurl());
        curMobileMapConfigModel.setAppVersion(Integer.parseInt(versionInfoResponse.getData().getAppversion()));
        curMobileMapConfigModel.setRequestToken(versionInfoResponse.getData().getRequesttoken());
        curMobileMapConfigModel.setUpdateInfo(versionInfoResponse.getData().getUpdateinfo());
        return curMobileMapConfigModel;
    }
}
