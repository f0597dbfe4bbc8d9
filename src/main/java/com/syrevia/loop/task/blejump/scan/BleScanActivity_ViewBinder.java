/*
 * Supplies ButterKnife with a binder for the scan activity that builds its ViewBinding from the
 * target alone and ignores finder and source.
 */
package com.syrevia.loop.task.blejump.scan;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BleScanActivity_ViewBinder implements ViewBinder<BleScanActivity> {
  @Override
  public Unbinder bind(Finder finder, BleScanActivity target, Object source) {
    return new BleScanActivity_ViewBinding(target);
  }
}
