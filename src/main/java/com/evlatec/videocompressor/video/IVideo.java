package com.evlatec.videocompressor.video;

/**
 * 一个待压缩的视频
 */
public interface IVideo {

	/** 原视频路径 */
	String getInputFilePath();

	/** 压缩结果路径 */
	String getOutputFilePath();
}
