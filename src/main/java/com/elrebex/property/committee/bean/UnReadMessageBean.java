/*
 * Holds two unread-message counts, one for EM messages and one for JPush messages, each with a
 * getter and setter.
 */
package com.elrebex.property.committee.bean;

public class UnReadMessageBean {

    private int UnReadEMMessageCount;

    /**
     * Takes the JPush count first and the EM count second, the reverse of the order the fields are
     * assigned.
     */
    public UnReadMessageBean(int unReadJPushMessageCount, int unReadEMMessageCount) {
        this.UnReadEMMessageCount = unReadEMMessageCount;
        this.UnReadJPushMessageCount = unReadJPushMessageCount;
    }

    public int getUnReadEMMessageCount() {
        return UnReadEMMessageCount;
    }

    public void setUnReadEMMessageCount(int UnReadEMMessageCount) {
        this.UnReadEMMessageCount = UnReadEMMessageCount;
    }

    public int getUnReadJPushMessageCount() {
        return UnReadJPushMessageCount;
    }

    public void setUnReadJPushMessageCount(int UnReadJPushMessageCount) {
        this.UnReadJPushMessageCount = UnReadJPushMessageCount;
    }

    /**
     * Declared after the accessors that use it, which Java allows for fields anywhere in the class
     * body.
     */
    private int UnReadJPushMessageCount;
}
