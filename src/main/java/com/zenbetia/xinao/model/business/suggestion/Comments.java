package com.zenbetia.xinao.model.business.suggestion;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 建议的一条评论：所属建议、内容、评论人、时间和照片；按时间比较
 */
public class Comments extends ABusinessModel implements Comparable<Comments> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String suggestionId;
	private String content;
	private String createdOn;
	private User createdBy;
	private List<SpotFile> spotFiles = new ArrayList<SpotFile>();

	public void addSpotFile(SpotFile spotFile) {
		if (spotFiles == null) {
			spotFiles = new ArrayList<SpotFile>();
		}
		spotFiles.add(spotFile);
	}

	@Override
	public int compareTo(Comments another) {
		String a = createdOn == null ? "" : createdOn;
		String b = another == null || another.createdOn == null ? "" : another.createdOn;
		return a.compareTo(b);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSuggestionId() {
		return suggestionId;
	}

	public void setSuggestionId(String suggestionId) {
		this.suggestionId = suggestionId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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

	public List<SpotFile> getSpotFiles() {
		return spotFiles;
	}

	public void setSpotFiles(List<SpotFile> spotFiles) {
		this.spotFiles = spotFiles;
	}
}
