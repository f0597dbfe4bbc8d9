/*
 * Turns one raw notify of the rope into a BleRefreshInfo, or into null when the packet is short or
 * its sum fails; callers pass the values on to the jump screens.
 */
package com.syrevia.loop.task.blejump.logic;

import com.zenderio.blelogic.utils.BleCsCheckUtil;

/**
 * Reads the rope's turn packets, the notifies of its data characteristic (BleUuids.DATA_UUID).
 *
 * <p>One packet is 7 bytes, numbers unsigned and high byte first:
 * <pre>
 *   0-1  count   turns since the jump started
 *   2-3  time    seconds since the jump started
 *   4    state   0 stopped, 1 jumping (STATE_JUMPING), 2 paused
 *   5-6  sum     16-bit sum of bytes 0-4 (BleCsCheckUtil.checkCsSum)
 * </pre>
 * A packet shorter than 7 bytes or whose sum does not match is not read.
 */
public class BleJumpData {
    public static final int PACKET_LENGTH = 7;

    public static final int STATE_JUMPING = 1;

    /**
     * The packet's count, time and state, or null for a short packet or a wrong sum.
     */
    public static BleRefreshInfo read(byte[] packet) {
        // The null and length tests come first, so checkCsSum is never handed a null or short
        // packet.
        if (packet == null || packet.length < PACKET_LENGTH || !BleCsCheckUtil.checkCsSum(packet)) {
            return null;
        }
        // The state byte is masked too, so it stays within 0 to 255.
        return new BleRefreshInfo(unsigned16(packet, 0), unsigned16(packet, 2), packet[4] & 0xff);
    }

    private static int unsigned16(byte[] packet, int at) {
        // Masking with 0xff keeps a byte such as 0x80 at 128 instead of -128; the bytes 0x01 and
        // 0x2C give 1 << 8 | 44 = 300.
        return ((packet[at] & 0xff) << 8) | (packet[at + 1] & 0xff);
    }

    /**
     * One packet's values, as the jump screens pass them on.
     */
    public static class BleRefreshInfo {
        private final int count;
        private final int time;
        private final int state;

        BleRefreshInfo(int count, int time, int state) {
            this.count = count;
            this.time = time;
            this.state = state;
        }

        public int getCount() {
            return count;
        }

        public int getTime() {
            return time;
        }

        public int getState() {
            return state;
        }

        @Override
        public String toString() {
            return "BleRefreshInfo{count=" + count + ", time=" + time + ", state=" + state + '}';
        }
    }
}
