package com.health.doctor.bean;

/**
 * 能够使用xbid比较的类，添加新的同事使用，
 */
public class BasePeopleInfoUseXbId extends BasePeopleInfo {
    private static final long serialVersionUID = -8036251979639132421L;

    /**
     * Two people are equal when their xbkp_user values match. Two null xbkp_user values
     * are treated as matching.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof BasePeopleInfoUseXbId) {
            BasePeopleInfoUseXbId basePeopleInfoUseXbId = (BasePeopleInfoUseXbId) o;
            return basePeopleInfoUseXbId.getXbkp_user() == null ? getXbkp_user() == null
                    : basePeopleInfoUseXbId.getXbkp_user().equals(getXbkp_user()) ;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null xbkp_user hashes to 0.
        return getXbkp_user() == null ? 0 : getXbkp_user().hashCode();
    }

}
