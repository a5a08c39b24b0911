/*
 * Carries one update from the background GPS side: a type tag plus the single payload field that
 * this type uses, with the other fields left at null or 0. A sender sets type and the matching
 * field, and vilidate() checks that this pairing holds. The payload types come from the location,
 * GPS status and satellite event classes.
 */
package com.zenbetia.zzz.pipegps.bluetoothgps.common;

import android.location.Location;

import com.zenbetia.zzz.pipegps.bluetoothgps.gps.BluetoothGPSStatus;
import com.zenbetia.zzz.pipegps.bluetoothgps.provider.event.SatelliteInfoEvent;

import java.io.Serializable;

public class NotifyMessage implements Serializable{

    /**
     * Message类型
     */
    public enum MessageType {
        RECEIVEPOSITION,                   //后台获取的新位置信息
        RECEIVECONNECTSTATUS,              //GPS后台链接状态信息
        RETRYTIME,                         //后台重链次数
        RECEIVESATELLITE,                  //后台获取的卫星信息
        RECEIVESENTENCE                    //后台获取的SATELLITE相关SENTENCE
    }
// ------------------------------ FIELDS ------------------------------
    /**
     * Message类型
     */
    public MessageType type = null;
    /**
     * 连接状态
     */
    public BluetoothGPSStatus status = null;
    /**
     * 位置信息
     */
    public Location location = null;
    /**
     * 卫星信息
     */
    public SatelliteInfoEvent satelliteInfo = null;
    /**
     * SENTENCE
     */
    public String sentence = null;
    /**
     * 重链次数
     */
    public int retrytime = 0;
    private static final long serialVersionUID = 1L;

// -------------------------- OTHER METHODS --------------------------
    /**
     * 判断NofityMessage是否与其Type对应。
     * 如果是RECEIVEPOSITION，判断其Location是否存在。
     * 如果是RECEIVECONNECTSTATUS,判断其Status是否存在。
     * 如果是RETRYTIME,则直接视为合法。
     * 如果是RECEIVESATELLITE，则判断其SatelliteInfo是否存在。
     * 如果是RECEIVESENTENCE，则判断其SENTENCE是否存在。

     * @return 是否合法
     */
    public boolean vilidate(){

        // Only the payload field matching the type is checked. For example, RECEIVEPOSITION with
        // location set and status null returns true, because the other fields are ignored.
        if (this.type == MessageType.RECEIVEPOSITION){
            return this.location != null;
        }else if(this.type == MessageType.RECEIVECONNECTSTATUS){
           return this.status !=null;
        }else if(this.type== MessageType.RETRYTIME){
            // Always valid, even when retrytime is 0, because an int field cannot be null and 0 is
            // its default.
            return true ;
        }else if(this.type== MessageType.RECEIVESATELLITE){
            return this.satelliteInfo!=null ;
        }else if(this.type == MessageType.RECEIVESENTENCE){
            return this.sentence!=null ;
        }else {
            // A null type falls through every branch to here, so a message whose type was never
            // set is invalid.
            return false ;
        }
    }

}
