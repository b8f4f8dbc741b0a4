package com.elrebex.property.committee.bean;

/**
 * One selectable row: content is shown, contentCode is what the caller sends back (a type code,
 * building id or user id).
 */
public class SelectReleaseObjTypeBean {
    private String content;
    private boolean select;
    private String contentCode;

    public SelectReleaseObjTypeBean(String content, boolean select, String contentCode) {
        this.content = content;
        this.select = select;
        this.contentCode = contentCode;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getContentCode() {
        return contentCode;
    }
}
