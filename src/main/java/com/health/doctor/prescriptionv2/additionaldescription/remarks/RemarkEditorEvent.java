/*
 * Carries no data; posting it tells RemarkActivity to switch its rows and title into edit mode.
 */
package com.health.doctor.prescriptionv2.additionaldescription.remarks;

/**
 * Edit Remark status
 */
public class RemarkEditorEvent {

  RemarkEditorEvent() {
  }
}
