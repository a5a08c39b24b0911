/*
 * Serializable holder that bundles a permission object, a list of requisition items, category
 * titles, detail items grouped by category and a title-to-amount map. It only stores and returns
 * references; it builds none of these collections and does not check that they agree with each
 * other. Java serialization of the container succeeds only if every stored element type is itself
 * serializable.
 */
package com.zenbetia.xinao.model.view;

import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem;
import com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem;
import com.zenbetia.xinao.model.business.permission.MaterialRequisitionPermission;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class MaterialRequisitionInfoContainer implements Serializable {
	private static final long serialVersionUID = -6436790425715183042L;

	/**
	 * Set separately from the lists and map, and null until setMaterialRequisitionPermission is
	 * called.
	 */
	private MaterialRequisitionPermission materialRequisitionPermission;

	/**
	 * 工程领料单列表
	 */
	private List<MaterialRequisitionItem> materialRequisitionItems;

	/**
	 * 分类名称
	 */
	private List<String> materialRequisitionGroupTitle;

	/**
	 * 将各个领料单的明细根据分类区分开
	 */
	private List<List<MaterialRequisitionDetailItem>> materialRequisitionGroupedDetailInfo;

	/**
	 * 将分类的名称和领料单金额进行匹配
	 */
	private Map<String,String> groupTitleToPMoneyMap;

	/**
	 * Returns the stored list itself, so changes through it are seen by every holder of this
	 * container.
	 */
	public List<MaterialRequisitionItem> getMaterialRequisitionItems() {
		return materialRequisitionItems;
	}

	public void setMaterialRequisitionItems(List<MaterialRequisitionItem> materialRequisitionItems) {
		this.materialRequisitionItems = materialRequisitionItems;
	}

	public MaterialRequisitionPermission getMaterialRequisitionPermission() {
		return materialRequisitionPermission;
	}

	public void setMaterialRequisitionPermission(MaterialRequisitionPermission materialRequisitionPermission) {
		this.materialRequisitionPermission = materialRequisitionPermission;
	}

	public List<String> getMaterialRequisitionGroupTitle() {
		return materialRequisitionGroupTitle;
	}

	public void setMaterialRequisitionGroupTitle(List<String> materialRequisitionGroupTitle) {
		this.materialRequisitionGroupTitle = materialRequisitionGroupTitle;
	}

	/**
	 * Nothing here keeps this list the same length or order as the title list, so code that pairs
	 * them by index must set both consistently.
	 */
	public List<List<MaterialRequisitionDetailItem>> getMaterialRequisitionGroupedDetailInfo() {
		return materialRequisitionGroupedDetailInfo;
	}

	public void setMaterialRequisitionGroupedDetailInfo(
			List<List<MaterialRequisitionDetailItem>> materialRequisitionGroupedDetailInfo) {
		this.materialRequisitionGroupedDetailInfo = materialRequisitionGroupedDetailInfo;
	}

	public Map<String, String> getGroupTitleToPMoneyMap() {
		return groupTitleToPMoneyMap;
	}

	public void setGroupTitleToPMoneyMap(Map<String, String> groupTitleToPMoneyMap) {
		this.groupTitleToPMoneyMap = groupTitleToPMoneyMap;
	}


}
