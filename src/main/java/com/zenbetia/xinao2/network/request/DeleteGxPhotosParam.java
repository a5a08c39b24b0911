/*
 * Serialises a list of SpotFile entries into one JSON array string under the photos key; each
 * element holds the file's gid and the last segment of its path.
 */
package com.zenbetia.xinao2.network.request;

import com.zenbetia.xinao.model.business.spot.info.SpotFile;
import com.zenbetia.xinao.network.internal.RequestParameter;
import com.zenbetia.xinao.util.ListUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeleteGxPhotosParam implements RequestParameter.IRequestParameter {
    private List<SpotFile> files;

    public DeleteGxPhotosParam(List<SpotFile> files) {
        this.files = files;
    }

    @Override
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONArray  ja = new JSONArray();
            // When ListUtil reports the list empty, photos is still sent as "[]".
            if (!ListUtil.isEmpty(files)) {
                for (SpotFile file : files) {
                    JSONObject jo = new JSONObject();
                    jo.put("gid", file.getGid());
                    // For example, path "dir/sub/a.jpg" splits into three parts and photo becomes
                    // "a.jpg", while a path with no slash is sent whole.
                    String[] pathArray = file.getPath().split("/");
                    String fileName = pathArray[pathArray.length - 1];
                    jo.put("photo", fileName);
                    ja.put(jo);
                }
            }
            map.put("photos", ja.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

}
