/*
 * Defines the view and presenter of the profile editor. Each submit has its own view callbacks: an
 * avatar upload ends in a success carrying a URL or in a plain failure. A profile submit ends in a
 * success, in a failure with a message, or in a network error carrying its Throwable.
 */
package com.syrevia.loop.task.contract;

import com.bradetro.frame.moudle.bean.RespLoginEntity;

/**
 * The profile editor: the screen shows the user and the results of submitting; the presenter
 * loads the user and submits the avatar and the profile.
 */
public interface EditProfileContract {

    interface EditProfileView {
        void setPresenter(Presenter presenter);

        void setDataToView(RespLoginEntity entity);

        void submitAvatarSuccess(String url);

        void submitAvatarFailed();

        void submitUserInfoSuccess();

        void submitUserInfoFailed(String msg);

        void submitUserInfoNetError(Throwable t);
    }

    interface Presenter {
        void start();

        void submitUserInfo(RespLoginEntity entity);

        void submitAvatar(String path);
    }
}
