/*
 * Builds ArcGIS map symbols. A picture marker is offset vertically by half its drawable's height,
 * and text labels get defaults for blank text and non-positive size. The five-argument label
 * variant offsets the text vertically by minus half a companion drawable's height, and
 * horizontally by a multiple of the symbol width chosen by text length.
 */
package com.zenbetia.xinao.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.TextSymbol;
import com.z3app.android.util.StringUtil;

public class GISMarkerUtil {

    public static PictureMarkerSymbol getLocationImageMarker(Context context, int imageRID) {
        Drawable drawable = context.getResources().getDrawable(imageRID);
        int offsetY = drawable.getIntrinsicHeight() / 2;
        PictureMarkerSymbol marker = new PictureMarkerSymbol(drawable);
        marker.setOffsetY(offsetY);
        marker.setAngle(0f);
        return marker;
    }

    public static TextSymbol getTextMarker(Context context, String text, int size, int color) {
        if (StringUtil.isBlank(text)) text = "";
        // A size of zero or below becomes 15.
        if (size <= 0) size = 15;
        return new TextSymbol(size, text, color);
    }

    public static TextSymbol getTextMarker(Context context, String text, int size, int color, int ridDrawable) {
        if (StringUtil.isBlank(text)) text = "";
        TextSymbol marker = getTextMarker(context, text, size, color);
        Drawable drawable = context.getResources().getDrawable(ridDrawable);
        int offsetY = -(drawable.getIntrinsicHeight() / 2);
        float offsetX = 0;
        // Under 4 characters the label gets no horizontal shift, 4 to 14 characters get -2×width,
        // and 15 or more get -4×width. For example, a 10-character label gets offsetX =
        // -2*marker.getWidth().
        if(text.length() >= 15) {
            offsetX = -4 * marker.getWidth();
        } else if(text.length() >= 4) {
            offsetX = -2 * marker.getWidth();
        }
        marker.setOffsetY(offsetY);
        marker.setOffsetX(offsetX);
        return marker;
    }
}
