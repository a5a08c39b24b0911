/*
 * Builds the menu model from the comandlist XML resource and serves it through static getters.
 * analyzeTablesXML runs parseFromXML on the calling thread. That fills two shared static
 * collections: tabMenus in document order, and tabMenu2Menus, which maps each Category to its
 * AppMenu list. Categories named LeftSide and RightSide hold the side menus: getTabMenus leaves
 * them out, and the side getters look them up. Each Comand entry becomes a command object through
 * reflection.
 */
package com.zenbetia.xinao.menu;

import android.content.res.Resources;

import com.zenbetia.android.log.LogUtil;
import com.zenbetia.xinao.model.view.AMenuComand;
import com.zenbetia.xinao.model.view.AppMenu;
import com.zenbetia.xinao.model.view.tab.TabMenu;
import com.zenbetia.xinao.util.ResourceUtil;
import com.z3app.android.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MenuFactory {
	private static final String TAG = "MenuFactory";
	
	/** 标签 */
	public static final String KEY_TAB_MENU = "menu";
	/** 菜单名称 */
	public static final String KEY_MENU_NAME = "name";
	/** 菜单图标名称 */
	public static final String KEY_MENU_ICON_NAME = "IconName";
	/** 菜单是否可以删除 */
	public static final String KEY_MENU_DELETABLE = "Deleteable";
	/** 菜单是否可以拖动 */
	public static final String KEY_MENU_DRAGABLE = "Dragable";
	/** 菜单是否可以配置 */
	public static final String KEY_MENU_CONFIGURABLE = "Configurable";
	/** 菜单二级名称 */
	public static final String KEY_MENU_SUBNAME = "SubName";
	/** 菜单命令 */
	public static final String KEY_MENU_COMMAND = "Comand";
	/** 菜单类型 */
	public static final String KEY_MENU_TYPE = "Type";
	
	/** 左侧菜单名称 */
	private static final String KEY_LEFT_MENU = "LeftSide";
	/** 右侧菜单名称 */
	private static final String KEY_RIGHT_MENU = "RightSide";

	/** 保存标签和标签下所有菜单的映射 */
	private static Map<TabMenu, List<AppMenu>> tabMenu2Menus = new HashMap<TabMenu, List<AppMenu>>();
	/** 保存标签菜单 */
	private static List<TabMenu> tabMenus = new ArrayList<TabMenu>();

	/**
	 * parse all tabs and their menus, left side menus and right side menus form
	 * the command list xml before returning.
	 * 
	 * @param resources
	 *            resources holding the xml
	 */
	public static void analyzeTablesXML(Resources resources) {

		// Returns once parsing has finished, so the getters see the complete menus.
		parseFromXML(resources);
	}

	private static void parseInBackground(final Resources resources) {
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				parseFromXML(resources);
			}
		});
		thread.start();
	}

	private static void parseFromXML(Resources resources) {

		try {
			final String TABLE = "Category";// 标签
			final String MENU = "Menu";// 菜单
			List<AppMenu> for_read_Menus = null;
			TabMenu for_read_TabMenu = null;
			AppMenu for_read_Menu = null;
			XmlPullParser xmlPullParser = resources.getXml(ResourceUtil
					.getXmlResourceId("comandlist"));
			int event_type = xmlPullParser.getEventType();

			// parseMenu calls nextText, which leaves the parser on a child's end tag, so next()
			// below steps past that end tag without this switch seeing it.
			while (XmlPullParser.END_DOCUMENT != event_type) {
				switch (event_type) {
				case XmlPullParser.START_DOCUMENT: {
					// 开始解析
					tabMenu2Menus.clear();
					tabMenus.clear();
					break;
				}
				case XmlPullParser.END_DOCUMENT: {
					// 结束解析
					break;
				}
				case XmlPullParser.START_TAG: {
					// 开始标签
					String tag_name = xmlPullParser.getName();
					// 如果是table的tag，则新建一个list并赋值给for_read_Menus
					if (TABLE.equalsIgnoreCase(tag_name)) {
						// A Category tag supplies name, iconName and configurable; only the text
						// "1", in any case, makes the tab configurable, and a missing attribute
						// gives false.
						String menuName = xmlPullParser.getAttributeValue(null, "name");
						String configurableString = xmlPullParser.getAttributeValue(null,
								"configurable");
						boolean configurable = "1".equalsIgnoreCase(configurableString);
						String iconName = xmlPullParser.getAttributeValue(null, "iconName");
						for_read_TabMenu = new TabMenu(menuName, iconName, configurable);
						tabMenus.add(for_read_TabMenu);
						for_read_Menus = new ArrayList<AppMenu>();
					}
					// Menus are collected only inside an open Category, because for_read_Menus is
					// null before the first Category and after each one closes.
					if (for_read_Menus != null) {
						// 如果是menu的tag，则新建一个menu并赋值给for_read_menu
						if (MENU.equalsIgnoreCase(tag_name)) {
							for_read_Menu = new AppMenu();
						}
						// Every start tag inside an open menu goes to parseMenu, including the
						// Menu tag itself, which parseMenu matches against KEY_TAB_MENU and uses
						// only to set placement.
						if (for_read_Menu != null) {
							parseMenu(xmlPullParser, for_read_TabMenu.getName(), tag_name, for_read_Menu);
						}
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					// 结束标签
					if (TABLE.equalsIgnoreCase(xmlPullParser.getName())) {
						if (for_read_Menus != null) {
							tabMenu2Menus.put(for_read_TabMenu, for_read_Menus);
						}
						for_read_Menus = null;
					} else if (MENU.equalsIgnoreCase(xmlPullParser.getName())) {
						if (for_read_Menu != null) {
							for_read_Menus.add(for_read_Menu);
						}
						for_read_Menu = null;
					}
					break;
				}
				default:
					break;
				}
				event_type = xmlPullParser.next();
			}
		} catch (Exception e) {
			// Errors are logged and rethrown unchecked, so analyzeTablesXML fails for its caller
			// and the collections keep whatever was read before the error.
			LogUtil.e(TAG, e);
			throw new RuntimeException(e);
		}
	}

	/**
	 * set the placement of the menu from its category and read the value of
	 * the given child tag into the menu.
	 * 
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private static void parseMenu(XmlPullParser xmlPullParser, String categoryName, String name, AppMenu appMenu)
			throws XmlPullParserException, IOException {
		// Placement follows the enclosing Category name, ignoring case: LeftSide gives MENU_LEFT,
		// RightSide gives MENU_RIGHT, and any other name gives MENU_CENTER.
		if (KEY_LEFT_MENU.equalsIgnoreCase(categoryName)) {
			appMenu.setPlacement(AppMenu.EPlacement.MENU_LEFT);
		} else if (KEY_RIGHT_MENU.equalsIgnoreCase(categoryName)) {
			appMenu.setPlacement(AppMenu.EPlacement.MENU_RIGHT);
		} else {
			appMenu.setPlacement(AppMenu.EPlacement.MENU_CENTER);
		}
		
		if (KEY_TAB_MENU.equalsIgnoreCase(name)) {// 如果直接是menu的tag，则直接返回
			return;
		}
		
		// Empty content is normalised to "" so the comparisons below never meet null.
		String content = xmlPullParser.nextText();// 下一个节点内容
		content = StringUtil.isEmpty(content) ? "" : content;// 防止空指针异常
		if (KEY_MENU_NAME.equalsIgnoreCase(name)) {
			appMenu.setName(content);
		} else if (KEY_MENU_ICON_NAME.equalsIgnoreCase(name)) {
			appMenu.setIconName(content);
		} else if (KEY_MENU_DELETABLE.equalsIgnoreCase(name)) {
			// Boolean children are true only for the text "1"; both "true" and "0" give false.
			appMenu.setDeleteable(content.equalsIgnoreCase("1"));
		} else if (KEY_MENU_DRAGABLE.equalsIgnoreCase(name)) {
			appMenu.setDragable(content.equalsIgnoreCase("1"));
		} else if (KEY_MENU_CONFIGURABLE.equalsIgnoreCase(name)) {
			appMenu.setConfigurable(content.equalsIgnoreCase("1"));
		} else if (KEY_MENU_SUBNAME.equalsIgnoreCase(name)) {
			appMenu.setSubName(content);
		} else if (KEY_MENU_COMMAND.equalsIgnoreCase(name)) {
			appMenu.setAMenuComand(getMenuCommand(content));
		} else if (KEY_MENU_TYPE.equalsIgnoreCase(name)) {
			// Integer.parseInt throws on empty or non-numeric text. For example, an empty Type
			// becomes "" and fails, which ends the whole parse.
			appMenu.setType(Integer.parseInt(content));
		}
	}

	/**
	 * Returns the shared map itself rather than a copy, so a caller's changes alter what every
	 * later getter sees.
	 */
	public static Map<TabMenu, List<AppMenu>> getTabMenu2Menus() {
		return tabMenu2Menus;
	}

	/**
	 * get all tab menu.
	 */
	public static List<TabMenu> getTabMenus() {
		// Builds a new list on each call, in XML order, leaving out the LeftSide and RightSide
		// categories.
		List<TabMenu> mainTabs = new ArrayList<TabMenu>();
		for (TabMenu tabMenu : tabMenus) {
			if (!KEY_LEFT_MENU.equalsIgnoreCase(tabMenu.getName())
					&& !KEY_RIGHT_MENU.equalsIgnoreCase(tabMenu.getName())) {
				mainTabs.add(tabMenu);
			}
		}
		return mainTabs;
	}

	/**
	 * get all left side menu.
	 */
	public static List<AppMenu> getLeftSideMenus() {
		return getSideMenus(KEY_LEFT_MENU);
	}

	/**
	 * get all right side menu.
	 */
	public static List<AppMenu> getRightSideMenus() {
		return getSideMenus(KEY_RIGHT_MENU);
	}

	private static List<AppMenu> getSideMenus(String sideName) {
		Set<TabMenu> keys = tabMenu2Menus.keySet();
		for (TabMenu tabMenu : keys) {
			if (sideName.equalsIgnoreCase(tabMenu.getName())) {
				// Returns the stored list itself when the side category exists; otherwise it
				// returns a fresh empty list that is not kept.
				return tabMenu2Menus.get(tabMenu);
			}
		}
		// 如果没有找到指定的菜单组，则新建一个
		return new ArrayList<AppMenu>();
	}

	/**
	 * instantiate the command class with the given name, or an empty command
	 * if that fails.
	 */
	public static AMenuComand getMenuCommand(String menuName) {
		// An empty name, or any reflection failure, falls back to EmptyComandXtd. Such failures
		// include an unknown class, one without an accessible no-argument constructor, or one that
		// is not an AMenuComand.
		if (StringUtil.isEmpty(menuName)) {
			return new EmptyComandXtd();
		}
		try {
			return (AMenuComand) (Class.forName(menuName)).newInstance();
		} catch (Exception e) {
			LogUtil.e(TAG, e);
			e.printStackTrace();
			return new EmptyComandXtd();
		}
	}
}
