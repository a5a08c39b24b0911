/* Stand-in for Huawei HMS ScanKit (scanner SDK, not served): which barcode types a scan looks for. */
package com.huawei.hms.ml.scan;

/**
 * 扫码选项：要识别的码制（HmsScan.*_SCAN_TYPE）。用 Creator 创建。
 */
public class HmsScanAnalyzerOptions {

	private final int[] scanTypes;

	private HmsScanAnalyzerOptions(int[] scanTypes) {
		this.scanTypes = scanTypes;
	}

	public int[] getHmsScanTypes() {
		return scanTypes.clone();
	}

	public static class Creator {
		private int[] scanTypes = { HmsScan.QRCODE_SCAN_TYPE };

		public Creator setHmsScanTypes(int type, int... moreTypes) {
			int[] types = new int[1 + (moreTypes == null ? 0 : moreTypes.length)];
			types[0] = type;
			for (int i = 1; i < types.length; i++) {
				types[i] = moreTypes[i - 1];
			}
			scanTypes = types;
			return this;
		}

		public HmsScanAnalyzerOptions create() {
			return new HmsScanAnalyzerOptions(scanTypes.clone());
		}
	}
}
