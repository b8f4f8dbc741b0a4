// Stand-in for com.hyphenate.chat.EMMessageBody of the Hyphenate (Easemob) IM SDK.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
