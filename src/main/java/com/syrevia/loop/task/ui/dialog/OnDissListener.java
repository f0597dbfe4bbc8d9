/*
 * No-argument callback ScheduleJumpDialogFragment invokes after being dismissed.
 */
package com.syrevia.loop.task.ui.dialog;

public interface OnDissListener {
    void onDismiss();
}
