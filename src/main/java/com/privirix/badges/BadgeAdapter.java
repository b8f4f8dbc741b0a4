package com.privirix.badges;

import android.app.Application;
import android.app.Notification;
import android.support.annotation.NonNull;

/**
 * Implementations may throw instead of returning a notification, as the Meizu and vivo ones do.
 */
public interface BadgeAdapter {

    /**
     * Applies the badge count to the given notification.
     */
    Notification applyBadgeCount(@NonNull Application application, Notification notification, int badgeCount) throws Exception;
}
