// Stand-in for com.hyphenate.chat.EMGroupOptions of the Hyphenate (Easemob) IM SDK.
package com.hyphenate.chat;

public class EMGroupOptions {
    /** Owner included. */
    public int maxUsers = 200;
    public EMGroupManager.EMGroupStyle style = EMGroupManager.EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
}
