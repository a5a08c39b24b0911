package com.melvelin.ecity.android.applibrary.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：名称与其中的图片路径
 */
public class ImageBucket {
	/** 图片数 */
	public int count = 0;
	/** 相册名 */
	public String bucketName;
	/** 图片路径，按拍摄时间由新到旧 */
	public List<String> imageList = new ArrayList<String>();
}
