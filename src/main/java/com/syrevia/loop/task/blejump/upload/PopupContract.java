/*
 * The callbacks ChallengeHelper makes on the result screen, each asking for one dialog.
 */
package com.syrevia.loop.task.blejump.upload;

/**
 * The dialogs of a challenge's result, as ChallengeHelper asks for them.
 */
public interface PopupContract {

    interface PopResultListener {
        /**
         * The achievements the upload earned.
         */
        void popHonor();

        /**
         * ChallengeHelper calls exactly one of these two, chosen by whether the record is
         * achieved.
         */
        void popChallengeSuccess();

        void popFail();

        /**
         * The result was seen: the record is uploaded.
         */
        void popHttp();
    }
}
