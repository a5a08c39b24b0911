/*
 * Second-level row model for the expandable adapter. The adapter reads its Items result for the
 * title, status label and point icon, and its state flag decides whether the update and delete
 * swipe menu can open. The jc-prefixed strings, gid, proids and jcoptions are plain stored values
 * with no logic here; the adapter's own binding reads none of them. getItemType returns
 * TYPE_LEVEL_1, which picks the second layout, and getLevel returns 1, which places the row under
 * a level-0 row in the expandable hierarchy.
 */
package com.zenbetia.xinao.menu.empower;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenbetia.xinao.network.response.empower.Items;
import com.zenbetia.xinao.network.response.empower.Jcoptions;

import java.util.ArrayList;
import java.util.List;

public class EmpowerItemLv2 extends AbstractExpandableItem implements MultiItemEntity {

    private String jcid;
    private String jcname;
    private String jctype;
    private String jcrule;
    private String jcoper;
    private String jcdimension;
    private String jcorderby;
    private String gid;
    private ArrayList<String> proids;
    /**
     * The result the adapter shows; when it is null the row is treated as the blue (passed) case
     * and the title is not set.
     */
    private Items items;
    /**
     * The same list type that BundleJcoptions wraps, so it can be put into that holder and passed
     * on.
     */
    private List<Jcoptions> jcoptions;
    /**
     * The adapter passes this straight to SwipeMenuLayout.setSwipeEnable on the row.
     */
    private boolean isState;//true左滑出现item

    public boolean isState() {
        return isState;
    }

    public void setState(boolean state) {
        isState = state;
    }

    public ArrayList<String> getProids() {
        return proids;
    }

    public void setProids(ArrayList<String> proids) {
        this.proids = proids;
    }

    public List<Jcoptions> getJcoptions() {
        return jcoptions;
    }

    public void setJcoptions(List<Jcoptions> jcoptions) {
        this.jcoptions = jcoptions;
    }

    public Items getItems() {
        return items;
    }

    public void setItems(Items items) {
        this.items = items;
    }

    public String getJcid() {
        return jcid;
    }

    public void setJcid(String jcid) {
        this.jcid = jcid;
    }

    public String getJcname() {
        return jcname;
    }

    public void setJcname(String jcname) {
        this.jcname = jcname;
    }

    public String getJctype() {
        return jctype;
    }

    public void setJctype(String jctype) {
        this.jctype = jctype;
    }

    public String getJcrule() {
        return jcrule;
    }

    public void setJcrule(String jcrule) {
        this.jcrule = jcrule;
    }

    public String getJcoper() {
        return jcoper;
    }

    public void setJcoper(String jcoper) {
        this.jcoper = jcoper;
    }

    public String getJcdimension() {
        return jcdimension;
    }

    public void setJcdimension(String jcdimension) {
        this.jcdimension = jcdimension;
    }

    public String getJcorderby() {
        return jcorderby;
    }

    public void setJcorderby(String jcorderby) {
        this.jcorderby = jcorderby;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    @Override
    public int getItemType() {
        return EmpowerExpandableAdapter.TYPE_LEVEL_1;
    }

    @Override
    public int getLevel() {
        return 1;
    }
}
