/*
 * Gson model of one refinement record. It carries its own photo list (key hphoto) and check rows
 * (key checkinfo), and it is comparable to other records by its finishtime text.
 */
package com.zenbetia.xinao.network.response.model.GetZLZGInfoDetail;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;
import com.z3app.android.util.StringUtil;

import java.util.List;

public class RefineInfo extends AServerModel implements Comparable<RefineInfo> {
    private String gid;
    private String finishtime;
    private String finisher;
    private String finisherid;
    private String finishcontent;
    @SerializedName("hphoto")
    private List<Hphoto> hphotos;

    public List<Hphoto> getHphotos() {
        return hphotos;
    }

    public void setHphotos(List<Hphoto> hphotos) {
        this.hphotos = hphotos;
    }

    @SerializedName("checkinfo")
    private List<CheckInfo> checkInfos;

    public String getGid() {
        return gid;
    }

    public String getFinishtime() {
        return finishtime;
    }

    public String getFinisher() {
        return finisher;
    }

    public String getFinisherid() {
        return finisherid;
    }

    public String getFinishcontent() {
        return finishcontent;
    }

    public List<CheckInfo> getCheckInfos() {
        return checkInfos;
    }

    @Override
    public int compareTo(RefineInfo another) {
        // A non-null record ranks above a null argument.
        if (another == null) {
            return 1;
        }

        // The pair counts as equal when this finishtime is blank or the other's is null. An empty
        // other finishtime is not caught here and falls through to the text comparison.
        if (StringUtil.isBlank(finishtime) || another.getFinishtime() == null) {
            return 0;
        }

        // Case-insensitive text order matches time order only for same-width strings. For example,
        // "09:30" precedes "10:05", but "9:30" sorts after "10:05" because '9' is greater than
        // '1'.
        return finishtime.compareToIgnoreCase(another.getFinishtime());
    }
}
