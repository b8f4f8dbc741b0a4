// Stand-in for com.hyphenate.chat.EMCursorResult of the Hyphenate (Easemob) IM SDK.
package com.hyphenate.chat;

import java.util.List;

public class EMCursorResult<T> {
    private final List<T> data;
    private final String cursor;

    EMCursorResult(List<T> data, String cursor) {
        this.data = data;
        this.cursor = cursor;
    }

    public List<T> getData() {
        return data;
    }

    /** Where the next page starts; empty when this page is the last. */
    public String getCursor() {
        return cursor;
    }
}
