/*
 * Holds one reusable message template as an integer id and its text, filled through setters after
 * the empty constructor.
 */
package com.weldavo.smsscheduler.models;

public class TemplateModel {
    private int tempalteId;
    private String templateText;
    public TemplateModel(){

    }

    public int getTempalteId() {
        return tempalteId;
    }

    public void setTempalteId(int tempalteId) {
        this.tempalteId = tempalteId;
    }

    public String getTemplateText() {
        return templateText;
    }

    public void setTemplateText(String templateText) {
        this.templateText = templateText;
    }
}
