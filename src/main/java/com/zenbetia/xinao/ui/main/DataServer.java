/*
 * Turns a flat list of AppMenu entries into display structures keyed on getType(). getListAppGroup
 * sorts types 0 to 8 into titled AppGroup objects. getWorkSceneData sorts types 0 to 7 into one
 * flat SceneWorkSection list in which header rows precede their items. getScene wraps every entry
 * with no grouping. Relative input order is kept throughout, the two grouping methods drop types
 * outside their range, empty input gives an empty list, and a null list throws from the for-each
 * loop.
 */
package com.zenbetia.xinao.ui.main;

import android.util.Log;

import com.zenbetia.xinao.model.view.AppMenu;

import java.util.ArrayList;
import java.util.List;

public class DataServer {

    // 按类型分组为应用分组
    public static List<AppGroup> getListAppGroup(List<AppMenu> data) {
        List<SceneWorkSection> sameDevice = new ArrayList<>();
        List<AppGroup> listAppGroup = new ArrayList<>();
        List<AppMenu> xmglList = new ArrayList<>();
        List<AppMenu> aqtllist = new ArrayList<>();
        List<AppMenu> gcjcList = new ArrayList<>();
        List<AppMenu> gcskList = new ArrayList<>();
        List<AppMenu> znyyList = new ArrayList<>();
        List<AppMenu> wlglList = new ArrayList<>();
        List<AppMenu> cbglList = new ArrayList<>();
        List<AppMenu> zlglList = new ArrayList<>();
        List<AppMenu> fzyyList = new ArrayList<>();
        // Each menu lands in at most one bucket; a type outside 0 to 8 matches no case and is left
        // out of the result.
        for (AppMenu info : data) {
            // Logs every entry name at error level under the tag TAG, once per input item.
            Log.e("TAG", "getListAppGroup: "+info.getName() );
            sameDevice.add(new SceneWorkSection(info));
              switch (info.getType()) {
                  case 0:
                      xmglList.add(info);
                      break;
                  case 1:
                      aqtllist.add(info);
                      break;
                  case 2:
                      gcjcList.add(info);
                      break;
                  case 3:
                      gcskList.add(info);
                      break;
                  case 4:
                      znyyList.add(info);
                      break;
                  case 5:
                      wlglList.add(info);
                      break;
                  case 6:
                      cbglList.add(info);
                      break;
                  case 7:
                      zlglList.add(info);
                      break;
                  case 8:
                      fzyyList.add(info);
                      break;
                    }
                }
                // Groups are added in fixed type order from 0 to 8 with their titles, and empty
                // buckets produce no group. For types [4, 0, 4] the result is 项目管理 with one menu,
                // then 智能应用 with two.
                if (!xmglList.isEmpty()) {
                    listAppGroup.add(new AppGroup("项目管理", xmglList));
                }
                if (!aqtllist.isEmpty()) {
                    listAppGroup.add(new AppGroup("安全管理", aqtllist));
                }
                if (!gcjcList.isEmpty()) {
                    listAppGroup.add(new AppGroup("工程检查", gcjcList));
                }
                if (!gcskList.isEmpty()) {
                    listAppGroup.add(new AppGroup("工程实况", gcskList));
                }
                if (!znyyList.isEmpty()) {
                    listAppGroup.add(new AppGroup("智能应用", znyyList));
                }
                if (!wlglList.isEmpty()) {
                    listAppGroup.add(new AppGroup("物料管理", wlglList));
                }
                if (!cbglList.isEmpty()) {
                    listAppGroup.add(new AppGroup("成本管理", cbglList));
                }
                if (!zlglList.isEmpty()) {
                    listAppGroup.add(new AppGroup("资料管理", zlglList));
                }
                if (!fzyyList.isEmpty()) {
                    listAppGroup.add(new AppGroup("辅助功能", fzyyList));
                }
                return listAppGroup;
            }

    /**
     * Returns one SceneWorkSection per input menu, in the same order, with no header rows and no
     * filtering by type.
     */
    public static List<SceneWorkSection> getScene(List<AppMenu> data) {
        List<SceneWorkSection> sameDevice = new ArrayList<>();
        for (AppMenu info : data) {
            sameDevice.add(new SceneWorkSection(info));
        }
        return sameDevice;
    }


    /**
     * Builds a sectioned list for a single adapter: each non-empty bucket contributes a
     * SceneWorkSection(true, title) header followed by its menus as item rows.
     */
    public static List<SceneWorkSection> getWorkSceneData(List<AppMenu> data) {

        List<SceneWorkSection> listSceneWork = new ArrayList<>();
        List<AppMenu> xxckList = new ArrayList<>();
        List<AppMenu> zlglList = new ArrayList<>();
        List<AppMenu> wlglList = new ArrayList<>();
        List<AppMenu> aqglList = new ArrayList<>();
        List<AppMenu> jdglList = new ArrayList<>();
        List<AppMenu> fzgnList = new ArrayList<>();
        List<AppMenu> gnpzList = new ArrayList<>();
        List<AppMenu> znsbList = new ArrayList<>();
        // Only types 0 to 7 are kept here; type 8 and any other value are dropped.
        for (AppMenu info : data) {
            switch (info.getType()) {
                case 0:
                    xxckList.add(info);
                    break;
                case 1:
                    zlglList.add(info);
                    break;
                case 2:
                    wlglList.add(info);
                    break;
                case 3:
                    aqglList.add(info);
                    break;
                case 4:
                    jdglList.add(info);
                    break;
                case 5:
                    fzgnList.add(info);
                    break;
                case 6:
                    gnpzList.add(info);
                    break;
                case 7:
                    znsbList.add(info);
                    break;
            }
        }
        // Sections are emitted in the order 0, 1, 2, 7, 3, 4, 5, 6, not by type number. For types
        // [3, 0, 7] the list is the 信息查看 header, the type-0 menu, the 智能设备 header, the type-7
        // menu, the 安全管理 header and then the type-3 menu.
        if (!xxckList.isEmpty()) {
            listSceneWork.add(new SceneWorkSection(true, "信息查看"));
            for (AppMenu info : xxckList) {
                listSceneWork.add(new SceneWorkSection(info));
            }
        }
        if (!zlglList.isEmpty()) {
            listSceneWork.add(new SceneWorkSection(true, "质量管理"));
            for (AppMenu info : zlglList) {
                listSceneWork.add(new SceneWorkSection(info));
            }
        }
        if (!wlglList.isEmpty()) {
            listSceneWork.add(new SceneWorkSection(true, "成本管理"));
            for (AppMenu info : wlglList) {
                listSceneWork.add(new SceneWorkSection(info));
            }
        }
        if (!znsbList.isEmpty()) {
            listSceneWork.add(new SceneWorkSection(true, "智能设备"));
            for (AppMenu info : znsbList) {
                listSceneWork.add(new SceneWorkSection(info));
            }
        }
        if (!aqglList.isEmpty()) {
            listSceneWork.add(new SceneWorkSection(true, "安全管理"));
            for (AppMenu info : aqglList) {
                listSceneWork.add(new SceneWorkSection(info));
            }
        }
        if (!jdglList.isEmpty()) {
            listSceneWork.add(new SceneWorkSection(true, "进度管理"));
            for (AppMenu info : jdglList) {
                listSceneWork.add(new SceneWorkSection(info));
            }
        }
        if (!fzgnList.isEmpty()) {
            listSceneWork.add(new SceneWorkSection(true, "辅助功能"));
            for (AppMenu info : fzgnList) {
                listSceneWork.add(new SceneWorkSection(info));
            }
        }
        // A header is never written without at least one item after it, because each block is
        // guarded by its bucket's isEmpty check.
        if (!gnpzList.isEmpty()) {
            listSceneWork.add(new SceneWorkSection(true, "功能配置"));
            for (AppMenu info : gnpzList) {
                listSceneWork.add(new SceneWorkSection(info));
            }
        }


        return listSceneWork;
    }

}
