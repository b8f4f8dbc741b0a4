// Stand-in for SlidingMenu's com.jeremyfeinstein.slidingmenu.lib.app.SlidingActivityBase:
// what an activity with a menu behind its content offers.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public interface SlidingActivityBase {

    void setBehindContentView(int layoutResID);

    void setBehindContentView(View view);

    SlidingMenu getSlidingMenu();

    void toggle();

    void showMenu();

    void showContent();
}
