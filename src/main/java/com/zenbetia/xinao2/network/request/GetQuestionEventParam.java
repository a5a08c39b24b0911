/*
 * Sends the gids of the selected ActionSheetModel items as a single pid parameter.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao2.model.business.ActionSheetModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 按选中项的 gid 获取问题事件
 */
public class GetQuestionEventParam implements RequestParameter.IRequestParameter {
    private List<ActionSheetModel> infos;
    public GetQuestionEventParam(List<ActionSheetModel> pid){
        this.infos=pid;
    }
    @Override
    public Map<String, String> toMap() {
        Map<String,String> map = new HashMap<>();
        map.put("pid",getTypeString());
        return map;
    }

    /**
     * Joins the selected gids with List.toString, so gids 3 and 7 give "[3, 7]" and no selection
     * gives "[]"; infos must be non-null.
     */
    public String getTypeString() {
        List<String> strList=new ArrayList<>();
        for (ActionSheetModel info:infos) {
            if (info.isSelected())
                strList.add(""+info.getGid());
        }
        return strList.toString();
    }
}
