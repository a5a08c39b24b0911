/*
 * Models one node of a procedure tree: identifiers, a name, flag fields sent as "0"/"1" text, the
 * forms to fill in, a raw state string and nested child nodes of the same type. The boolean
 * getters convert each flag by comparing it with "1" ignoring case, so null, "0" and any other
 * text read as false; state and canCheckNum are handed back unconverted.
 */
package com.zenbetia.xinao.network.response.model.GetProcedureListResponse;

import com.zenbetia.xinao.network.response.model.AServerModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Procedure extends AServerModel {
    private String id;
    private String gxid;
    private String parentid;
    // 流程节点名称
    @SerializedName("text")
    private String name;
    // 是否有表单 0 否 1 是
    private String isform;
    // 是否有拍照 0 否 1 是
    private String isphoto;
    // 是否有文本 0 否 1 是
    private String istext;
    // 是否能删除照片 0不能 1 能
    private String isdelete;
    // 是否能提交书面报告 1能 0 不能
    private String isreport;
    // 是否可以申请验收 1 能
    private String canCheck;
    // 是否可以修改实际开通时间 1 能
    private String canUpdate;
    // 表单 标题 及 内容
    private List<Form> forms;

    /**
     * 状态：
     * -1：到期未完成【不能做】
     * 0：未做
     * 1：已做
     * 2.不符合【不能做】
     * 3.立即执行【不能做】
     * 4. 跳过【不能做】
     * 5.下一级别【不能做】
     */
    private String state;

    // 验收计数如0 1， 1 2
    private String canCheckNum;

    /*
     * 将现场保护，进场做为子节点
     */
    private List<Procedure> children;

    public String getCanCheckNum() {
        return canCheckNum;
    }

    public void setCanCheckNum(String canCheckNum) {
        this.canCheckNum = canCheckNum;
    }

    public String getId() {
        return id;
    }

    public String getGxid() {
        return gxid;
    }

    public String getParentid() {
        return parentid;
    }

    /**
     * The node title, read from the JSON key "text" as mapped on the field.
     */
    public String getName() {
        return name;
    }

    public boolean getIsform() {
        return "1".equalsIgnoreCase(isform);
    }

    public boolean getIsphoto() {
        return "1".equalsIgnoreCase(isphoto);
    }

    public boolean getIstext() {
        return "1".equalsIgnoreCase(istext);
    }

    public boolean getIsdelete() {
        return "1".equalsIgnoreCase(isdelete);
    }

    public boolean getIsreport() {
        return "1".equalsIgnoreCase(isreport);
    }

    public boolean isCanCheck() {
        return "1".equalsIgnoreCase(canCheck);
    }

    public boolean isCanUpdate() {
        return "1".equalsIgnoreCase(canUpdate);
    }

    public List<Form> getForms() {
        return forms;
    }

    /**
     * Raw state code, compared as text by callers, e.g. "-1" or "0", against the codes listed on
     * the field.
     */
    public String getState() {
        return state;
    }

    /**
     * Nested nodes of the same type; null when the reply sends no children, so recursive walks
     * must check for it.
     */
    public List<Procedure> getChildren() {
        return children;
    }


    /**
     * 节点是否申请验收
     *
     * @return
     */
    public boolean isAppliedCheck() {
        // True only when state is exactly "1", case ignored; "0", "-1", other codes and null give
        // false.
        return "1".equalsIgnoreCase(state);
    }


}
