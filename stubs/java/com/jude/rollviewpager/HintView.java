// Stand-in for RollViewPager (not served by any registry): the page indicator a RollPagerView
// shows over its pages.
package com.jude.rollviewpager;

public interface HintView {
    /** Builds the indicator for length pages, placed by gravity (an android.view.Gravity value). */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
