/*
 * Describes one configurable form item and, through its own list of ConfigBean children, a tree of
 * such items. The column fields describe the item. zgtype decides which of the three check-type
 * predicates holds. Two SZJLPhoto objects carry the photos that hasPhoto inspects, and the layout
 * state (parentPos, childPos, canSwip) lives on the same object. Equality and hashing use only
 * coldisname, so sets and map keys tell beans apart by that name alone.
 */
package com.zenbetia.xinao.network.response;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class ConfigBean implements Serializable {

    private String segment;
    private String zgtype;
    private String wtzgstatus;
    /**
     * Starts as "", and segmentCount starts as "0", so an unset bean returns these values instead
     * of null.
     */
    private String wtzgid = "";
    private String segmentCount = "0";

    public String getSegmentCount() {
        return segmentCount;
    }

    public void setSegmentCount(String segmentCount) {
        this.segmentCount = segmentCount;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getWtzgid() {
        return wtzgid;
    }

    public void setWtzgid(String wtzgid) {
        this.wtzgid = wtzgid;
    }

    public String getWtzgstatus() {
        return wtzgstatus;
    }

    public void setWtzgstatus(String wtzgstatus) {
        this.wtzgstatus = wtzgstatus;
    }

    public String getZgtype() {
        return zgtype;
    }

    public void setZgtype(String zgtype) {
        this.zgtype = zgtype;
    }

    /**
     * Both photo fields start as null, and hasPhoto counts a null one as having no photo.
     */
    private SZJLPhoto unqualified;
    private SZJLPhoto qualified;

    public SZJLPhoto getUnqualified() {
        return unqualified;
    }

    public void setUnqualified(SZJLPhoto unqualified) {
        this.unqualified = unqualified;
    }

    public SZJLPhoto getQualified() {
        return qualified;
    }

    public void setQualified(SZJLPhoto qualified) {
        this.qualified = qualified;
    }

    private String parentPos;//父布局坐标
    private String childPos;//孙子布局坐标
    private boolean canSwip;//是否可滑动

    public String getParentPos() {
        return parentPos;
    }

    public void setParentPos(String parentPos) {
        this.parentPos = parentPos;
    }

    public String getChildPos() {
        return childPos;
    }

    public void setChildPos(String childPos) {
        this.childPos = childPos;
    }

    public boolean isCanSwip() {
        return canSwip;
    }

    public void setCanSwip(boolean canSwip) {
        this.canSwip = canSwip;
    }

    private String dictvalue;
    private String colvalue;
    private int isrequired;
    private int gid;
    private int pid;
    private int orderby;
    private String coltype;
    private String colname;
    private String coldisname;
    /**
     * Child items of the same type; null until set, since nothing here creates the list.
     */
    private List<ConfigBean> list;

    public String getDictvalue() {
        return dictvalue;
    }

    public void setDictvalue(String dictvalue) {
        this.dictvalue = dictvalue;
    }

    public String getColvalue() {
        return colvalue;
    }

    public void setColvalue(String colvalue) {
        this.colvalue = colvalue;
    }

    public int getIsrequired() {
        return isrequired;
    }

    public void setIsrequired(int isrequired) {
        this.isrequired = isrequired;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getOrderby() {
        return orderby;
    }

    public void setOrderby(int orderby) {
        this.orderby = orderby;
    }

    public String getColtype() {
        return coltype;
    }

    public void setColtype(String coltype) {
        this.coltype = coltype;
    }

    public String getColname() {
        return colname;
    }

    public void setColname(String colname) {
        this.colname = colname;
    }

    public String getColdisname() {
        return coldisname;
    }

    public void setColdisname(String coldisname) {
        this.coldisname = coldisname;
    }

    public List<ConfigBean> getList() {
        return list;
    }

    public void setList(List<ConfigBean> list) {
        this.list = list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means an instance of a subclass never equals a plain ConfigBean,
        // even when coldisname matches.
        if (o == null || getClass() != o.getClass()) return false;
        ConfigBean that = (ConfigBean) o;
        // Two items with the same coldisname are equal even if their values, ids or children
        // differ, and two items with null coldisname are equal too.
        return Objects.equals(coldisname, that.coldisname);
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so equal beans share a hash code.
        return Objects.hash(coldisname);
    }


    /**
     * @return 是否是合格项
     */
    public boolean isQuality() {
        // The codes are "-1" here, "1" in isWTZG and "0" in isLJZG. Any other value, or null,
        // makes all three false, and at most one of them is true for a bean.
        return "-1".equals(zgtype);
    }

    /**
     * @return 是否是问题整改
     */
    public boolean isWTZG() {
        return "1".equals(zgtype);
    }

    /**
     * @return 是否是立即整改
     */
    public boolean isLJZG() {
        return "0".equals(zgtype);
    }

    public boolean hasPhoto() {
        // Both checks call getQualified, including on the unqualified photo. The result is true
        // when either photo exists and that string is non-empty, and false when both are null.
        if (qualified != null && !TextUtils.isEmpty(qualified.getQualified())) {
            return true;
        }
        if (unqualified != null && !TextUtils.isEmpty(unqualified.getQualified())) {
            return true;
        }
        return false;
    }

}
