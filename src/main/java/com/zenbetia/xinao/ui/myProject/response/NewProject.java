/*
 * Holds one project record as a plain bean, with one getter and setter per field. Every attribute
 * is kept as a String and passed through unchanged, with no parsing, validation or conversion:
 * counts, flags, times, coordinates and people. Callers that need numbers, booleans or dates must
 * convert the text themselves. They must also expect null, because every field except the overdue
 * count starts as null.
 */
package com.zenbetia.xinao.ui.myProject.response;

public class NewProject {
    private String gid;
    private String code;
	/**
	 * Plain text; no unit or numeric format is enforced here.
	 */
	private String distance;
    private String typeid;
    private String typeName;
    private String name;
    private String ccode;
    private String ecode;
    /**
     * Stored independently of processName; nothing in this class keeps the two consistent.
     */
    private String process;
    private String processName;
    /**
     * Sale and creation times are held as raw text, not parsed dates.
     */
    private String saletime;
    /**
     * The isstop and isgiven flags are strings, so they must be compared with equals rather than
     * ==, and a null means the value was never set.
     */
    private String isstop;
    private String isgiven;
    private String createtime;
    /**
     * Each role field holds free text exactly as it was set.
     */
    private String projectManager;
    private String constructionManager;
    private String supervisionEngineer;
    private String costEngineer;
    private String engineeringTechnician;
    /**
     * Unlike the overdue count below, this count and the fixed count stay null until set.
     */
    private String fixingIssueCount; //整改中问题数量
    private String fixedIssueCount; //已整改问题数量
    /**
     * The only field with a default, so its getter returns "0" rather than null on a fresh object.
     */
    private String overDueIssueCount="0"; //已超期问题数量
    private String address;
    private String adCode;
    private String cityCode;
    /**
     * One string carries both coordinates; their order and separator are not defined by this
     * class.
     */
    private String lonlat;

    public String getOverDueIssueCount() {
		return overDueIssueCount;
	}

	/**
	 * Accepts null, which replaces the "0" default, so the default holds only until the first
	 * call.
	 */
	public void setOverDueIssueCount(String overDueIssueCount) {
		this.overDueIssueCount = overDueIssueCount;
	}
	
    /**
     * Set separately from typeid; this class does not check that the two match.
     */
    public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getCcode() {
        return ccode;
    }

    public void setCcode(String ccode) {
        this.ccode = ccode;
    }

    public String getEcode() {
        return ecode;
    }

    public void setEcode(String ecode) {
        this.ecode = ecode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getProcess() {
        return process;
    }

    public void setProcess(String process) {
        this.process = process;
    }

    public String getIsstop() {
        return isstop;
    }

    public void setIsstop(String isstop) {
        this.isstop = isstop;
    }

    public String getIsgiven() {
        return isgiven;
    }

    public void setIsgiven(String isgiven) {
        this.isgiven = isgiven;
    }

    public String getProjectManager() {
        return projectManager;
    }

    public void setProjectManager(String projectManager) {
        this.projectManager = projectManager;
    }

    public String getSupervisionEngineer() {
        return supervisionEngineer;
    }

    public void setSupervisionEngineer(String supervisionEngineer) {
        this.supervisionEngineer = supervisionEngineer;
    }

    public String getConstructionManager() {
        return constructionManager;
    }

    public void setConstructionManager(String constructionManager) {
        this.constructionManager = constructionManager;
    }

    public String getCostEngineer() {
        return costEngineer;
    }

    public void setCostEngineer(String costEngineer) {
        this.costEngineer = costEngineer;
    }

    public String getEngineeringTechnician() {
        return engineeringTechnician;
    }

    public void setEngineeringTechnician(String engineeringTechnician) {
        this.engineeringTechnician = engineeringTechnician;
    }

    public String getFixingIssueCount() {
        return fixingIssueCount;
    }

    public void setFixingIssueCount(String fixingIssueCount) {
        this.fixingIssueCount = fixingIssueCount;
    }

    public String getFixedIssueCount() {
        return fixedIssueCount;
    }

    public void setFixedIssueCount(String fixedIssueCount) {
        this.fixedIssueCount = fixedIssueCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLonlat() {
        return lonlat;
    }

    public void setLonlat(String lonlat) {
        this.lonlat = lonlat;
    }

    public String getSaletime() {
        return saletime;
    }

    public void setSaletime(String saletime) {
        this.saletime = saletime;
    }
}
