/*
 * Wraps one NewsTypeModel in a public field supplied at construction time.
 */
package com.health.doctor.event;

import com.health.doctor.bean.NewsTypeModel;

public class RefreshNewsCountEvent {
    public NewsTypeModel newsTypeModel;

    public RefreshNewsCountEvent(NewsTypeModel newsTypeModel) {
        this.newsTypeModel = newsTypeModel;
    }
}
