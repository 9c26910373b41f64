/*
 * Carries a beacon status and a reason for it as two plain strings, each with a getter and setter
 * and no checks, so either stays null until set.
 */
package in.torsaria.coinn.pojo.request;

public class BeaconStatusRequest {

    private String beacon_status;

    private String beacon_status_reason;

    public String getBeacon_status() {
        return beacon_status;
    }

    public void setBeacon_status(String beacon_status) {
        this.beacon_status = beacon_status;
    }

    public String getBeacon_status_reason() {
        return beacon_status_reason;
    }

    public void setBeacon_status_reason(String beacon_status_reason) {
        this.beacon_status_reason = beacon_status_reason;
    }
}
