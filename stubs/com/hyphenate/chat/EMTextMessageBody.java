// Stand-in for com.hyphenate.chat.EMTextMessageBody of the Hyphenate (Easemob) IM SDK.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
    private final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The SDK's form; ChatListAdapter shows the text between the first and last quote. */
    @Override
    public String toString() {
        return "txt:\"" + message + "\"";
    }
}
