/*
 * Checks how BleJumpData.read parses the rope's seven-byte turn packet: a valid packet gives its
 * count, time and state, and a packet with a changed byte or one that is too short gives null.
 */
package com.syrevia.loop.task.blejump.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The turn packet's rules: count, time and state behind a 16-bit sum, high bytes first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BleJumpDataTest {
    // count 300 (01 2C), 75 s (00 4B), jumping; sum 0x01+0x2C+0x4B+0x01 = 0x0079
    private static final byte[] GOOD = {0x01, 0x2C, 0x00, 0x4B, 0x01, 0x00, 0x79};

    @Test
    public void aGoodPacketGivesCountTimeAndState() {
        BleJumpData.BleRefreshInfo info = BleJumpData.read(GOOD);
        assertEquals(300, info.getCount());
        assertEquals(75, info.getTime());
        assertEquals(BleJumpData.STATE_JUMPING, info.getState());
    }

    @Test
    public void aWrongSumIsNotRead() {
        byte[] packet = GOOD.clone();
        // Raising the count's low byte from 0x2C to 0x2D would need the sum 0x007A, but the last
        // two bytes still say 0x0079, so the checksum no longer matches.
        packet[1] = 0x2D;
        assertNull(BleJumpData.read(packet));
    }

    @Test
    public void aShortPacketIsNotRead() {
        // BleCsCheckUtil passes any packet of 4 bytes or fewer; the length rule stops them.
        assertNull(BleJumpData.read(new byte[]{0x00, 0x01, 0x00, 0x01}));
    }
}
