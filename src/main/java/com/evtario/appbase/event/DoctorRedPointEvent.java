package com.evtario.appbase.event;

import java.util.Map;

/**
 * Fresh unread counts from the red-point service, keyed by home page function name
 * (getQuestionList, doctorGetConsultationList4, doctorGetConsultationList5, showComment...).
 */
public class DoctorRedPointEvent {

    public final Map<String, Integer> mMap;

    public DoctorRedPointEvent(Map<String, Integer> map) {
        mMap = map;
    }
}
