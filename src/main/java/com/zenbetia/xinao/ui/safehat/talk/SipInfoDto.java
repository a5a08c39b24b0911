/*
 * Plain holder for a SIP account and its servers: sip_id, sip_pwd and sip_host, plus wss_url,
 * stun_host, and turn_host with turn_user and turn_pwd. Every field has just a getter and a setter
 * with no checks, so any of them may be null.
 */
package com.zenbetia.xinao.ui.safehat.talk;

public class SipInfoDto {

    /**
     * Accessor names keep the snake_case field names, for example getSip_id for sip_id.
     */
    private String sip_id;
    private String sip_pwd;
    private String sip_host;
    private String wss_url;
    private String stun_host;
    private String turn_host;
    private String turn_user;
    private String turn_pwd;

    public String getSip_id() {
        return sip_id;
    }

    public void setSip_id(String sip_id) {
        this.sip_id = sip_id;
    }

    public String getSip_pwd() {
        return sip_pwd;
    }

    public void setSip_pwd(String sip_pwd) {
        this.sip_pwd = sip_pwd;
    }

    public String getSip_host() {
        return sip_host;
    }

    public void setSip_host(String sip_host) {
        this.sip_host = sip_host;
    }

    public String getWss_url() {
        return wss_url;
    }

    public void setWss_url(String wss_url) {
        this.wss_url = wss_url;
    }

    public String getStun_host() {
        return stun_host;
    }

    public void setStun_host(String stun_host) {
        this.stun_host = stun_host;
    }

    public String getTurn_host() {
        return turn_host;
    }

    public void setTurn_host(String turn_host) {
        this.turn_host = turn_host;
    }

    public String getTurn_user() {
        return turn_user;
    }

    public void setTurn_user(String turn_user) {
        this.turn_user = turn_user;
    }

    public String getTurn_pwd() {
        return turn_pwd;
    }

    public void setTurn_pwd(String turn_pwd) {
        this.turn_pwd = turn_pwd;
    }
}
