package com.seldafen.b;

public final class Manifest {
  /**
   * Both permission names embed the application id com.seldafen.b.
   */
  public static final class permission {
    public static final String GETUI_SERVICE = "getui.permission.GetuiService.com.seldafen.b";
    public static final String RECEIVE_MSG = "com.seldafen.b.permission.RECEIVE_MSG";
  }
}
