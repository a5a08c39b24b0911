/*
 * Holds a deserialized response that carries a list of danger-dictionary relations, each made of
 * an integer gid and a string danger gid. It is Serializable, as is its nested bean, so it can be
 * passed in an intent or bundle.
 */
package com.zenbetia.xinao.ui.threeFunction;

import java.io.Serializable;
import java.util.List;

public class UpdataJdDangerResponse  implements Serializable{

    private List<DangerDicRelationBean> dangerDicRelation;

    public List<DangerDicRelationBean> getDangerDicRelation() {
        return dangerDicRelation;
    }

    public void setDangerDicRelation(List<DangerDicRelationBean> dangerDicRelation) {
        this.dangerDicRelation = dangerDicRelation;
    }

    /**
     * One relation pairs an integer relationGid with relationDangerGid, which is kept as a string.
     */
    public static class DangerDicRelationBean implements Serializable{
        private int relationGid;
        private String relationDangerGid;

        public int getRelationGid() {
            return relationGid;
        }

        public void setRelationGid(int relationGid) {
            this.relationGid = relationGid;
        }

        public String getRelationDangerGid() {
            return relationDangerGid;
        }

        public void setRelationDangerGid(String relationDangerGid) {
            this.relationDangerGid = relationDangerGid;
        }
    }
}
