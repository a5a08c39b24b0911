/*
 * Gathers the string keys and fixed values shared by requests and screens. KEY_ names are request
 * parameter names, which the Retrofit interfaces in this package pass to @Query. INTENT_KEY_ names
 * are extra keys, and VALUE_ names are fixed values. Each key must match its counterpart exactly,
 * including case. Some keys share a string: KEY_PROIDS and INTENT_KEY_PROIDS are both proids.
 */
package com.zenbetia.xinao.service;

public interface IRequestKey
{
    /**
     * These three are int, while every other VALUE_ constant here is a String. They compare with
     * == and are not equal to the string "1".
     */
    int VALUE_TYPE_1 = 1;
    int VALUE_TYPE_2 = 2;
    int VALUE_TYPE_3 = 3;

    /** 请求key：项目id */
    static final String KEY_PROID          = "proid";
    /** 请求key：多个项目id */
    static final String KEY_PROIDS         = "proids";
    /** 请求key：登入名 */
    static final String KEY_ECODE          = "ecode";
    /** 请求key：关键字 */
    static final String KEY_PARAM          = "param";
    /** 请求key：页码 */
    static final String KEY_PAGENUM        = "pagenum";
    /** 请求key：页长 */
    static final String KEY_PAGESIZE       = "pagesize";
    /** 请求key：业务关联实体名称 */
    static final String KEY_ENTITY         = "entity";
    /** 请求key：业务关联实体内容 */
    static final String KEY_INFO           = "info";
    /** 请求key：登入名 */
    static final String KEY_USERID         = "userid";
    /** 请求key：用户名 */
    static final String KEY_USERNAME      = "username";
    /** 请求key：检查单位名称 */
    static final String KEY_PRONAME        = "proname";
    /** 请求key：施工单位代码 */
    static final String KEY_PROCODE         = "procode";
    /** 请求key：来源 */
    static final String KEY_ORIGIN         = "origin";
    /** 请求key：来源编号 */
    static final String KEY_ORIGINID       = "originid";
    /** 请求key：来源 */
    static final String KEY_ORIGINECODE    = "originecode";
    /** 请求key：实体编号 */
    static final String KEY_ENTITYID       = "entityid";
    /** 请求key：实体编号 */
    static final String KEY_ENTITYECODE    = "entityecode";
    /** 请求key：经度,纬度 */
    static final String KEY_POSITION       = "position";
    /** 请求key：组织结构 */
    static final String KEY_GROUPCODE      = "groupcode";
    /** 请求key：检查单位名称 */
    static final String KEY_COMPANY        = "company";
    /** 请求key：组织结构级别 */
    static final String KEY_GROUPLEV       = "grouplev";
    /** 请求key：多音频地址及时长(音频地址,时长;音频地址,时长) */
    static final String KEY_AUDIO_LENGTH   = "audio_length";
    /** 请求key：视频 */
    static final String KEY_FILE           = "file";
    /** 请求key：文件名 */
    static final String KEY_FILENAME       = "filename";
    /** 请求key：文件地址 */
    static final String KEY_FILEURL        = "fileurl";
    /** 请求key：删除文件名称数组 */
    static final String KEY_DELETE_FILES   = "delfiles";
    /** 请求key：照片 */
    static final String KEY_PHOTOS         = "photos";
    /** 请求key：语音 */
    static final String KEY_AUDIOS         = "audios";
    
    /** 请求key：筛选的控件返回值*/
    static final String INTENT_KEY_DETAILS = "details";
    /** 请求key：道路,构筑物条件 */
    static final String INTENT_KEY_TYPE           = "type";
    /** 请求key：GPS记录路线key */
    static final String INTENT_KEY_DATA           = "data";
    /**
     * The value starts with a capital J, unlike the other intent keys, and must be matched with
     * that case.
     */
    static final String INTENT_KEY_JCOPTIONS      = "Jcoptions";
    static final String INTENT_KEY_UPDATE         = "update";
    /** 请求key：公司名称 */
    static final String INTENT_KEY_COMPANY_INFO   = "companyinfo";
    /** 请求key：搜索内容返回值 */
    static final String INTENT_KEY_SEARCH_VALUE   = "search_value";
    /** 多个项目id key*/
    static final String INTENT_KEY_PROIDS  = "proids";
    /** 他人信息 key*/
    static final String INTENT_KEY_OHTER_USER_DETAILS	= "other_user_details";
    /** FileSelectorFragment返回的bundle文件列表 */
    static final String INTENT_KEY_BUNDLEFILES   = "bundleFiles";
    static final String INTENT_KEY_POWER_TYPE = "power_type";
    /**
     * Camel-case powerGid is a different string from the gid query key KEY_GID.
     */
    static final String INTENT_KEY_POWER_GID = "powerGid";

    //问题类别
    static final String KEY_JCTYPE			= "jctype";
    //检查结果维度
    static final String KEY_JCDIMENSION		= "jcdimension";
    //方法
    static final String KEY_JCRULE			= "jcrule";
    //整改人
    static final String KEY_JCOPER 			= "jcoper";
    //整改标准
    static final String KEY_JCNAME			= "jcname";
    /**
     * Key for a jc id; unlike jctype, jcdimension and jcrule, it has no VALUE_ constants of its
     * own.
     */
    static final String KEY_JCID			= "jcid";
    //flag
    static final String KEY_FLAG			= "flag";
    //巡检项填报详细表编号
    static final String KEY_IN_SPECTION_DETAIL_ID = "inspectionDetailId";
    //附件id
    static final String KEY_IN_SPECTION_FILE_ID = "inspectionFileId";
    //巡检表填报编号
    static final String KEY_IN_SPECTION_ID = "inspectionid";

    /**
     * powerid and the prowerid of KEY_PROWERID are different strings; requestEmpowerCarryOut sends
     * prowerid.
     */
    static final String KEY_POWERID = "powerid";

    //校准检查信息
    static final String KEY_CHECKINFO = "checkinfo";

    //校准结果
    static final String KEY_FKINFO = "fkinfo";

    /**
     * The rule values are the strings 1 to 6. The same strings come back as dimension and type
     * values, so a value means something only together with its key.
     */
    static final String VALUE_JCRULE_1 = "1";
    static final String VALUE_JCRULE_2 = "2";
    static final String VALUE_JCRULE_3 = "3";
    static final String VALUE_JCRULE_4 = "4";
    static final String VALUE_JCRULE_5 = "5";
    static final String VALUE_JCRULE_6 = "6";

    static final String VALUE_JCDIMENSION_1 = "1";
    static final String VALUE_JCDIMENSION_2 = "2";

    static final String VALUE_JCTYPE_1 = "1";
    static final String VALUE_JCTYPE_2 = "2";

    //编辑状态
    static final String KEY_EDITFLAG      = "editFlag";

    /**
     * Query names for IEmpowerApiService: prowerid for requestEmpowerCarryOut, gid for
     * requestEmpowerDetails, and the next two for requestEmpowerDelete.
     */
    static final String KEY_PROWERID = "prowerid";
    static final String KEY_GID = "gid";
    static final String KEY_INSPECTID = "inspectid";
    static final String KEY_INSPECTDETAILID = "inspectdetailid";
    /**
     * Query name used by INotificationApiService.requestDeleteAllNotification.
     */
    static final String KEY_MSGTYPE = "msgtype";
    /**
     * Starts with a capital O, so it does not match a lower-case oldfiles key.
     */
    static final String KEY_OLDFILES = "Oldfiles";

    /**
     * A fixed Chinese text value, paired by name with KEY_PRONAME.
     */
    static final String VALUE_DEFAULT_PRONAME = "赋能结果";

    /**
     * String forms 0 and 1, named to go with INTENT_KEY_POWER_TYPE.
     */
    static final String VALUE_POWER_TYPE_0 = "0";
    static final String VALUE_POWER_TYPE_1 = "1";

    /** MultipartBody 请求中不同的MediaType。 */
    static final String MEDIATYPE_PARSE_TEXT = "text/plain; charset=utf-8";
    /**
     * Unlike the text type, this one carries no charset parameter, since zip data is binary.
     */
    static final String MEDIATYPE_PARSE_APPLICATION  = "application/zip";
}
