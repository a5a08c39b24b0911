package com.zenbetia.xinao.ui.photo;

/**
 * 本包（ui.common.photo 的旧副本）里录像用的入口，就是 ui.common.photo.TakeVideoActivity。
 */
public class TakeVideoActivity extends com.zenbetia.xinao.ui.common.photo.TakeVideoActivity {
}
