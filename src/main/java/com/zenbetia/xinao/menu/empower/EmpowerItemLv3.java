package com.zenbetia.xinao.menu.empower;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbetia.xinao.network.response.empower.Items;

/**
 * 第三级行（叶子）：一条赋能检查项 items；size 为同组检查项的数量。
 */
public class EmpowerItemLv3 implements MultiItemEntity {

	private Items items;
	private int size;

	public Items getItems() {
		return items;
	}

	public void setItems(Items items) {
		this.items = items;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * 必须是 TYPE_LEVEL_2，适配器按这个类型把行转换为本类。
	 */
	@Override
	public int getItemType() {
		return EmpowerExpandableAdapter.TYPE_LEVEL_2;
	}
}
