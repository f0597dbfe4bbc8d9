package com.syrevia.loop.task.blejump.jump.listener;

import com.syrevia.loop.task.blejump.logic.BleJumpData;

/**
 * What a JumpController reports to its screen.
 */
public interface JumpListener {
    /**
     * A packet of the rope while a session counts: the session's seconds and turns so far.
     */
    void onJumpData(int time, int count, BleJumpData.BleRefreshInfo info);

    /**
     * The rope's connection, a BluetoothProfile state (2 is connected).
     */
    void onStateChanged(Integer state);

    /**
     * The session was finished with these seconds and turns.
     */
    void onJumpFinished(int time, int count);

    /**
     * Whether the phone's Bluetooth is on.
     */
    void onConnectChanged(boolean connected);

    /**
     * The rope has been connected.
     */
    void onConnected();
}
