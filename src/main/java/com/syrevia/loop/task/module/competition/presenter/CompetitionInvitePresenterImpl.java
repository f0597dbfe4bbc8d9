/*
 * Drives the invite screen through two independent paths. A keyword search goes to the user-search
 * API, and the resulting list goes back to the view. Sharing builds one invite payload per share
 * channel and hands the whole list, with the chosen channel, to ShareLogic. The constructor takes
 * one object that is both an Activity and the view, keeps it in two fields and registers itself
 * with it, so the presenter is usable as soon as it is built.
 */
package com.syrevia.loop.task.module.competition.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bradetro.frame.moudle.bean.RespUserEntity;
import com.bradetro.frame.moudle.httplayer.ApiManager;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.syrevia.loop.R;
import com.syrevia.loop.logiclayer.ErrorReporter;
import com.syrevia.loop.logiclayer.loginshare.ShareLogic;
import com.syrevia.loop.task.module.competition.contract.CompetitionInviteContract;
import com.syrevia.loop.utils.CustToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Finds users to invite, and shares the competition's invite link to a WeChat, QQ or Weibo
 * channel.
 */
public class CompetitionInvitePresenterImpl implements CompetitionInviteContract.CompetitionInvitePresenter {
    private final Activity activity;
    private final CompetitionInviteContract.CompetitionInviteView view;

    /**
     * The type bound makes the same object serve as the Activity for strings and sharing and as
     * the view for results.
     */
    public <V extends Activity & CompetitionInviteContract.CompetitionInviteView> CompetitionInvitePresenterImpl(V view) {
        this.activity = view;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void search(String keyword) {
        ApiManager.getInstance().searchUser(keyword, new ResponseCallback<List<RespUserEntity>>() {
            @Override
            public void onSuccess(List<RespUserEntity> data, String msg) {
                // A null list from the server becomes an empty one, so on success the view never
                // receives null.
                view.onSearchResult(data == null ? Collections.<RespUserEntity>emptyList() : data);
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                // Failures only show the server's message; the view itself gets no call.
                CustToastUtil.show(msg, false);
            }

            @Override
            public void onError(Throwable throwable) {
                ErrorReporter.report(throwable);
            }
        });
    }

    @Override
    public void shareInvite(String channel, String name, String competitionId, String uid) {
        // The link joins the base_url resource with the share path and both ids; for example,
        // competition 42 and user 7 end in competition_id=42&uid=7.
        String url = activity.getString(R.string.base_url) + "share/competition?competition_id=" + competitionId + "&uid=" + uid;
        List<JSONObject> shares = new ArrayList<>();
        // Every channel gets the same title, text and link, and only the name differs. The whole
        // list goes to ShareLogic, with channel passed to selectShare.
        for (String target : new String[]{ShareLogic.WEIXIN_FRIEND, ShareLogic.WEIXIN_FRIENDS, ShareLogic.QQ_FRIEND,
                ShareLogic.QQ_ZONE, ShareLogic.WEIBO}) {
            JSONObject share = new JSONObject();
            share.put("name", target);
            share.put("title", activity.getString(R.string.compt_invite_share_title, name));
            share.put("content", activity.getString(R.string.compt_invite_share_content));
            share.put("web_url", url);
            shares.add(share);
        }
        new ShareLogic(activity, JSON.toJSONString(shares)).selectShare(channel);
    }
}
