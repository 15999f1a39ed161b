package com.health.doctor.event;

/**
 * 删除成功事件
 */
public class DeletePatientEvent {
}
