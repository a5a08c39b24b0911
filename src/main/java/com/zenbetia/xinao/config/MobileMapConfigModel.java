/*
 * Mutable holder for the mobile-side configuration: map service and transformation-parameter URLs,
 * app version and download path, location accuracy, report interval, request token and update
 * text. MobileConfigFileParser fills it from server XML or from a version-info response.
 * versionName, versionDes and apkName are never set by those parsers, so they stay null unless
 * other code sets them.
 */
package com.zenbetia.xinao.config;

/**
 * 移动端部分配置文件Model
 */

public class MobileMapConfigModel {
    /**
     * Free text describing an update, copied as received.
     */
    private String updateInfo;
    public String getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    private String mapServiceUrl;
    private String transParamsUrl;

    /**
     * Integer version number, parsed by the parsers from the server's text.
     */
    private int appVersion;
    private String versionName;
    private String versionDes;
    private String apkName;
    private String appPathUrl;

    private int accuracy;          //  精准度
    private int reportInterval;      //     上报时间间隔
    /**
     * Token string copied verbatim from the server configuration.
     */
    private String requestToken;

    public String getMapServiceUrl() {
        return mapServiceUrl;
    }

    public void setMapServiceUrl(String mapServiceUrl) {
        this.mapServiceUrl = mapServiceUrl;
    }

    public String getTransParamsUrl() {
        return transParamsUrl;
    }

    public void setTransParamsUrl(String transParamsUrl) {
        this.transParamsUrl = transParamsUrl;
    }

    public int getAppVersion() {
        return appVersion;
    }

    /**
     * The parameter name differs, but it sets appVersion.
     */
    public void setAppVersion(int versionCode) {
        this.appVersion = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionDes() {
        return versionDes;
    }

    public void setVersionDes(String versionDes) {
        this.versionDes = versionDes;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public String getAppPathUrl() {
        return appPathUrl;
    }

    /**
     * Stores the value passed as apkUrl into appPathUrl.
     */
    public void setAppPathUrl(String apkUrl) {
        this.appPathUrl = apkUrl;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public int getReportInterval() {
        return reportInterval;
    }

    public void setReportInterval(int reportInterval) {
        this.reportInterval = reportInterval;
    }

    public String getRequestToken() {
        return requestToken;
    }

    public void setRequestToken(String requestToken) {
        this.requestToken = requestToken;
    }

}
