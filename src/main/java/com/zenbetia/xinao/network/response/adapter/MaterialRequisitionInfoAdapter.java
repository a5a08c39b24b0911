/*
 * Fills a MaterialRequisitionInfoContainer from material requisition responses. The list-response
 * overload sets the permission flags and the list of requisitions. The detail overload stores the
 * given WBS name map in a field and groups the detail items by WBS code, producing parallel lists
 * of group titles and item lists plus a per-title total of pmoney. The name map sits on the
 * singleton between those two steps, so detail conversions running at the same time share it.
 */
package com.zenbetia.xinao.network.response.adapter;

import com.zenbetia.xinao.model.business.permission.MaterialRequisitionPermission;
import com.zenbetia.xinao.model.view.MaterialRequisitionInfoContainer;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionDetailInfoResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.GetMaterialRequisitionListResponse;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.MaterialRequisitionDetailItem;
import com.zenbetia.xinao.network.response.model.GetWLLYInfoDetail.MaterialRequisitionItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MaterialRequisitionInfoAdapter {

	/**
	 * Created lazily on the first getInstance call, with a double-checked lock.
	 */
	private static MaterialRequisitionInfoAdapter instance;

	public static MaterialRequisitionInfoAdapter getInstance() {
		if (instance == null) {
			synchronized (MaterialRequisitionInfoAdapter.class) {
				if (instance == null) {
					instance = new MaterialRequisitionInfoAdapter();
				}
			}
		}
		return instance;
	}
	private MaterialRequisitionInfoAdapter() {
	}

	public void adaptInfoContainer(MaterialRequisitionInfoContainer infoContainer,
								   GetMaterialRequisitionListResponse response) {

		adaptPermission(infoContainer, response);
		adaptListMaterialRequisitionItems(infoContainer, response);
	}

	/**
	 * Maps WBS code to WBS name; set by the detail overload of adaptInfoContainer just before
	 * grouping and read when building group titles and totals.
	 */
	private Map<String, String> mapNameToCode;
	//将物料明细按wbs分组
	public void adaptInfoContainer(MaterialRequisitionInfoContainer infoContainer,
								   GetMaterialRequisitionDetailInfoResponse response,Map<String, String> mapNameToCode) {
		this.mapNameToCode = mapNameToCode;
		divideMaterialRequisitionIntoGroups(infoContainer, response);
	}

	/**
	 * Group order follows the first appearance of each WBS code in the server list, since both
	 * maps are LinkedHashMaps keyed by code and nothing is removed from them.
	 */
	private void divideMaterialRequisitionIntoGroups(MaterialRequisitionInfoContainer infoContainer,
													 GetMaterialRequisitionDetailInfoResponse response) {
		//服务器端物料列表明细
		List<MaterialRequisitionDetailItem> materialRequisitionDetailItems = response.getMaterialRequisitionDetailItems();
		
		//配合linkedhashmap使用，能保证取出的值和添加时的顺序一致
		Map<String,String> mapTitle = new LinkedHashMap<>();//标题
		//按照wbs编码将属于相同编码的规格型号存储到相同的集合
		Map<String, List<com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem>> mapItemsByWbsCode = new LinkedHashMap<>();
		
		List<String> groupTitle = new ArrayList<>();
		List<List<com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem>> lsitItemsByWbsCode = new ArrayList<>();

		//集合转换
		for (MaterialRequisitionDetailItem materialRequisitionDetailItem : materialRequisitionDetailItems) {
			//将服务器端的格式转换为定义的格式
			com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem item = new com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem();

			item.setId(materialRequisitionDetailItem.getGid());
			item.setCode(materialRequisitionDetailItem.getCode());
			item.setName(materialRequisitionDetailItem.getDes());
			item.setGetOn(materialRequisitionDetailItem.getLytime());
			String	currentWbsCode = materialRequisitionDetailItem.getWbscode();
			item.setWbsCode(currentWbsCode);
			item.setCount(materialRequisitionDetailItem.getCount());
			item.setYlNumber(materialRequisitionDetailItem.getYlnumber());
			item.setItemid(materialRequisitionDetailItem.getItemid());
			item.setStorageLoc(materialRequisitionDetailItem.getStorageloc());
			item.setDeleteFlag(materialRequisitionDetailItem.getDelflag());
			item.setBtype(materialRequisitionDetailItem.getBtype());
			item.setCost(materialRequisitionDetailItem.getCost());
			item.setMoney(materialRequisitionDetailItem.getMoney());
			item.setPmoney(materialRequisitionDetailItem.getPmoney());
			item.setTcount(materialRequisitionDetailItem.getTcount());
			//组名 wbsname + wbscode
			//mapNameToCode.get(currentWbsCode)根据wbscode找到对应的wbsname
			String wbsName = mapNameToCode.get(currentWbsCode);
			// A code missing from mapNameToCode gives a null name, and string concatenation turns
			// the title into "null(code)".
			String	newTitle = wbsName + "("+currentWbsCode+")";
			// The title map decides whether the code is new; both maps get the code at the same
			// step, so the get in the else branch always finds a list.
			if (!mapTitle.containsKey(currentWbsCode)) {
				mapTitle.put(currentWbsCode, newTitle);//添加组名
				List<com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem> items = new ArrayList<>();
				items.add(item);
				mapItemsByWbsCode.put(item.getWbsCode(), items);//key:wbscode
			}else {
				mapItemsByWbsCode.get(currentWbsCode).add(item);//key:wbscode
			}
		}
		Set<Map.Entry<String,String>> entrySetTitle = mapTitle.entrySet();
		Set<Map.Entry<String,List<com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem>>> entrySetItem = mapItemsByWbsCode.entrySet();
		// Titles and item lists are appended in the same code order, so groupTitle.get(i) names
		// lsitItemsByWbsCode.get(i).
		for (Map.Entry<String, String> entryTitle : entrySetTitle) {
			groupTitle.add(entryTitle.getValue());
			for (Map.Entry<String, List<com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem>> entryItem : entrySetItem) {
				if (entryTitle.getKey().equals(entryItem.getKey())) {
					lsitItemsByWbsCode.add(entryItem.getValue());
				}
			}
		}

		// Keyed by the same "name(code)" title as groupTitle so a group's total can be looked up
		// by its title; the HashMap itself keeps no order.
		Map<String, String> groupTitleToPMoneyMap = new HashMap<>();
		Set<String> keySet = mapItemsByWbsCode.keySet();
		double sum = 0;
		for (String key : keySet) {
			List<com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem> list = mapItemsByWbsCode.get(key);
			for (com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionDetailItem i : list) {
				// Only items with an empty delete flag add to the total; a non-numeric pmoney
				// makes Double.valueOf throw NumberFormatException.
				if (i.getDeleteFlag().isEmpty()) {
					sum += Double.valueOf(i.getPmoney());
				}
				// The running total is rounded to two places half-up and rewritten after every
				// item, so the last write for a group holds its full total; for example pmoney
				// "12.5" and "3.25" write "12.50" then "15.75", and a group whose items are all
				// flagged gets "0.00".
				BigDecimal bigDecimal = new BigDecimal(String.valueOf(sum));
				BigDecimal setScale = bigDecimal.setScale(2,BigDecimal.ROUND_HALF_UP);
				String wbsname = mapNameToCode.get(key);
				groupTitleToPMoneyMap.put(wbsname+"("+i.getWbsCode() + ")",setScale.toString());
			}
			// Reset so each group's total starts from zero.
			sum = 0;
		}
		infoContainer.setMaterialRequisitionGroupTitle(groupTitle);
		infoContainer.setGroupTitleToPMoneyMap(groupTitleToPMoneyMap);
		infoContainer.setMaterialRequisitionGroupedDetailInfo(lsitItemsByWbsCode);
	}

	private void adaptPermission(MaterialRequisitionInfoContainer infoContainer,
								 GetMaterialRequisitionListResponse response) {
		MaterialRequisitionPermission permission = new MaterialRequisitionPermission();

		// canNoCheck is filled from the response's isNoCheck flag.
		permission.setCanMake(response.isCanMake());
		permission.setCanCheck(response.isCanCheck());
		permission.setCanView(response.isCanView());
		permission.setCanYlDel(response.isCanYlDel());
		permission.setCanNoCheck(response.isNoCheck());

		infoContainer.setMaterialRequisitionPermission(permission);
	}

	/**
	 * Produces one business item per server item, keeping server order, and replaces the
	 * container's item list with it.
	 */
	private void adaptListMaterialRequisitionItems(MaterialRequisitionInfoContainer infoContainer,
												   GetMaterialRequisitionListResponse response) {
		List<MaterialRequisitionItem> materialRequisitionItems = response.getMaterialRequisitionList();

		List<com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem> items = new ArrayList<>();

		for (MaterialRequisitionItem materialRequisitionItem : materialRequisitionItems) {
			com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem item = new com.zenbetia.xinao.model.business.materialrequisition.MaterialRequisitionItem();

			item.setId(materialRequisitionItem.getGid());
			item.setCreaterid(materialRequisitionItem.getCreaterid());
			item.setCreater(materialRequisitionItem.getCreater());
			item.setUnitid(materialRequisitionItem.getUnitid());
			item.setConstructionOrganization(materialRequisitionItem.getSgunit());
			item.setCreatedOn(materialRequisitionItem.getCreatetime());
			item.setStatus(materialRequisitionItem.getState());
			item.setStatusName(materialRequisitionItem.getStatename());
			item.setCheckDes(materialRequisitionItem.getCheckdes());
			item.setName(materialRequisitionItem.getName());
			item.setSgteam(materialRequisitionItem.getSgteam());
			item.setSgteamName(materialRequisitionItem.getSgteamname());
			item.setMoney(materialRequisitionItem.getMoney());
			item.setPmoney(materialRequisitionItem.getPmoney());

			items.add(item);
		}

		infoContainer.setMaterialRequisitionItems(items);
	}
}
