/*
 * Holds the settings for one beacon advertisement as plain mutable fields, each with a getter and
 * a setter. No setter checks or converts its value, so the ids stay as strings and the power, mode
 * and manufacturer values stay as raw ints exactly as they were given.
 */
package in.torsaria.coinn.becons;

public class BeaconInfo {

    private String uuid;
    private String majorId;
    private String minerId;
    /**
     * Kept separate from advertiseTxPower; setting one never changes the other.
     */
    private int txPower;
    private String layout;
    /**
     * Stored as an int, unlike the three string ids above.
     */
    private int manufacturer;
    private int advertiseMode;
    private int advertiseTxPower;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public String getMinerId() {
        return minerId;
    }

    public void setMinerId(String minerId) {
        this.minerId = minerId;
    }

    public int getTxPower() {
        return txPower;
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }

    public String getLayout() {
        return layout;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public int getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(int manufacturer) {
        this.manufacturer = manufacturer;
    }

    public int getAdvertiseMode() {
        return advertiseMode;
    }

    public void setAdvertiseMode(int advertiseMode) {
        this.advertiseMode = advertiseMode;
    }

    public int getAdvertiseTxPower() {
        return advertiseTxPower;
    }

    public void setAdvertiseTxPower(int advertiseTxPower) {
        this.advertiseTxPower = advertiseTxPower;
    }
}
