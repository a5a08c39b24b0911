/* Stand-in for the Hikvision VMSNetSDK (camera platform SDK, not rebuilt): the result of a recording query. */
package com.hikvision.vmsnetsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * 录像查询结果：片段列表（从不为 null）。
 */
public class RecordInfo {

	public List<RecordSegment> recSegmentList = new ArrayList<RecordSegment>();
}
