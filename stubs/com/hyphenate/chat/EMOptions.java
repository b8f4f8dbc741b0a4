// Stand-in for com.hyphenate.chat.EMOptions of the Hyphenate (Easemob) IM SDK.
package com.hyphenate.chat;

public class EMOptions {
    private boolean deleteMessagesAsExitGroup = true;

    /** True (the default): leaving, being removed from or destroying a group deletes its conversation. */
    public boolean isDeleteMessagesAsExitGroup() {
        return deleteMessagesAsExitGroup;
    }
}
