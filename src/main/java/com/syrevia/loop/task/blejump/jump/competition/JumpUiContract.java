/*
 * Groups two interfaces. BleJumpCallback is the screen that a JumpPresenter calls at each step of
 * a session; its optional hooks have empty defaults, so a screen overrides only what it uses.
 * BleJumpCallbacks holds the session calls the presenter itself implements.
 */
package com.syrevia.loop.task.blejump.jump.competition;

import com.syrevia.loop.task.blejump.logic.BleJumpData;

/**
 * The jump screens that a JumpPresenter drives, and what such a presenter offers their dialogs.
 */
public interface JumpUiContract {

    interface BleJumpCallback {
        void initViews();

        /**
         * Back to the state before a session.
         */
        void toggleUiState0();

        /**
         * A packet of the session: its turns, its seconds (those left when it has a target time)
         * and its calories as text.
         */
        void uiBleRefresh(int count, int time, BleJumpData.BleRefreshInfo info, String kcal);

        /**
         * The rope's connection, a BluetoothProfile state (2 is connected).
         */
        void uiBleRefreshState(Integer state);

        /**
         * JumpPresenter passes true only while the state is STATE_CONNECTING.
         */
        void showBleConnecting(boolean connecting);

        /**
         * JumpPresenter calls this from its onConnected callback.
         */
        void reConnectSuccess();

        /**
         * The rope was asked to get ready: the screen counts down to the start.
         */
        void uiReady();

        /**
         * The session ended with its record.
         */
        void uiEnd();

        void uiGiveUp();

        void toggleLock(boolean lock);

        void showJguide(int step);

        void performClickUiStart();

        /**
         * JumpPresenter calls this from pause; the default keeps the screen unchanged.
         */
        default void uiPause() {
        }

        default void uiContinue() {
        }

        /**
         * Screens that do not override this report false.
         */
        default boolean isExecute() {
            return false;
        }

        default void uiCurrentNum(int current, int total) {
        }

        default void uiPopConnectFail() {
        }
    }

    interface BleJumpCallbacks {
        /**
         * Ends the session without a record.
         */
        void stopJump();

        /**
         * The rope was lost during the session.
         */
        void onConnectBreak();
    }
}
