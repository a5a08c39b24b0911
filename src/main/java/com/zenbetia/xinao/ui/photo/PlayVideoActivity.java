package com.zenbetia.xinao.ui.photo;

/**
 * 本包（ui.common.photo 的旧副本）里播放视频用的入口，就是 ui.common.photo.PlayVideoActivity。
 */
public class PlayVideoActivity extends com.zenbetia.xinao.ui.common.photo.PlayVideoActivity {
}
