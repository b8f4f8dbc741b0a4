// Stand-in for SlidingMenu's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu, built on the support
// DrawerLayout: the content fills the screen, the menu slides in from the left over it.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Unlike the library's SlidingMenu, where the content view slides aside to uncover a menu lying
 * behind it, the menu here is a DrawerLayout drawer that slides in over the content.
 */
public class SlidingMenu extends DrawerLayout {

    private final FrameLayout content;
    private final FrameLayout menu;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        menu = new FrameLayout(context);
        menu.setClickable(true);
        addView(menu, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                menuShowing = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                menuShowing = false;
            }
        });
    }

    public void setContent(View view) {
        content.removeAllViews();
        content.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        menu.removeAllViews();
        menu.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** How much of the content stays visible (px) beside the open menu. */
    public void setBehindOffset(int offsetPx) {
        ViewGroup.LayoutParams lp = menu.getLayoutParams();
        lp.width = Math.max(0, getResources().getDisplayMetrics().widthPixels - offsetPx);
        menu.setLayoutParams(lp);
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        openDrawer(menu);
    }

    public void showContent() {
        menuShowing = false;
        closeDrawer(menu);
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }
}
