package com.zenbetia.xinao.menu.empower;

import com.zenbetia.xinao.network.response.empower.Audios;
import com.zenbetia.xinao.network.response.empower.Photos;
import java.io.Serializable;
import java.util.List;

/**
 * 可放进 Bundle 的赋能照片与录音列表
 */
public class BundleFiles implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<Photos> photos;
	private List<Audios> audios;

	public List<Photos> getPhotos() {
		return photos;
	}

	public void setPhotos(List<Photos> photos) {
		this.photos = photos;
	}

	public List<Audios> getAudios() {
		return audios;
	}

	public void setAudios(List<Audios> audios) {
		this.audios = audios;
	}
}
