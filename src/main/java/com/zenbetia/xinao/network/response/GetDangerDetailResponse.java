package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 危险作业申请详情。history 不来自服务端：查看历史记录时由界面置为 true。
 */
public class GetDangerDetailResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean success;

	/** 当前用户能否审核 */
	private boolean canCheck;

	private boolean history;

	private ItemsBean items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public boolean isCanCheck() {
		return canCheck;
	}

	public void setCanCheck(boolean canCheck) {
		this.canCheck = canCheck;
	}

	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	public ItemsBean getItems() {
		return items;
	}

	public void setItems(ItemsBean items) {
		this.items = items;
	}

	/**
	 * 一次危险作业申请。shstate 为数字字符串(0 取消、4 通过 ...)。
	 */
	public static class ItemsBean implements Serializable {
		private static final long serialVersionUID = 1L;

		private String gid;

		/** 危险作业编号 */
		private String bid;

		private String proid;

		private String proname;

		private String proaddress;

		private String workcontent;

		private String dangerlev;

		private String starttime;

		private String endtime;

		private String operators;

		private String manager;

		private String safedirector;

		private String engineer;

		private String jl;

		private String xcglyfzr;

		private String creater;

		private String createrid;

		private String createtime;

		private String updatetime;

		private String shstate;

		private List<FilesBean> files;

		private List<CheckInfoBean> checkInfo;

		private List<GjjscsBean> gjjscsNameList;

		private List<WxyNameListBean> wxyNameList;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getBid() {
			return bid;
		}

		public void setBid(String bid) {
			this.bid = bid;
		}

		public String getProid() {
			return proid;
		}

		public void setProid(String proid) {
			this.proid = proid;
		}

		public String getProname() {
			return proname;
		}

		public void setProname(String proname) {
			this.proname = proname;
		}

		public String getProaddress() {
			return proaddress;
		}

		public void setProaddress(String proaddress) {
			this.proaddress = proaddress;
		}

		public String getWorkcontent() {
			return workcontent;
		}

		public void setWorkcontent(String workcontent) {
			this.workcontent = workcontent;
		}

		public String getDangerlev() {
			return dangerlev;
		}

		public void setDangerlev(String dangerlev) {
			this.dangerlev = dangerlev;
		}

		public String getStarttime() {
			return starttime;
		}

		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}

		public String getEndtime() {
			return endtime;
		}

		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}

		public String getOperators() {
			return operators;
		}

		public void setOperators(String operators) {
			this.operators = operators;
		}

		public String getManager() {
			return manager;
		}

		public void setManager(String manager) {
			this.manager = manager;
		}

		public String getSafedirector() {
			return safedirector;
		}

		public void setSafedirector(String safedirector) {
			this.safedirector = safedirector;
		}

		public String getEngineer() {
			return engineer;
		}

		public void setEngineer(String engineer) {
			this.engineer = engineer;
		}

		public String getJl() {
			return jl;
		}

		public void setJl(String jl) {
			this.jl = jl;
		}

		public String getXcglyfzr() {
			return xcglyfzr;
		}

		public void setXcglyfzr(String xcglyfzr) {
			this.xcglyfzr = xcglyfzr;
		}

		public String getCreater() {
			return creater;
		}

		public void setCreater(String creater) {
			this.creater = creater;
		}

		public String getCreaterid() {
			return createrid;
		}

		public void setCreaterid(String createrid) {
			this.createrid = createrid;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public String getUpdatetime() {
			return updatetime;
		}

		public void setUpdatetime(String updatetime) {
			this.updatetime = updatetime;
		}

		public String getShstate() {
			return shstate;
		}

		public void setShstate(String shstate) {
			this.shstate = shstate;
		}

		public List<FilesBean> getFiles() {
			return files;
		}

		public void setFiles(List<FilesBean> files) {
			this.files = files;
		}

		public List<CheckInfoBean> getCheckInfo() {
			return checkInfo;
		}

		public void setCheckInfo(List<CheckInfoBean> checkInfo) {
			this.checkInfo = checkInfo;
		}

		public List<GjjscsBean> getGjjscsNameList() {
			return gjjscsNameList;
		}

		public void setGjjscsNameList(List<GjjscsBean> gjjscsNameList) {
			this.gjjscsNameList = gjjscsNameList;
		}

		public List<WxyNameListBean> getWxyNameList() {
			return wxyNameList;
		}

		public void setWxyNameList(List<WxyNameListBean> wxyNameList) {
			this.wxyNameList = wxyNameList;
		}
	}
}
