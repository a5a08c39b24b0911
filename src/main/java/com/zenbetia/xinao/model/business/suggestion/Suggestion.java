package com.zenbetia.xinao.model.business.suggestion;

import com.zenbetia.xinao.model.business.ABusinessModel;
import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import java.util.ArrayList;
import java.util.List;

/**
 * 优化建议：标题、内容、类型、所属项目、发起人、点赞与回复数、采纳状态和照片；按创建时间比较
 */
public class Suggestion extends ABusinessModel implements Comparable<Suggestion> {

	private static final long serialVersionUID = 1L;

	private String id;
	private String type;
	private String title;
	private String content;
	private String proid;
	private String name;
	private String code;
	private String value;
	private String valuedes;
	private String createdOn;
	private User createdBy;
	private int replyCount;
	private int agreeCount;
	private boolean like;
	private boolean adopted;
	private User adoptedBy;
	private String adoptedOn;
	private boolean canAdopt;
	private List<SpotFile> spotFiles = new ArrayList<SpotFile>();

	public void addSpotFile(SpotFile spotFile) {
		if (spotFiles == null) {
			spotFiles = new ArrayList<SpotFile>();
		}
		spotFiles.add(spotFile);
	}

	/** 各照片的路径（与 spotFiles 顺序一致） */
	public List<String> getFilePaths() {
		List<String> paths = new ArrayList<String>();
		if (spotFiles != null) {
			for (SpotFile file : spotFiles) {
				paths.add(file.getPath());
			}
		}
		return paths;
	}

	@Override
	public int compareTo(Suggestion another) {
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getProid() {
		return proid;
	}

	public void setProid(String proid) {
		this.proid = proid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValuedes() {
		return valuedes;
	}

	public void setValuedes(String valuedes) {
		this.valuedes = valuedes;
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

	public int getReplyCount() {
		return replyCount;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public int getAgreeCount() {
		return agreeCount;
	}

	public void setAgreeCount(int agreeCount) {
		this.agreeCount = agreeCount;
	}

	public boolean isLike() {
		return like;
	}

	public void setLike(boolean like) {
		this.like = like;
	}

	public boolean isAdopted() {
		return adopted;
	}

	public void setAdopted(boolean adopted) {
		this.adopted = adopted;
	}

	public User getAdoptedBy() {
		return adoptedBy;
	}

	public void setAdoptedBy(User adoptedBy) {
		this.adoptedBy = adoptedBy;
	}

	public String getAdoptedOn() {
		return adoptedOn;
	}

	public void setAdoptedOn(String adoptedOn) {
		this.adoptedOn = adoptedOn;
	}

	public boolean isCanAdopt() {
		return canAdopt;
	}

	public void setCanAdopt(boolean canAdopt) {
		this.canAdopt = canAdopt;
	}

	public List<SpotFile> getSpotFiles() {
		return spotFiles;
	}

	public void setSpotFiles(List<SpotFile> spotFiles) {
		this.spotFiles = spotFiles;
	}
}
