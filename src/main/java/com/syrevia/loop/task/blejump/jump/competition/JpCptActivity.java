/*
 * Base activity for the competition screens, which builds one-button connection-lost dialogs with
 * ComIcon1BtnDialog. The first variant drives the jump callbacks itself and ends the round as
 * given up. The second variant shows a retry prompt and leaves the action to the caller's
 * listener.
 */
package com.syrevia.loop.task.blejump.jump.competition;

import android.view.View;

import com.syrevia.loop.R;
import com.syrevia.loop.task.ui.base.BaseActivity;
import com.syrevia.loop.task.ui.dialog.ComIcon1BtnDialog;

/** 竞赛相关界面基类 */
public class JpCptActivity extends BaseActivity {
  /**
   * Dismissing the dialog and pressing OK both stop the jump and call uiGiveUp, so the round ends
   * as given up whichever way the user closes it.
   */
  public void popConnectBreak(final JumpUiContract.BleJumpCallbacks bleJumpCallbacks, final JumpUiContract.BleJumpCallback callback, int leftFrequncy, int reconnectTimes) {
    final ComIcon1BtnDialog dialog = new ComIcon1BtnDialog(getActivity());
    dialog.getTvTitle().setText(R.string.jguide_dialog_ble_break2);
    dialog.setOnDismissListener(dialogInterface -> {
      bleJumpCallbacks.stopJump();
      callback.uiGiveUp();
    });
    dialog.getTvOk().setOnClickListener(view -> {
      bleJumpCallbacks.stopJump();
      callback.uiGiveUp();
      dialog.dismiss();
    });

    // When reconnectTimes is 0 or less, the content line is hidden. Otherwise leftFrequncy fills
    // the jump_competition_remain format; for example, 2 is shown as that string's argument.
    if (reconnectTimes <= 0) {
      dialog.getTvContent().setVisibility(View.GONE);
    } else {
      dialog.getTvContent().setText(getString(R.string.jump_competition_remain, leftFrequncy));
    }

    dialog.getTvOk().setText(R.string.jguide_dialog_ble_retry2);
    dialog.show();
    // The jump is stopped and onConnectBreak is reported as soon as the dialog appears, before the
    // user answers.
    bleJumpCallbacks.stopJump();
    bleJumpCallbacks.onConnectBreak();

  }

  
  /**
   * The dialog is not cancelable, so only OK closes it. clickListener may be null. The dialog is
   * returned so that the caller can keep a reference to it.
   */
  public ComIcon1BtnDialog popConnectBreak(final View.OnClickListener clickListener) {
    final ComIcon1BtnDialog dialog = new ComIcon1BtnDialog(getActivity());
    dialog.getTvTitle().setText(R.string.jguide_dialog_ble_break);
    dialog.setCancelable(false);
    dialog.setOnDismissListener(dialogInterface -> {
    });
    dialog.getTvOk().setOnClickListener(view -> {
      if (clickListener != null) {
        clickListener.onClick(view);
      }
      dialog.dismiss();
    });

    dialog.getTvContent().setVisibility(View.GONE);
    dialog.getTvOk().setText(R.string.jguide_dialog_retry);
    dialog.show();
    return dialog;
  }
}
