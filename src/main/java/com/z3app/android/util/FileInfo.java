package com.z3app.android.util;

/**
 * 文件信息
 */
public class FileInfo {
	/** 文件名 */
	public String Name;
	/** 完整路径 */
	public String Path;
	/** 大小（字节） */
	public long Size;
	/** 最后修改时间（毫秒） */
	public long LastModified;
	/** 是否为目录 */
	public boolean IsDirectory;
}
