/*
 * Carries a tab index in a public field. The constants name indices zero through three, though the
 * constructor accepts any int.
 */
package com.health.doctor.event;

public class TabClickEvent {

    public int mTabIndex;

    public static final int TABINDEX_FIRST = 0;
    public static final int TABINDEX_SECOND = 1;
    public static final int TABINDEX_THIRD = 2;
    public static final int TABINDEX_FOUR = 3;

    public TabClickEvent(int tabindex){
        mTabIndex = tabindex;
    }

}
