/* Stand-in for ArcGIS Runtime for Android 10.2.x (map renderer, not rebuilt): a layer whose image tiles come from the subclass's getTile. */
package com.esri.android.map;

import com.esri.core.geometry.Point;

/**
 * 切片图层。子类设置 TileInfo、范围和空间参考后调用 initLayer()；MapView 按当前分辨率选级别，在后台线程调用
 * getTile(level, col, row) 取得图片字节并画出。
 */
public abstract class TiledServiceLayer extends Layer {

	private volatile TileInfo tileInfo;

	/**
	 * @param initLayer 为 true 表示子类在自己的字段就绪后自行调用 initLayer()；本替身在这里从不调用它，
	 *                  因为此时子类的字段还没有赋值。
	 */
	public TiledServiceLayer(boolean initLayer) {
	}

	/** 取一张切片的图片字节（PNG/JPEG 等 BitmapFactory 能解码的格式）；没有时返回 null。 */
	protected abstract byte[] getTile(int level, int col, int row) throws Exception;

	public TileInfo getTileInfo() {
		return tileInfo;
	}

	protected void setTileInfo(TileInfo tileInfo) {
		this.tileInfo = tileInfo;
	}

	@Override
	protected void initLayer() {
		super.initLayer();
	}

	/**
	 * 切片方案：原点（左上角）、各级比例尺和分辨率（地图单位/像素）、DPI 以及切片的像素行数（高）和列数（宽）。
	 */
	public static class TileInfo {
		private final Point origin;
		private final double[] scales;
		private final double[] resolutions;
		private final int levels;
		private final int dpi;
		private final int rows;
		private final int cols;

		public TileInfo(Point origin, double[] scales, double[] resolutions, int levels, int dpi, int rows, int cols) {
			this.origin = origin;
			this.scales = scales;
			this.resolutions = resolutions;
			this.levels = levels;
			this.dpi = dpi;
			this.rows = rows;
			this.cols = cols;
		}

		public Point getOrigin() {
			return origin;
		}

		public double[] getScales() {
			return scales;
		}

		public double[] getResolutions() {
			return resolutions;
		}

		public int getLevels() {
			return levels;
		}

		public int getDPI() {
			return dpi;
		}

		/** 切片高度（像素）。 */
		public int getTileHeight() {
			return rows;
		}

		/** 切片宽度（像素）。 */
		public int getTileWidth() {
			return cols;
		}
	}
}
