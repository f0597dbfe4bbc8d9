/*
 * Supplies ButterKnife with a binder for the BLE settings activity that builds its ViewBinding
 * from the target alone and ignores finder and source.
 */
package com.syrevia.loop.task.blejump.set;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BleSettingActivity_ViewBinder implements ViewBinder<BleSettingActivity> {
  @Override
  public Unbinder bind(Finder finder, BleSettingActivity target, Object source) {
    return new BleSettingActivity_ViewBinding(target);
  }
}
