/*
 * Makes doctor records compare and hash by the xbkp_user value alone, so lists and hash-based sets
 * treat two records with the same value as the same doctor.
 */
package com.health.doctor.bean;

/**
 * 使用xbkp_user作为id
 */
public class DoctorInfoUseXbId extends DoctorInfo {
    private static final long serialVersionUID = 4014883103964173621L;

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DoctorInfoUseXbId)) {
            return false;
        }
        DoctorInfoUseXbId doctorInfo = (DoctorInfoUseXbId) obj;
        return doctorInfo.getXbkp_user() != null && doctorInfo.getXbkp_user().equals(this.getXbkp_user());
    }

    @Override
    public int hashCode() {
        return getXbkp_user() == null ? 0 : getXbkp_user().hashCode();
    }


}
