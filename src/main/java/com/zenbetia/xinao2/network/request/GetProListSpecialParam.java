/*
 * Builds a paged project query for a given type. It sends the encrypted user id, the user's ecode,
 * an all-or-not flag, the paging values and the type, followed by optional search filters and the
 * value of DistanceUtil.getCurrentLocation under lonlat.
 */
package com.zenbetia.xinao2.network.request;

import android.text.TextUtils;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.network.request.SearchProjectParameter;
import com.zenbetia.xinao.util.StringUtil;
import com.zenbetia.xinao2.ui.util.AesUtil;
import com.zenbetia.xinao2.ui.util.DistanceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 用途: 查询符合条件的工建项目请求参数
 */

public class GetProListSpecialParam implements RequestParameter.IRequestParameter {

    private User user;

    private int pageNo;
    private int pageSize;
    private boolean isDisplay;
    private SearchProjectParameter searchProjectParameter;
    private int type;

    public GetProListSpecialParam(User user, int pageNo, int pageSize, boolean isDisplay, int type, SearchProjectParameter searchProjectParameter) {
        super();
        this.user = user;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.isDisplay = isDisplay;
        this.type = type;
        if (searchProjectParameter != null) {
            this.searchProjectParameter = searchProjectParameter;
        }
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The id is encrypted with AesUtil under a fixed key, and the other fields are put in as
        // they are.
        map.put("userid", AesUtil.encrypt(user.getId(), "YOUR_AES_KEY_16B"));
        map.put("ecode", user.getEcode());
        // isDisplay true sends isall "1", and false sends "0".
        map.put("isall", isDisplay ? "1" : "0");
        // The keys here are lower-case pagesize and pagenum, unlike the pageSize and pageNum keys
        // used by the other list queries.
        map.put("pagesize", String.valueOf(pageSize));
        map.put("pagenum", String.valueOf(pageNo));
        map.put("type", String.valueOf(type));
        if (searchProjectParameter != null) {
            String proName = searchProjectParameter.getProName();
            if (!StringUtil.isEmpty(proName)) {
                map.put("name", proName);
            }

            // Type 0 means no filter, so typeid is omitted.
            if (searchProjectParameter.getProType() != 0) {
                map.put("typeid", String.valueOf(searchProjectParameter.getProType()));
            }

            if (!TextUtils.isEmpty(searchProjectParameter.getCode())) {
                map.put("code", searchProjectParameter.getCode());
            }

            // processid is present whenever a search is given: 0 sends an empty value, and any
            // other number its decimal text, so 7 gives "7".
            int process = searchProjectParameter.getProProcess();
            if (process == 0) {
                map.put("processid", "");
            } else {
                map.put("processid", process + "");
            }
        }

        map.put("lonlat", DistanceUtil.getCurrentLocation());
        return map;
    }
}
