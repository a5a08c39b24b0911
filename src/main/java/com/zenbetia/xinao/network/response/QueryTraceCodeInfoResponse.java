package com.zenbetia.xinao.network.response;

import java.util.List;

/**
 * 扫物料追溯码得到的物料信息。
 */
public class QueryTraceCodeInfoResponse extends BaseErrorResponse {

	private boolean success;

	private DataBean data;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public DataBean getData() {
		return data;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public static class DataBean {

		/** 名称 */
		private String categoryName;

		/** 单位 */
		private String unitName;

		/** 生产厂家 */
		private String producer;

		private String producerName;

		/** 生产日期 */
		private String productiveTime;

		/** 生产批号 */
		private String productionBatchNo;

		private List<MaterialAttrListBean> materialAttrList;

		private List<AttrsDTO> attrs;

		private ProduceInfoBean produceInfo;

		public String getCategoryName() {
			return categoryName;
		}

		public void setCategoryName(String categoryName) {
			this.categoryName = categoryName;
		}

		public String getUnitName() {
			return unitName;
		}

		public void setUnitName(String unitName) {
			this.unitName = unitName;
		}

		public String getProducer() {
			return producer;
		}

		public void setProducer(String producer) {
			this.producer = producer;
		}

		public String getProducerName() {
			return producerName;
		}

		public void setProducerName(String producerName) {
			this.producerName = producerName;
		}

		public String getProductiveTime() {
			return productiveTime;
		}

		public void setProductiveTime(String productiveTime) {
			this.productiveTime = productiveTime;
		}

		public String getProductionBatchNo() {
			return productionBatchNo;
		}

		public void setProductionBatchNo(String productionBatchNo) {
			this.productionBatchNo = productionBatchNo;
		}

		public List<MaterialAttrListBean> getMaterialAttrList() {
			return materialAttrList;
		}

		public void setMaterialAttrList(List<MaterialAttrListBean> materialAttrList) {
			this.materialAttrList = materialAttrList;
		}

		public List<AttrsDTO> getAttrs() {
			return attrs;
		}

		public void setAttrs(List<AttrsDTO> attrs) {
			this.attrs = attrs;
		}

		public ProduceInfoBean getProduceInfo() {
			return produceInfo;
		}

		public void setProduceInfo(ProduceInfoBean produceInfo) {
			this.produceInfo = produceInfo;
		}

		public static class MaterialAttrListBean {

			private String attrName;

			private String attrValue;

			public String getAttrName() {
				return attrName;
			}

			public void setAttrName(String attrName) {
				this.attrName = attrName;
			}

			public String getAttrValue() {
				return attrValue;
			}

			public void setAttrValue(String attrValue) {
				this.attrValue = attrValue;
			}
		}

		/**
		 * 生产批次信息。
		 */
		public static class ProduceInfoBean {

			/** 批次号/合格证号 */
			private String prodBatch;

			/** 单位 */
			private String prodBatchUnit;

			private List<ProdBatchBean> prodBatchAttrValueCollection;

			public String getProdBatch() {
				return prodBatch;
			}

			public void setProdBatch(String prodBatch) {
				this.prodBatch = prodBatch;
			}

			public String getProdBatchUnit() {
				return prodBatchUnit;
			}

			public void setProdBatchUnit(String prodBatchUnit) {
				this.prodBatchUnit = prodBatchUnit;
			}

			public List<ProdBatchBean> getProdBatchAttrValueCollection() {
				return prodBatchAttrValueCollection;
			}

			public void setProdBatchAttrValueCollection(List<ProdBatchBean> prodBatchAttrValueCollection) {
				this.prodBatchAttrValueCollection = prodBatchAttrValueCollection;
			}
		}
	}

	public static class AttrsDTO {

		private String name;

		private String value;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	public static class ProdBatchBean {

		private List<DictAttrDTOSBean> dictAttrDTOS;

		public List<DictAttrDTOSBean> getDictAttrDTOS() {
			return dictAttrDTOS;
		}

		public void setDictAttrDTOS(List<DictAttrDTOSBean> dictAttrDTOS) {
			this.dictAttrDTOS = dictAttrDTOS;
		}

		public static class DictAttrDTOSBean {

			private String attrName;

			private String attrValue;

			public String getAttrName() {
				return attrName;
			}

			public void setAttrName(String attrName) {
				this.attrName = attrName;
			}

			public String getAttrValue() {
				return attrValue;
			}

			public void setAttrValue(String attrValue) {
				this.attrValue = attrValue;
			}
		}
	}
}
