package com.zenbetia.xinao.ui.map;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.esri.android.map.GraphicsLayer;
import com.esri.core.geometry.Point;
import com.esri.core.map.Graphic;
import com.esri.core.symbol.PictureMarkerSymbol;
import com.esri.core.symbol.TextSymbol;

/**
 * 地图上的一个点标注：一枚图钉图片（尖端对准坐标点），图钉下方可带一行文字。
 */
public class MapPointMarker {

	private static final int TEXT_SIZE = 14;

	private final Context context;
	private final Point point;
	private final int drawableId;
	private final String text;
	private final int textColorId;

	/**
	 * @param text        图钉下的文字，null 表示不显示文字
	 * @param textColorId 文字颜色资源 id，-1 用默认的深灰
	 */
	public MapPointMarker(Context context, Point point, int drawableId, String text, int textColorId) {
		this.context = context;
		this.point = point;
		this.drawableId = drawableId;
		this.text = text;
		this.textColorId = textColorId;
	}

	/**
	 * @param textId 图钉下文字的字符串资源 id
	 */
	public MapPointMarker(Context context, Point point, int drawableId, int textId, int textColorId) {
		this(context, point, drawableId, context.getString(textId), textColorId);
	}

	/**
	 * 把图钉（和文字）加到图层上。
	 *
	 * @return 两个图形 id：[0] 图钉，[1] 文字（没有文字时为 -1）
	 */
	public int[] addOnLayer(GraphicsLayer layer) {
		int[] ids = new int[]{-1, -1};
		Drawable drawable = ContextCompat.getDrawable(context, drawableId);
		PictureMarkerSymbol markerSymbol = new PictureMarkerSymbol(drawable);
		float pinHeight = drawable != null ? drawable.getIntrinsicHeight() : 0;
		// 图钉尖端在图片底部中点，向上偏移半个图片高度
		markerSymbol.setOffsetY(pinHeight / 2f);
		ids[0] = layer.addGraphic(new Graphic(point, markerSymbol));
		if (text != null) {
			int color = textColorId == -1 ? Color.DKGRAY : ContextCompat.getColor(context, textColorId);
			TextSymbol textSymbol = new TextSymbol(TEXT_SIZE, text, color);
			// 文字居中放在图钉下方
			textSymbol.setOffsetX(-text.length() * TEXT_SIZE / 2f);
			textSymbol.setOffsetY(-TEXT_SIZE);
			ids[1] = layer.addGraphic(new Graphic(point, textSymbol));
		}
		return ids;
	}
}
