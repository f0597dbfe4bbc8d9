/*
 * Presenter for a group's management screen: it forwards the group-info request, builds the invite
 * bottom menu and runs the dissolve flow. It keeps no view reference, so every method works from
 * the activity it is passed. Dissolving ends by posting a group-list refresh over EventBus and
 * then closing both the group's detail screen and the calling screen.
 */
package com.syrevia.loop.task.module.group.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.bradetro.frame.moudle.bean.ReqGroupInfo;
import com.bradetro.frame.moudle.httplayer.GroupHttpApi;
import com.bradetro.frame.moudle.httplayer.wrapper.ActivityBoundCallback;
import com.bradetro.frame.utils.ActivitiesManager;
import com.bradetro.frame.widget.BottomMenuPopWin;
import com.syrevia.loop.R;
import com.syrevia.loop.task.event.GroupListRefreshEvent;
import com.syrevia.loop.task.module.group.contract.manage.GroupManagePresenter;
import com.syrevia.loop.task.module.group.contract.manage.GroupManageView;
import com.syrevia.loop.task.module.group.ui.GroupDetailActivity;
import com.syrevia.loop.utils.CustToastUtil;

import org.greenrobot.eventbus.EventBus;

public class GroupManagePresenterImpl implements GroupManagePresenter {

    public GroupManagePresenterImpl(GroupManageView view) {
        view.setPresenter(this);
    }

    @Override
    public void getGroupInfo(String groupId, ActivityBoundCallback<ReqGroupInfo> callback) {
        // The caller's callback goes straight to the request, so the result and its error handling
        // belong entirely to the caller.
        GroupHttpApi.getInstance().getGroupInfo(groupId, callback);
    }

    /**
     * Copy the invitation, or send it through another app; the invitation names the group and
     * its code.
     */
    @Override
    public BottomMenuPopWin showInviteMenu(Activity activity, String inviteCode, String groupName, String groupId) {
        String invitation = activity.getString(R.string.group_invitation, groupName, inviteCode);
        // Positions follow the labels set below: 0 copies, 1 shares, and 2 (cancel) matches
        // neither branch, so nothing happens for it here.
        BottomMenuPopWin menu = new BottomMenuPopWin(activity, position -> {
            if (position == 0) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // The group name is only the clip's label; the text that gets pasted is the
                // formatted invitation.
                clipboard.setPrimaryClip(ClipData.newPlainText(groupName, invitation));
                CustToastUtil.show(activity.getString(R.string.group_invitation_copied), true);
            } else if (position == 1) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, invitation);
                // Wrapping the send intent in a chooser makes the user pick the receiving app each
                // time instead of a remembered default.
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.group_invite_member)));
            }
        });
        menu.setContent(new String[]{activity.getString(R.string.group_copy_invitation),
                activity.getString(R.string.group_send_invitation), activity.getString(R.string.cancel)});
        menu.showWin();
        // The menu is returned so the caller can keep hold of it and dismiss it later.
        return menu;
    }

    @Override
    public void dissolveGroup(String groupId, Activity activity) {
        // The request runs only after the positive button is pressed. At that moment the activity
        // is cast to ActivityBoundCallback.ErrorListener, so it must implement that interface. A
        // null negative listener just closes the dialog.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.group_sure_dissolve)
                .setPositiveButton(R.string.confirm, (dialog, which) -> GroupHttpApi.getInstance().dissolveGroup(groupId,
                        new ActivityBoundCallback<String>((ActivityBoundCallback.ErrorListener) activity) {
                            @Override
                            public void onSuccess(String data, String msg) {
                                // The refresh event goes out before any screen closes so that
                                // subscribers holding group lists can reload. The detail screen is
                                // then popped from the managed stack because it shows the group
                                // that was just dissolved.
                                EventBus.getDefault().post(new GroupListRefreshEvent());
                                ActivitiesManager.getActivitiesManager().popSpecialActivity(GroupDetailActivity.class);
                                activity.finish();
                            }
                        }))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
