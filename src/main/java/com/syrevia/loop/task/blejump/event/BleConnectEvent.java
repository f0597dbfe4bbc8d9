/*
 * Carries one flag telling listeners whether the connection is now up.
 */
package com.syrevia.loop.task.blejump.event;

/**
 * 连接状态改变
 */

public class BleConnectEvent {

  public boolean isConnect;

  public BleConnectEvent(boolean isConnect) {

    this.isConnect = isConnect;
  }

}
