package com.evtario.appbase.sort;

import java.util.Comparator;

/**
 * Orders entries by pinyin, A to Z without regard to case, with everything that does not start
 * with a letter (index "#") after Z. Chinese characters in a pinyin are compared by their
 * pinyin, e.g. "王" sorts as "wang".
 */
public class SortByPinYinIgnoreCase implements Comparator<CommonInfo> {

    @Override
    public int compare(CommonInfo lhs, CommonInfo rhs) {
        return compareKeys(SortUtils.toSortKey(lhs.getPinyin()), SortUtils.toSortKey(rhs.getPinyin()));
    }

    static int compareKeys(String lhs, String rhs) {
        boolean lhsOther = SortUtils.OTHER_SECTION.equals(SortUtils.getSection(lhs));
        boolean rhsOther = SortUtils.OTHER_SECTION.equals(SortUtils.getSection(rhs));
        if (lhsOther != rhsOther) {
            return lhsOther ? 1 : -1;
        }
        return lhs.compareToIgnoreCase(rhs);
    }
}
