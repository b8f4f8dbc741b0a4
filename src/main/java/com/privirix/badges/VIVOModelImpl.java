/*
 * Badge adapter that refuses every request: applyBadgeCount always throws a checked Exception with
 * a fixed vivo message, so callers must handle the failure.
 */
package com.privirix.badges;

import android.app.Application;
import android.app.Notification;
import android.support.annotation.NonNull;

public class VIVOModelImpl implements BadgeAdapter {
    private static final String NOT_SUPPORT_MESSAGE = "not support : vivo";

    @Override
    public Notification applyBadgeCount(@NonNull Application application, Notification notification, int badgeCount) throws Exception {
        throw new Exception(NOT_SUPPORT_MESSAGE);
    }
}
