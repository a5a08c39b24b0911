/*
 * Builds the request map for a page of a user's notification messages. It sends the
 * AesUtil-encrypted user id and the URI-encoded state, page number, page size and message type,
 * then logs the plain values at error level through LogUtils.e.
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.util.LogUtils;
import com.zenbetia.xinao2.ui.util.AesUtil;

import java.util.HashMap;
import java.util.Map;

public class GetNotificationMsgByUserParameter implements RequestParameter.IRequestParameter {
    private User user;
    private String state;
    private int pageNo;
    private int pageSize;
    private int msgtype;

    /**
     * pageNo, pageSize and msgtype are ints, so all three are put into the map even when 0.
     */
    public GetNotificationMsgByUserParameter(User user, String state, int pageNo, int pageSize, int msgtype) {
        this.user = user;
        this.state = state;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.msgtype = msgtype;
    }


    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("userid", AesUtil.encrypt(user.getId(), "AES_KEY_16_CHARS"));
        map.put("state", AesUtil.encodeURIComponent(state));
        // The int values are converted to decimal text before AesUtil.encodeURIComponent is
        // applied.
        map.put("pageno", AesUtil.encodeURIComponent(String.valueOf(pageNo)));
        map.put("pagesize", AesUtil.encodeURIComponent(String.valueOf(pageSize)));
        map.put("msgtype", AesUtil.encodeURIComponent(String.valueOf(msgtype)));
        // The log line has the form userid:id,state:s,pageno:n,pagesize:n,msgtype:n and is built
        // from the values before encoding; it does not affect the returned map.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("userid:");
        stringBuffer.append(user.getId());
        stringBuffer.append(",state:");
        stringBuffer.append(state);
        stringBuffer.append(",pageno:");
        stringBuffer.append(pageNo);
        stringBuffer.append(",pagesize:");
        stringBuffer.append(pageSize);
        stringBuffer.append(",msgtype:");
        stringBuffer.append(msgtype);
        LogUtils.e("GetNotificationMsgByUserParameter", stringBuffer.toString());
        return map;
    }
}
