/*
 * Holds one stored notification: its type, message, status, sent, received and processed times,
 * payload text, receiver id and mPCMsg. Reading goes through buildFromCursor, which walks whatever
 * columns the cursor has. Writing goes through generateContentValues, which emits the nine named
 * columns. The row id lives in the inherited uniqueId field, filled from the _rid column, and is
 * not among the written values.
 */
package com.zenbetia.xinao.model.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenbetia.android.db.model.ASQLiteBean;

public class NotificationBeanXtd extends ABaseBeanXtd {

    private static final long serialVersionUID = -6796457443214072037L;

    private String type;
    private String message;
    private String status;
    private String sentOn;
    private String receivedOn;
    private String payloadJson;
    private String receiverId;
    private String processedOn;
    private String mPCMsg;

    /**
     * Status is kept as a text code, so checks compare against these constants with equals rather
     * than parsing a number: "0" for a new message and "1" once it has been processed.
     */
    public final static String STATUS_PROCESSED = "1";/* 已处理 */
    public final static String STATUS_NEW = "0";/* 新消息 未处理 */

    @Override
    public ASQLiteBean createInstance() {
        return new NotificationBeanXtd();
    }

    @Override
    public ContentValues generateContentValues() {
        // uniqueId is not written here, so these values never carry the row id.
        ContentValues cv = new ContentValues();

        cv.put("type", type);
        cv.put("message", message);
        cv.put("status", status);
        cv.put("sentOn", sentOn);
        cv.put("receivedOn", receivedOn);
        cv.put("payloadJson", payloadJson);
        cv.put("receiverId", receiverId);
        cv.put("processedOn", processedOn);
        cv.put("mPCMsg", mPCMsg);

        return cv;
    }

    @Override
    public void buildFromCursor(Cursor cur) {
        // Looping over the cursor's own column names means a column absent from the query leaves
        // its field unchanged and an unknown column is ignored; matching ignores case, so a column
        // named STATUS still fills status.
        String[] colums = cur.getColumnNames();

        for (String colName : colums) {
            int colIndex = cur.getColumnIndex(colName);

            // The row id is read as an int into the inherited uniqueId, while every other column
            // is read as a string.
            if (colName.equalsIgnoreCase("_rid"))
                uniqueId = cur.getInt(colIndex);
            else if (colName.equalsIgnoreCase("type"))
                this.type = cur.getString(colIndex);
            else if (colName.equalsIgnoreCase("message"))
                this.message = cur.getString(colIndex);
            else if (colName.equalsIgnoreCase("status"))
                this.status = cur.getString(colIndex);
            else if (colName.equalsIgnoreCase("sentOn"))
                this.sentOn = cur.getString(colIndex);
            else if (colName.equalsIgnoreCase("receivedOn"))
                this.receivedOn = cur.getString(colIndex);
            else if (colName.equalsIgnoreCase("payloadJson"))
                this.payloadJson = cur.getString(colIndex);
            else if (colName.equalsIgnoreCase("receiverId"))
                this.receiverId = cur.getString(colIndex);
            else if (colName.equalsIgnoreCase("processedOn"))
                this.processedOn = cur.getString(colIndex);
            else if (colName.equalsIgnoreCase("mPCMsg"))
                this.mPCMsg = cur.getString(colIndex);

        }
    }

    public String getProcessedOn() {
        return processedOn;
    }

    public void setProcessedOn(String processedOn) {
        this.processedOn = processedOn;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSentOn() {
        return sentOn;
    }

    public void setSentOn(String sentOn) {
        this.sentOn = sentOn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReceivedOn() {
        return receivedOn;
    }

    public void setReceivedOn(String receivedOn) {
        this.receivedOn = receivedOn;
    }

    public String getPayloadJson() {
        return payloadJson;
    }

    public void setPayloadJson(String payloadJson) {
        this.payloadJson = payloadJson;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getmPCMsg() {
        return mPCMsg;
    }

    public void setmPCMsg(String mPCMsg) {
        this.mPCMsg = mPCMsg;
    }


}
