/*
 * Holds one item's values: id and name, creator id and name, construction organization, creation
 * and check times, a status code with its display name, a check description, two amounts, a team
 * id and name, and a unit id. It extends ABusinessModel and adds only plain getters and setters,
 * with no parsing, validation or derived fields. Every value, including times and amounts, is a
 * String and is returned exactly as set, or null if never set.
 */
package com.zenbetia.xinao.model.business.materialrequisition;

import com.zenbetia.xinao.model.business.ABusinessModel;

public class MaterialRequisitionItem extends ABusinessModel {

    private static final long serialVersionUID = 4113288042327165769L;
    private String name;
    private String id;
    private String createrid;
    private String creater;
    // 施工机构名称
    private String constructionOrganization;
    // 创建时间
    private String createdOn;
    // 审核时间
    private String getOn;
    /**
     * status and statusName are stored separately, and nothing here keeps the display name in step
     * with the code. A caller that changes one must set the other too.
     */
    private String status;
    private String statusName;
    private String checkDes;// 包含审核失败原因
    /**
     * Both amounts are kept as text. No arithmetic or number format is applied here, so any sum or
     * comparison must parse them first.
     */
    private String money;
    private String pmoney;
    private String sgteam; // 施工队id
    private String sgteamName; // 施工队Name
    private String unitid; // 单位id

    public String getUnitid() {
        return unitid;
    }

    public void setUnitid(String unitid) {
        this.unitid = unitid;
    }

    public String getSgteam() {
        return sgteam;
    }

    public void setSgteam(String sgteam) {
        this.sgteam = sgteam;
    }

    public String getSgteamName() {
        return sgteamName;
    }

    public void setSgteamName(String sgteamName) {
        this.sgteamName = sgteamName;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreaterid() {
        return createrid;
    }

    public String getCreater() {
        return creater;
    }

    public String getConstructionOrganization() {
        return constructionOrganization;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    /**
     * The accessor name repeats "get" because the field itself is named getOn. Bean-style
     * introspection therefore sees a property called getOn.
     */
    public String getGetOn() {
        return getOn;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setCreaterid(String createrid) {
        this.createrid = createrid;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setConstructionOrganization(String constructionOrganization) {
        this.constructionOrganization = constructionOrganization;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public void setGetOn(String getOn) {
        this.getOn = getOn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getCheckDes() {
        return checkDes;
    }

    public void setCheckDes(String checkDes) {
        this.checkDes = checkDes;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPmoney() {
        return pmoney;
    }

    public void setPmoney(String pmoney) {
        this.pmoney = pmoney;
    }
}
