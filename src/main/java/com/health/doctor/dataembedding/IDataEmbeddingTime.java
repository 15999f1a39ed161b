/*
 * Timer used by DoctorDataEmbeddingUtils: getTime supplies the duration, and updateTime runs after
 * each report.
 */
package com.health.doctor.dataembedding;

public interface IDataEmbeddingTime {

    void updateTime();

    long getTime();
}
