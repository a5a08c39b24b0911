/*
 * Builds the form fields reporting a finished spot event, with keys chosen by eventType. Every
 * type sends the project id and the finisher's id and real name. Types 1 and 2 add the event id
 * under "sjbgid" or "xcqzid" and the comment as "hinfo". Type 3 sends "zlzgid", the comment as
 * "finishcontent", and the file names of the attached paths as "oldFiles".
 */
package com.zenbetia.xinao.network.request;

import com.zenbetia.xinao.model.business.User;
import com.zenbetia.xinao.model.business.spot.event.ASpotEvent;
import com.zenbetia.xinao.network.internal.RequestParameter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadThreeChangeResultParameter implements RequestParameter.IRequestParameter {

    private ASpotEvent event;
    private User user;
    // 1: 变更, 2: 现场签证, 3: 质量整改
    private int eventType;

    public UploadThreeChangeResultParameter(ASpotEvent event, User user, int eventType) {
        this.event = event;
        this.user = user;
        this.eventType = eventType;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("proid", event.getProject().getId());
        map.put("finisherid", user.getId());
        map.put("finisher",user.getRealName());
        switch (eventType) {
            case 1:
                map.put("sjbgid", event.getId());
                map.put("hinfo", event.getNewSpotInfo().getComments());
                break;
            case 2:
                map.put("xcqzid", event.getId());
                map.put("hinfo", event.getNewSpotInfo().getComments());
                break;
            case 3:
                map.put("zlzgid", event.getId());
                map.put("finishcontent", event.getNewSpotInfo().getComments());
                List<String> paths = event.getNewSpotInfo().getFilePaths();
                // With no paths, "oldFiles" is left out rather than sent empty.
                if (!paths.isEmpty()) {
                    StringBuilder sb = new StringBuilder();
                    for (String path : paths) {
                        // Keeps only the part after the last slash, so "a/b/c.jpg" becomes
                        // "c.jpg". A path with no slash is kept whole, because lastIndexOf returns
                        // -1 and the start index becomes 0.
                        path = path.substring(path.lastIndexOf("/") + 1);
                        sb.append(path).append(",");
                    }
                    // Drops the trailing comma, so "c.jpg,d.png," becomes "d.png"-ended
                    // "c.jpg,d.png". This relies on the non-empty check above, which guarantees at
                    // least one comma was appended.
                    String result = sb.substring(0, sb.length() -1);
                    map.put("oldFiles", result);
                }
                break;
            // Any other eventType sends only the three common keys.
            default:
                break;
        }
        return map;
    }
}
