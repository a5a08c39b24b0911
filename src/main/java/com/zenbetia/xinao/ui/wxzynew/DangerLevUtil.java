/*
 * Turns a danger level and a work description into a display label that adds the measurement range
 * for work at height (高处作业), foundation pits (基坑) or lifting (吊装作业). getDangerLev takes the level
 * as a digit code "1" to "4", and getDangerStringLev takes it as a label such as "一级". Both use
 * switch fall-through, so a level 1 or 2 entry that matches none of the three keywords drops into
 * the next level's checks and ends at the level 3 catch-all "三级". Level 4 yields a label only for
 * work at height; other level 4 work and unknown levels return an empty string.
 */
package com.zenbetia.xinao.ui.wxzynew;

public class DangerLevUtil {

    /**
     * Both arguments must be non-null, because switching on a null String or calling contains on
     * null throws NullPointerException.
     */
    public static String getDangerLev(String lev, String workcontent) {

        switch (lev) {
            case "1":
                // Keywords are tested in a fixed order, so content containing both 高处作业 and 基坑
                // gets the height label. For example, lev "1" with content "基坑开挖" returns
                // "一级(H≥5m)".
                if (workcontent.contains("高处作业"))
                    return "一级(2m≤h≤5m)";
                else if (workcontent.contains("基坑"))
                    return "一级(H≥5m)";
                else if (workcontent.contains("吊装作业"))
                    return "一级(m>100t)";
                // 未匹配时继续按下一等级判断
            case "2":
                // Reached for lev "2" or by fall-through from "1". For example, lev "1" with
                // content "动火作业" matches nothing here either and continues into case "3".
                if (workcontent.contains("高处作业"))
                    return "二级(5m<h≤15m)";
                else if (workcontent.contains("基坑"))
                    return "二级(3m≤H<5m)";
                else if (workcontent.contains("吊装作业"))
                    return "二级(≥40t~≤100t)";
                // 未匹配时继续按下一等级判断
            case "3":
                // Every path through this case returns, so no level 1 to 3 input can reach case
                // "4". Non-matching content gets the bare "三级".
                if (workcontent.contains("高处作业"))
                    return "三级(15m<h≤30m)";
                else if (workcontent.contains("基坑"))
                    return "三级(1.5m≤H<3m)";
                else if (workcontent.contains("吊装作业"))
                    return "三级(m<40t)";
                else
                    return "三级";
            case "4":
                if (workcontent.contains("高处作业"))
                    return "四级(h>30m)";
                // Level 4 content without 高处作业 breaks out and gets the empty string below.
                break;
        }

        return "";

    }


    /**
     * Uses the same table and the same fall-through as getDangerLev, keyed by the label text
     * rather than the digit.
     */
    public static String getDangerStringLev(String string, String workcontent) {
        switch (string) {
            case "一级":
                if (workcontent.contains("高处作业"))
                    return "一级(2m≤h≤5m)";
                else if (workcontent.contains("基坑"))
                    return "一级(H≥5m)";
                else if (workcontent.contains("吊装作业"))
                    return "一级(m>100t)";
                // 未匹配时继续按下一等级判断
            case "二级":
                if (workcontent.contains("高处作业"))
                    return "二级(5m<h≤15m)";
                else if (workcontent.contains("基坑"))
                    return "二级(3m≤H<5m)";
                else if (workcontent.contains("吊装作业"))
                    return "二级(≥40t~≤100t)";
                // 未匹配时继续按下一等级判断
            case "三级":
                if (workcontent.contains("高处作业"))
                    return "三级(15m<h≤30m)";
                else if (workcontent.contains("基坑"))
                    return "三级(1.5m≤H<3m)";
                else if (workcontent.contains("吊装作业"))
                    return "三级(m<40t)";
                else
                    return "三级";
            case "四级":
                if (workcontent.contains("高处作业"))
                    return "四级(h>30m)";
                break;
        }

        return "";
    }
}
