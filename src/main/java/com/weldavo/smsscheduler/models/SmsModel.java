/*
 * Mutable record of one scheduled message: its id, owning user id, time as text, body, status code
 * and auto-send setting. The empty constructor lets callers fill it through setters, and no field
 * is checked.
 */
package com.weldavo.smsscheduler.models;

public class SmsModel {

    private int smsId;
    private int smsUserId;
    /**
     * Stored as plain text, so any parsing or ordering by time is left to the caller.
     */
    private String smsDateTime;
    private String smsText;
    private int smsStatus;
    /**
     * An int here, unlike the boolean autoSend in HistoryModel.
     */
    private int autoSend;

    public SmsModel(){

    }

    public String getSmsDateTime() {
        return smsDateTime;
    }

    public void setSmsDateTime(String smsDateTime) {
        this.smsDateTime = smsDateTime;
    }

    public String getSmsText() {
        return smsText;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public int getSmsId() {
        return smsId;
    }

    public void setSmsId(int smsId) {
        this.smsId = smsId;
    }

    public int getSmsUserId() {
        return smsUserId;
    }

    public void setSmsUserId(int smsUserId) {
        this.smsUserId = smsUserId;
    }

    public int getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(int smsStatus) {
        this.smsStatus = smsStatus;
    }

    public int getAutoSend() {
        return autoSend;
    }

    public void setAutoSend(int autoSend) {
        this.autoSend = autoSend;
    }
}
