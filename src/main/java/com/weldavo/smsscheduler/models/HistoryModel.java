/*
 * Plain data holder for one history entry: recipient name, status code, auto-send flag, message
 * text and scheduled time. Values are set and read through the accessors with no checks.
 */
package com.weldavo.smsscheduler.models;

public class HistoryModel {
    private String userName;
    private int smsStatus;
    /**
     * Kept as a boolean here, while SmsModel keeps the same setting as an int.
     */
    private boolean autoSend;
    private String smsText;
    private String smsDateTime;

    public int getSmsStatus() {
        return smsStatus;
    }

    public void setSmsStatus(int smsStatus) {
        this.smsStatus = smsStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getSmsText() {
        return smsText;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public String getSmsDateTime() {
        return smsDateTime;
    }

    public void setSmsDateTime(String smsDateTime) {
        this.smsDateTime = smsDateTime;
    }

    public boolean isAutoSend() {
        return autoSend;
    }

    public void setAutoSend(boolean autoSend) {
        this.autoSend = autoSend;
    }
}
