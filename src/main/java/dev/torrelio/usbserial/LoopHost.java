/*
 * Groups a host's id, licence count and MAC with the list of LoopDevice nodes attached to it.
 */
package dev.torrelio.usbserial;

import java.util.List;

public class LoopHost {
    int hostId;
    int licences;
    String mac;
    List<LoopDevice> loopDevices;


    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public void setLicences(int licences) {
        this.licences = licences;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setLoopDevices(List<LoopDevice> loopDevices) {
        this.loopDevices = loopDevices;
    }

    public int getHostId() {
        return hostId;
    }

    public int getLicences() {
        return licences;
    }

    public String getMac() {
        return mac;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this host; it is null
     * until setLoopDevices is called.
     */
    public List<LoopDevice> getLoopDevices() {
        return loopDevices;
    }
}
