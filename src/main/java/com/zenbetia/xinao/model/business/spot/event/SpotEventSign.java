package com.zenbetia.xinao.model.business.spot.event;

import android.location.Location;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;

/**
 * 现场事件（交底、会审、验收等）的签到：事件 id、签到人、说明、签到时间和位置。
 * 签到时间不为空即视为已签到。位置另存经纬度，便于序列化（签到二维码中的 JSON）。
 */
public class SpotEventSign extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	private String id;
	private User signedBy;
	private String comments;
	private String signedOn;
	private transient Location location;
	private double latitude;
	private double longitude;
	private boolean hasLocation;

	public SpotEventSign() {
	}

	public SpotEventSign(String id, User signedBy, String comments) {
		this.id = id;
		this.signedBy = signedBy;
		this.comments = comments;
	}

	public SpotEventSign(String id, User signedBy, String comments, Location location) {
		this(id, signedBy, comments);
		setLocation(location);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public User getSignedBy() {
		return signedBy;
	}

	public void setSignedBy(User signedBy) {
		this.signedBy = signedBy;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSignedOn() {
		return signedOn;
	}

	public void setSignedOn(String signedOn) {
		this.signedOn = signedOn;
	}

	/** 签到时间不为空即已签到 */
	public boolean isSigned() {
		return signedOn != null && signedOn.trim().length() > 0;
	}

	/** 签到位置；没有位置时为 null */
	public Location getLocation() {
		if (location == null && hasLocation) {
			location = new Location("sign");
			location.setLatitude(latitude);
			location.setLongitude(longitude);
		}
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
		this.hasLocation = location != null;
		if (location != null) {
			this.latitude = location.getLatitude();
			this.longitude = location.getLongitude();
		}
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
