package com.zenbetia.xinao.network.response;

import java.io.Serializable;
import java.util.List;

/**
 * 危险作业字典：一级为作业内容，二级分组(0 危险源辨识、1 安全措施)，三级为具体条目。
 */
public class DicInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int gid;

	private String dname;

	private List<ChildrenBeanX> children;

	public int getGid() {
		return gid;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getDname() {
		return dname;
	}

	public void setDname(String dname) {
		this.dname = dname;
	}

	public List<ChildrenBeanX> getChildren() {
		return children;
	}

	public void setChildren(List<ChildrenBeanX> children) {
		this.children = children;
	}

	public static class ChildrenBeanX implements Serializable {
		private static final long serialVersionUID = 1L;

		private List<ChildrenBean> children;

		public List<ChildrenBean> getChildren() {
			return children;
		}

		public void setChildren(List<ChildrenBean> children) {
			this.children = children;
		}

		/**
		 * 一个字典条目。check 不来自服务端，是界面上的勾选状态。
		 */
		public static class ChildrenBean implements Serializable {
			private static final long serialVersionUID = 1L;

			private int gid;

			private String dname;

			private String dkey;

			/** 是否需要拍照，"1" 为需要 */
			private String ifshow;

			private String tlist;

			private boolean check;

			public int getGid() {
				return gid;
			}

			public void setGid(int gid) {
				this.gid = gid;
			}

			public String getDname() {
				return dname;
			}

			public void setDname(String dname) {
				this.dname = dname;
			}

			public String getDkey() {
				return dkey;
			}

			public void setDkey(String dkey) {
				this.dkey = dkey;
			}

			public String getIfshow() {
				return ifshow;
			}

			public void setIfshow(String ifshow) {
				this.ifshow = ifshow;
			}

			public String getTlist() {
				return tlist;
			}

			public void setTlist(String tlist) {
				this.tlist = tlist;
			}

			public boolean isCheck() {
				return check;
			}

			public void setCheck(boolean check) {
				this.check = check;
			}
		}
	}
}
