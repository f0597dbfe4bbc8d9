/*
 * Drives the profile editor. start shows the login entity kept by AchievementStore. submitAvatar
 * uploads a local file with UPaiYun and reports the resulting address. submitUserInfo sends the
 * edited entity to the server, and each outcome maps to its own view callback.
 */
package com.syrevia.loop.task.presenter;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.bean.RespLoginEntity;
import com.bradetro.frame.moudle.httplayer.ApiClient;
import com.bradetro.frame.moudle.httplayer.wrapper.ResponseCallback;
import com.bradetro.frame.moudle.store.AchievementStore;
import com.syrevia.loop.logiclayer.thirdplatform.UPaiYun;
import com.syrevia.loop.task.contract.EditProfileContract;
import com.syrevia.loop.task.ui.base.BasePresenter;
import com.upyun.library.listener.UpCompleteListener;

import java.io.File;

/**
 * Loads the stored user into the profile editor, uploads a new avatar and submits the profile.
 */
public class EditProfilePresenter extends BasePresenter implements EditProfileContract.Presenter {

    private final EditProfileContract.EditProfileView view;

    public EditProfilePresenter(EditProfileContract.EditProfileView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    protected Activity getActivity() {
        // The view is cast to Activity, so a view that is not an Activity throws
        // ClassCastException here.
        return (Activity) view;
    }

    @Override
    public void start() {
        view.setDataToView(AchievementStore.getLoginEntity(getContext()));
    }

    /**
     * Uploads the local picture; the view gets the picture's address on the storage.
     */
    @Override
    public void submitAvatar(String path) {
        // A new File is built from the path as given; the upload reports back through onComplete
        // with a success flag and the raw result text.
        UPaiYun.simpleFormUpload(new File(path), null, new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                if (isSuccess) {
                    // The result is parsed as JSON, and its "url" field, prefixed with
                    // UPaiYun.DOMAIN_NAME, is the address handed to the view.
                    view.submitAvatarSuccess(UPaiYun.DOMAIN_NAME + JSON.parseObject(result).getString("url"));
                } else {
                    view.submitAvatarFailed();
                }
            }
        });
    }

    @Override
    public void submitUserInfo(RespLoginEntity entity) {
        // A server failure code passes its message to the view, while a transport error passes the
        // throwable to a separate callback.
        ApiClient.getInstance().updateUserInfo(entity, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                view.submitUserInfoSuccess();
            }

            @Override
            public void onFailure(int code, String msg, Throwable throwable) {
                view.submitUserInfoFailed(msg);
            }

            @Override
            public void onError(Throwable throwable) {
                view.submitUserInfoNetError(throwable);
            }
        });
    }
}
