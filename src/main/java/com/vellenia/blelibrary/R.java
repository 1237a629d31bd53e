package com.vellenia.blelibrary;

public final class R {

  private R() {}

  public static final class string {

    private string() {}

    public static int ble_location_desc = 0x7F10003F;

    public static int ble_location_server_desc = 0x7F100040;

    public static int sjty_cancle = 0x7F100195;

    public static int sjty_location = 0x7F100196;

    public static int sjty_not_suppport_ble = 0x7F100197;

    public static int sjty_ok = 0x7F100198;

    public static int un_permission = 0x7F1001AF;
  }
}
