/*
 * Wraps the apply object from the sample: a list of PatientInfo entries under apply_array and the
 * new_apply_number count, plus a timestamp that the sample does not include.
 */
package com.health.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 "apply":{
 "apply_array": [{
 "sex": "男",
 "guid": "BB88E9DEC708807B",
 "apply_guid": "BB88E9DEC708807A",
 "age": 41,
 "time": 1428474124,
 "isadd": 0,
 "is_read": 0,
 "functional_type":"telephonic"
 }],
 "new_apply_number": 0
 },
 */
public class ApplyPatientModel implements Serializable {
    private static final long serialVersionUID = -3896798887764431855L;
    private List<PatientInfo> apply_array;
    private int new_apply_number;
    /**
     * Absent from the sample payload, so it stays 0 unless setTimestamp is called.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getNew_apply_number() {
        return new_apply_number;
    }

    public void setNew_apply_number(int new_apply_number) {
        this.new_apply_number = new_apply_number;
    }

    public List<PatientInfo> getApply_array() {
        return apply_array;
    }

    public void setApply_array(List<PatientInfo> apply_array) {
        this.apply_array = apply_array;
    }
}
