/*
 * Integer and string constants for the navigation screens: page indexes, item function ids and
 * function names.
 */
package com.health.doctor.navigation;

public final class DoctorNavigationConstantDef {
    /**
     * Page indexes passed to getDefaultData. Only PAGE_MINE_ACTIVITY yields items there.
     */
    public static final int PAGE_MINE_ACTIVITY = 1;
    public static final int PAGE_PERSONAL_WEI_XIN_SETTINGS_ACTIVITY = 2;
    /**
     * Function ids stored on items with setFunctionId. They run from 1 to 12 and are a separate
     * range from the page indexes, so the same number can appear in both.
     */
    public static final int NAVIGATION_ITEM_TYPE_MY_QR_CODE = 1;
    public static final int NAVIGATION_ITEM_TYPE_MY_ORDER = 2;
    public static final int NAVIGATION_ITEM_TYPE_MY_ANSWER_LIST = 3;
    public static final int NAVIGATION_ITEM_TYPE_PERSONAL_WEI_XIN_SETTINGS = 4;
    public static final int NAVIGATION_ITEM_TYPE_PRICE_SETTINGS = 5;
    public static final int NAVIGATION_ITEM_TYPE_PERSONAL_LABEL = 6;
    public static final int NAVIGATION_ITEM_TYPE_MY_PRESCRIPTION = 7;
    public static final int NAVIGATION_ITEM_TYPE_CONSULTING_SWITCH = 8;
    /**
     * Function names stored on items with setFunc. The interactor sets only the two show names
     * further down.
     */
    public static final String NAVIGATION_ITEM_TYPE_FUNC_PERSONAL_LABEL = "getLabelInfo";
    public static final String NAVIGATION_ITEM_TYPE_FUNC_PRICE_SETTINGS= "getAdvicePriceInfo";
    public static final String NAVIGATION_ITEM_TYPE_FUNC_CONSULTING_SWITCH= "getDoctorConsultInfo";
    /**
     * The invite code id, 9, continues the function id sequence after the consulting switch.
     */
    public static final int NAVGATION_ITEM_TYPE_MY_INVITE_CODE = 9;

    public static final int NAVIGATION_ITEM_TYPE_MY_TALK = 10;               //我的说说
    public static final int NAVIGATION_ITEM_TYPE_SHOW_COMMENT =11;           //评论我的
    public static final String NAVIGATION_ITEM_TYPE_FUNC_SHOW_MY_TALK= "showMyTalk";
    public static final String NAVIGATION_ITEM_TYPE_FUNC_SHOW_COMMENT= "showComment";
    public static final int NAVIGATION_ITEM_TYPE_MY_REGISTER = 12;
    private DoctorNavigationConstantDef() {}
}
