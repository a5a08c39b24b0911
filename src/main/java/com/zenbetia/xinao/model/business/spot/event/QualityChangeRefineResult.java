/*
 * Result of refining a quality change for one event. It carries its own id, the event id, a spot
 * record, a creation-time string, the creating user and a list of check opinions. It can be built
 * empty and filled by setters, or filled at once through the six-argument constructor. It counts
 * as refined only when its spot record has file paths, and results order by creation-time text.
 */
package com.zenbetia.xinao.model.business.spot.event;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SingleSpotInfo;
import com.zenbetia.xinao.util.ListUtil;

import java.util.List;

public class QualityChangeRefineResult extends ABusinessModel implements Comparable<QualityChangeRefineResult>{

	private static final long serialVersionUID = 6077164701967577918L;
	
	private String id;
	
	private String eventId;
	
	private SingleSpotInfo spotInfo;

	private String createdOn;
	
	private User createdBy;

	private List<SpotEventOpinion> checkOpinions;
	
	
	public QualityChangeRefineResult() {
	}

	public QualityChangeRefineResult(String id, String eventId,
			SingleSpotInfo spotInfo, String createdOn, User createdBy,
			List<SpotEventOpinion> checkOpinions) {
		this.id = id;
		this.eventId = eventId;
		this.spotInfo = spotInfo;
		this.createdOn = createdOn;
		this.createdBy = createdBy;
		this.checkOpinions = checkOpinions;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEventId() {
		return eventId;
	}

	public void setEventId(String eventId) {
		this.eventId = eventId;
	}

	public SingleSpotInfo getSpotInfo() {
		return spotInfo;
	}

	public void setSpotInfo(SingleSpotInfo spotInfo) {
		this.spotInfo = spotInfo;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public User getCreatedBy() {
		return createdBy;
	}

	public void setCreatedBy(User createdBy) {
		this.createdBy = createdBy;
	}

	public List<SpotEventOpinion> getCheckOpinions() {
		// Stores what ListUtil.getSafeList returns, so later calls share that list and edits made
		// through it reach this object.
		checkOpinions = ListUtil.getSafeList(checkOpinions);
		return checkOpinions;
	}

	public void setCheckOpinions(List<SpotEventOpinion> checkOpinions) {
		this.checkOpinions = checkOpinions;
	}

	public boolean isRefined() {
		// Reads the field into a local before the null check. A missing spot record, or a path
		// list that ListUtil.isEmpty reports empty, means not refined.
		SingleSpotInfo spotInfo = this.spotInfo;
		return spotInfo != null && !ListUtil.isEmpty(spotInfo.getFilePaths());
	}

	@Override
	public int compareTo(QualityChangeRefineResult another) {
		// A null argument sorts after this result.
		if (another == null) {
			return 1;
		}
		// Case-insensitive text comparison of createdOn; a null createdOn on either side throws
		// NullPointerException.
		return getCreatedOn().compareToIgnoreCase(another.getCreatedOn());
	}


}
