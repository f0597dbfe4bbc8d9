/*
 * Holds one loop node's id, MAC text, connection flag, power and result as package-visible fields
 * with plain getters and setters, so classes in this package may also set them directly.
 */
package dev.torrelio.usbserial;

public class LoopDevice {
    int loopNodeId;
    String mac;
    /**
     * Kept as an int, not a boolean; which values mean connected is left to the code that sets it.
     */
    int isConnect;
    int power;

    int result;

    public int getLoopNodeId() {
        return loopNodeId;
    }

    public String getMac() {
        return mac;
    }

    public int getIsConnect() {
        return isConnect;
    }

    public int getPower() {
        return power;
    }

    public void setLoopNodeId(int loopNodeId) {
        this.loopNodeId = loopNodeId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setIsConnect(int isConnect) {
        this.isConnect = isConnect;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
