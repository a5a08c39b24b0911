package com.zenbetia.xinao.model.business;

/**
 * 业务层的用户：登录用户（由 UserAdapter 从登录结果转换而来），也用作记录的创建人、执行人等。
 */
public class User extends ABusinessModel {

	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private String id;
	/** 登录名 */
	private String loginName;
	/** 用户名（与登录名相同） */
	private String username;
	/** 密码（只在本地保存最后登录的用户时使用） */
	private String password;
	/** 真实姓名 */
	private String realName;
	/** 所属公司编码 */
	private String ecode;
	/** 上次登录的公司编码 */
	private String lastEcode;
	/** 组织ID */
	private String groupId;
	/** 组织编码 */
	private String groupCode;
	/** 上次登录的组织 */
	private String lastGroupCode;
	/** 组织名称 */
	private String groupName;
	/** 组织级别 */
	private String groupLevel;
	/** 角色（逗号分隔） */
	private String role;
	/** 用户类型 */
	private String type;
	/** 组织类别 */
	private String visible;
	/** 公司 */
	private String company;
	/** 法人单位 */
	private String corporation;
	/** 身份 */
	private String identity;
	/** 供应商编码 */
	private String providerCode;
	/** 描述 */
	private String description;
	/** 访客标记 */
	private String visitor;

	public User() {
	}

	public User(String id) {
		this.id = id;
	}

	public User(String id, String realName) {
		this.id = id;
		this.realName = realName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getEcode() {
		return ecode;
	}

	public void setEcode(String ecode) {
		this.ecode = ecode;
	}

	public String getLastEcode() {
		return lastEcode;
	}

	public void setLastEcode(String lastEcode) {
		this.lastEcode = lastEcode;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getLastGroupCode() {
		return lastGroupCode;
	}

	public void setLastGroupCode(String lastGroupCode) {
		this.lastGroupCode = lastGroupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupLevel() {
		return groupLevel;
	}

	public void setGroupLevel(String groupLevel) {
		this.groupLevel = groupLevel;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getCorporation() {
		return corporation;
	}

	public void setCorporation(String corporation) {
		this.corporation = corporation;
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	public String getProviderCode() {
		return providerCode;
	}

	public void setProviderCode(String providerCode) {
		this.providerCode = providerCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getVisitor() {
		return visitor;
	}

	public void setVisitor(String visitor) {
		this.visitor = visitor;
	}

}
