package com.zenbetia.xinao.model.view;

import java.io.Serializable;

/**
 * 工作台/侧栏的一个菜单项（菜单目录 comandlist.xml 的 Menu）：名称、图标名、分组类型、
 * 位置，以及点击时执行的命令；id 与 imgUrl 来自登录返回的菜单。
 */
public class AppMenu implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 菜单所在位置：左侧栏、右侧栏、主界面 */
	public enum EPlacement {
		MENU_LEFT, MENU_RIGHT, MENU_CENTER
	}

	private String id;
	private String name;
	private String subName;
	private String iconName;
	private String imgUrl;
	/** 工作台分组：0 项目管理 ... 8 辅助功能 */
	private int type;
	private boolean deleteable;
	private boolean dragable;
	private boolean configurable;
	private boolean canAdd;
	private boolean canDel;
	/** 编辑常用应用时点击不跳转 */
	private boolean canJump = true;
	private EPlacement placement = EPlacement.MENU_CENTER;
	private AMenuComand aMenuComand;

	public AppMenu() {
	}

	public AppMenu(String name) {
		this.name = name;
	}

	/** 执行菜单命令；没有命令时返回 false */
	public boolean execute() {
		return aMenuComand != null && aMenuComand.execute();
	}

	/** 图标资源 id（由命令按图标名给出）；没有命令时为 -1 */
	public int getMenuIconResourceId() {
		if (aMenuComand == null) {
			return -1;
		}
		return aMenuComand.getMenuIconResourceId(iconName);
	}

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

	public String getSubName() {
		return subName;
	}

	public void setSubName(String subName) {
		this.subName = subName;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isDeleteable() {
		return deleteable;
	}

	public void setDeleteable(boolean deleteable) {
		this.deleteable = deleteable;
	}

	public boolean isDragable() {
		return dragable;
	}

	public void setDragable(boolean dragable) {
		this.dragable = dragable;
	}

	public boolean isConfigurable() {
		return configurable;
	}

	public void setConfigurable(boolean configurable) {
		this.configurable = configurable;
	}

	public boolean isCanAdd() {
		return canAdd;
	}

	public void setCanAdd(boolean canAdd) {
		this.canAdd = canAdd;
	}

	public boolean isCanDel() {
		return canDel;
	}

	public void setCanDel(boolean canDel) {
		this.canDel = canDel;
	}

	public boolean isCanJump() {
		return canJump;
	}

	public void setCanJump(boolean canJump) {
		this.canJump = canJump;
	}

	public EPlacement getPlacement() {
		return placement;
	}

	public void setPlacement(EPlacement placement) {
		this.placement = placement;
	}

	public AMenuComand getAMenuComand() {
		return aMenuComand;
	}

	public void setAMenuComand(AMenuComand aMenuComand) {
		this.aMenuComand = aMenuComand;
	}
}
