package com.zenbetia.xinao.model.business;

import com.zenbetia.xinao.model.business.constructtask.ConstructTaskProjectInfo;
import com.zenbetia.xinao.model.business.project.HaiKangLiveProjectInfo;
import com.zenbetia.xinao.model.business.project.LivePublishProjectInfo;
import com.zenbetia.xinao.model.business.project.MaterialRequisitionProjectInfo;
import com.zenbetia.xinao.model.business.project.ProjectPersonnelInfo;
import com.zenbetia.xinao.model.business.project.ThreeChangeFunctionProjectInfo;
import com.zenbetia.xinao.model.business.project.ThreeFunctionProjectInfo;
import com.zenbetia.xinao.model.business.stuffCancelation.StuffCancelationProjectInfo;

/**
 * 业务层的项目：由各列表接口的适配器转换而来，附带各功能模块自己的项目信息。
 */
public class Project extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	/** 项目ID */
	private String id;
	/** 项目名称 */
	private String name;
	/** 项目编号 */
	private String definition;
	/** 项目类型ID */
	private String typeid;
	/** 项目类型名称 */
	private String type;
	/** 所属公司编码 */
	private String ecode;
	private String ccode;
	/** 地址 */
	private String address;
	/** 区域 */
	private String area;
	/** 位置（经纬度） */
	private String location;
	/** 当前阶段 */
	private String currentPhase;
	/** 当前阶段ID */
	private String currentPhaseId;
	/** 计划开工 */
	private String startTime;
	/** 计划完工 */
	private String endTime;
	/** 实际开工 */
	private String sttrue;
	/** 实际完工 */
	private String ettrue;
	private String hktime;
	/** 创建时间 */
	private String createdOn;
	private String udate;
	private String updateTime;
	/** 是否小工商 */
	private String issmallbusiness;
	private String isgiven;
	/** 是否停工 */
	private String isstop;
	private String fszycode;
	private String fszystate;
	private String fszyinfo;
	/** 备注 */
	private String memo;
	/** 进度 */
	private String percent;
	private String state;
	private String measureBeforeCoverState;
	/** 质量整改完成数 */
	private String zlzgfinishnum;
	/** 质量整改进行中数 */
	private String zlzgonnum;
	/** 质量整改超期数 */
	private String zlzgovernum;
	/** 与当前位置的距离 */
	private double distance;
	/** 是否置顶 */
	private boolean top;
	private boolean canScore;
	private boolean enterScoreFlag;
	/** 项目人员 */
	private ProjectPersonnelInfo personnelInfo;
	private ThreeFunctionProjectInfo threeFunctionProjectInfo;
	private ThreeChangeFunctionProjectInfo threeChangeFunctionProjectInfo;
	private MaterialRequisitionProjectInfo materialRequisitionProjectInfo;
	private ConstructTaskProjectInfo constructTaskProjectInfo;
	private LivePublishProjectInfo livePublishProjectInfo;
	private HaiKangLiveProjectInfo haiKangLiveProjectInfo;
	/** 物料核销的项目信息 */
	private StuffCancelationProjectInfo stuffCancelationProjectInfo;
	/** 项目是否已完工、工作是否已完成（没有接口下发，保持为 false） */
	private boolean finished;
	private boolean workDone;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefinition() {
		return definition;
	}

	public void setDefinition(String definition) {
		this.definition = definition;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getCcode() {
		return ccode;
	}

	public void setCcode(String ccode) {
		this.ccode = ccode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getCurrentPhase() {
		return currentPhase;
	}

	public void setCurrentPhase(String currentPhase) {
		this.currentPhase = currentPhase;
	}

	public String getCurrentPhaseId() {
		return currentPhaseId;
	}

	public void setCurrentPhaseId(String currentPhaseId) {
		this.currentPhaseId = currentPhaseId;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSttrue() {
		return sttrue;
	}

	public void setSttrue(String sttrue) {
		this.sttrue = sttrue;
	}

	public String getEttrue() {
		return ettrue;
	}

	public void setEttrue(String ettrue) {
		this.ettrue = ettrue;
	}

	public String getHktime() {
		return hktime;
	}

	public void setHktime(String hktime) {
		this.hktime = hktime;
	}

	public String getCreatedOn() {
		return createdOn;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}

	public String getUdate() {
		return udate;
	}

	public void setUdate(String udate) {
		this.udate = udate;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getIssmallbusiness() {
		return issmallbusiness;
	}

	public void setIssmallbusiness(String issmallbusiness) {
		this.issmallbusiness = issmallbusiness;
	}

	public String getIsgiven() {
		return isgiven;
	}

	public void setIsgiven(String isgiven) {
		this.isgiven = isgiven;
	}

	public String getIsstop() {
		return isstop;
	}

	public void setIsstop(String isstop) {
		this.isstop = isstop;
	}

	public String getFszycode() {
		return fszycode;
	}

	public void setFszycode(String fszycode) {
		this.fszycode = fszycode;
	}

	public String getFszystate() {
		return fszystate;
	}

	public void setFszystate(String fszystate) {
		this.fszystate = fszystate;
	}

	public String getFszyinfo() {
		return fszyinfo;
	}

	public void setFszyinfo(String fszyinfo) {
		this.fszyinfo = fszyinfo;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMeasureBeforeCoverState() {
		return measureBeforeCoverState;
	}

	public void setMeasureBeforeCoverState(String measureBeforeCoverState) {
		this.measureBeforeCoverState = measureBeforeCoverState;
	}

	public String getZlzgfinishnum() {
		return zlzgfinishnum;
	}

	public void setZlzgfinishnum(String zlzgfinishnum) {
		this.zlzgfinishnum = zlzgfinishnum;
	}

	public String getZlzgonnum() {
		return zlzgonnum;
	}

	public void setZlzgonnum(String zlzgonnum) {
		this.zlzgonnum = zlzgonnum;
	}

	public String getZlzgovernum() {
		return zlzgovernum;
	}

	public void setZlzgovernum(String zlzgovernum) {
		this.zlzgovernum = zlzgovernum;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public boolean isCanScore() {
		return canScore;
	}

	public void setCanScore(boolean canScore) {
		this.canScore = canScore;
	}

	public boolean isEnterScoreFlag() {
		return enterScoreFlag;
	}

	public void setEnterScoreFlag(boolean enterScoreFlag) {
		this.enterScoreFlag = enterScoreFlag;
	}

	public ProjectPersonnelInfo getPersonnelInfo() {
		return personnelInfo;
	}

	public void setPersonnelInfo(ProjectPersonnelInfo personnelInfo) {
		this.personnelInfo = personnelInfo;
	}

	public ThreeFunctionProjectInfo getThreeFunctionProjectInfo() {
		return threeFunctionProjectInfo;
	}

	public void setThreeFunctionProjectInfo(ThreeFunctionProjectInfo threeFunctionProjectInfo) {
		this.threeFunctionProjectInfo = threeFunctionProjectInfo;
	}

	public ThreeChangeFunctionProjectInfo getThreeChangeFunctionProjectInfo() {
		return threeChangeFunctionProjectInfo;
	}

	public void setThreeChangeFunctionProjectInfo(ThreeChangeFunctionProjectInfo threeChangeFunctionProjectInfo) {
		this.threeChangeFunctionProjectInfo = threeChangeFunctionProjectInfo;
	}

	public MaterialRequisitionProjectInfo getMaterialRequisitionProjectInfo() {
		return materialRequisitionProjectInfo;
	}

	public void setMaterialRequisitionProjectInfo(MaterialRequisitionProjectInfo materialRequisitionProjectInfo) {
		this.materialRequisitionProjectInfo = materialRequisitionProjectInfo;
	}

	public ConstructTaskProjectInfo getConstructTaskProjectInfo() {
		return constructTaskProjectInfo;
	}

	public void setConstructTaskProjectInfo(ConstructTaskProjectInfo constructTaskProjectInfo) {
		this.constructTaskProjectInfo = constructTaskProjectInfo;
	}

	public LivePublishProjectInfo getLivePublishProjectInfo() {
		return livePublishProjectInfo;
	}

	public void setLivePublishProjectInfo(LivePublishProjectInfo livePublishProjectInfo) {
		this.livePublishProjectInfo = livePublishProjectInfo;
	}

	public HaiKangLiveProjectInfo getHaiKangLiveProjectInfo() {
		return haiKangLiveProjectInfo;
	}

	public void setHaiKangLiveProjectInfo(HaiKangLiveProjectInfo haiKangLiveProjectInfo) {
		this.haiKangLiveProjectInfo = haiKangLiveProjectInfo;
	}

	public StuffCancelationProjectInfo getStuffCancelationProjectInfo() {
		return stuffCancelationProjectInfo;
	}

	public void setCancelationProjectInfo(StuffCancelationProjectInfo stuffCancelationProjectInfo) {
		this.stuffCancelationProjectInfo = stuffCancelationProjectInfo;
	}

	public boolean isFinished() {
		return finished;
	}

	public boolean isWorkDone() {
		return workDone;
	}
}
