package com.weldavo.smsscheduler.models;

/**
 * One recipient row. userContactId is -1 for a number entered by hand rather than one linked to a
 * contact.
 */
public class UserModel {
    private int userId;
    private int userContactId;
    private String name;
    private String number;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserContactId() {
        return userContactId;
    }

    public void setUserContactId(int userContactId) {
        this.userContactId = userContactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The number is kept as a String so a leading 0 survives storage, as DbHelperTest checks.
     */
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
