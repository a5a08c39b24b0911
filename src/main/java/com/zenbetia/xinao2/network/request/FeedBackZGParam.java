/*
 * Builds the form fields for a completion feedback: the user's name and id, the content, and the
 * numeric ids sent as text.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.Map;

public class FeedBackZGParam  implements RequestParameter.IRequestParameter{

    private User user;
    private int gid;
    private String content;
    private int doneId;
    private int ispic;

	private String good;

    /**
     * This constructor leaves doneId and ispic at 0, so toMap then sends ispic "0" and gid "0".
     */
    public FeedBackZGParam(User user,int gid,String content){
        this.user = user;
        this.gid = gid;
        this.content = content;
    }
	public FeedBackZGParam(User user, int gid, String content, int doneId, int ispic) {
		this.user = user;
		this.gid = gid;
		this.content = content;
		this.doneId = doneId;
		this.ispic = ispic;
	}

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        // The field gid is sent under the key zgid, while doneId is sent under the key gid.
        map.put("zgid", String.valueOf(gid));
        map.put("finisher", user.getRealName());
        map.put("finisherid", user.getId());
        map.put("finishcontent", content);
		map.put("ispic", String.valueOf(ispic));
		map.put("gid", String.valueOf(doneId));
        return map;
    }

}
