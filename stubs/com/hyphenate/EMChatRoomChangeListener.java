// Stand-in for com.hyphenate.EMChatRoomChangeListener of the Hyphenate (Easemob) IM SDK.
// The app only declares a field of this type; this stand-in has no chat rooms, so no callbacks.
package com.hyphenate;

public interface EMChatRoomChangeListener {
}
