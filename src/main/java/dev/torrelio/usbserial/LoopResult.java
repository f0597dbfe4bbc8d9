/*
 * Carries the outcome of one operation: a type string, the LoopDevice it concerns, a success flag,
 * a remaining jump time and log text.
 */
package dev.torrelio.usbserial;

public class LoopResult {
    String type;
    LoopDevice loopDevice;
    boolean success;
    int jumpLeftTime;
    String logContent;

    public String getType() {
        return type;
    }

    public LoopDevice getLoopDevice() {
        return loopDevice;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getJumpLeftTime() {
        return jumpLeftTime;
    }

    /**
     * The accessor pair is named getLog/setLog but reads and writes the logContent field.
     */
    public String getLog() {
        return logContent;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setLoopDevice(LoopDevice loopDevice) {
        this.loopDevice = loopDevice;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setJumpLeftTime(int jumpLeftTime) {
        this.jumpLeftTime = jumpLeftTime;
    }

    public void setLog(String log) {
        this.logContent = log;
    }
}
