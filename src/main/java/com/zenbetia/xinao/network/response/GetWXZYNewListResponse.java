package com.zenbetia.xinao.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 危险作业的项目列表。
 */
public class GetWXZYNewListResponse extends BaseErrorResponse {

	private boolean success;

	private List<ItemsBean> items;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	public void setItems(List<ItemsBean> items) {
		this.items = items;
	}

	/**
	 * 一个项目及其危险作业申请/作业单完结情况；放入 Intent 时以 Parcelable 传递。
	 */
	public static class ItemsBean implements Parcelable {

		private String gid;

		/** 项目定义 */
		private String code;

		private String name;

		private String typeid;

		private String typename;

		private String process;

		private String processname;

		/** 施工班组长 */
		private String sgdz;

		/** 申请单未/已完结 */
		private String cardpercent;

		/** 作业单未/已完结 */
		private String dangerpercent;

		/** 能否发起申请 */
		private boolean canFq;

		public String getGid() {
			return gid;
		}

		public void setGid(String gid) {
			this.gid = gid;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getTypeid() {
			return typeid;
		}

		public void setTypeid(String typeid) {
			this.typeid = typeid;
		}

		public String getTypename() {
			return typename;
		}

		public void setTypename(String typename) {
			this.typename = typename;
		}

		public String getProcess() {
			return process;
		}

		public void setProcess(String process) {
			this.process = process;
		}

		public String getProcessname() {
			return processname;
		}

		public void setProcessname(String processname) {
			this.processname = processname;
		}

		public String getSgdz() {
			return sgdz;
		}

		public void setSgdz(String sgdz) {
			this.sgdz = sgdz;
		}

		public String getCardpercent() {
			return cardpercent;
		}

		public void setCardpercent(String cardpercent) {
			this.cardpercent = cardpercent;
		}

		public String getDangerpercent() {
			return dangerpercent;
		}

		public void setDangerpercent(String dangerpercent) {
			this.dangerpercent = dangerpercent;
		}

		public boolean isCanFq() {
			return canFq;
		}

		public void setCanFq(boolean canFq) {
			this.canFq = canFq;
		}

		public ItemsBean() {
		}

		protected ItemsBean(Parcel in) {
			gid = in.readString();
			code = in.readString();
			name = in.readString();
			typeid = in.readString();
			typename = in.readString();
			process = in.readString();
			processname = in.readString();
			sgdz = in.readString();
			cardpercent = in.readString();
			dangerpercent = in.readString();
			canFq = in.readByte() != 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(gid);
			dest.writeString(code);
			dest.writeString(name);
			dest.writeString(typeid);
			dest.writeString(typename);
			dest.writeString(process);
			dest.writeString(processname);
			dest.writeString(sgdz);
			dest.writeString(cardpercent);
			dest.writeString(dangerpercent);
			dest.writeByte((byte) (canFq ? 1 : 0));
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
			@Override
			public ItemsBean createFromParcel(Parcel in) {
				return new ItemsBean(in);
			}

			@Override
			public ItemsBean[] newArray(int size) {
				return new ItemsBean[size];
			}
		};
	}
}
