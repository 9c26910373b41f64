/*
 * Holds the settings that describe a device's beacon (identifiers, major and minor values, layout,
 * manufacturer, advertise mode, transmit powers and telemetry version) along with a list of
 * orders. Every field has a plain getter and setter with no checks, so absent strings stay null
 * and absent ints stay 0. toString reports the beacon settings but leaves out id, beacon_uuid and
 * orders.
 */
package in.torsaria.coinn.pojo.response;

import java.util.List;

public class CreateDeviceResponse {

    private int id;
    /**
     * Several beacon settings are declared on one line; all of them are strings, the transmit
     * power values included, so they are returned as text, not numbers.
     */
    private String uuid,major,minor,beacon_layout,beacon_advertise_mode,beacon_advertise_tx_power, beacon_tlm_version;
    private String beacon_tx_power;
    /**
     * Kept as an int, unlike the other beacon settings, and reads 0 when unset.
     */
    private int beacon_manufacturer;
    private String beacon_uuid;


    /**
     * Stores the list reference as given; setOrders does not copy it, so changes made through the
     * caller's list show up in getOrders.
     */
    private List<OrderListResponse> orders;

    public String getBeacon_uuid() {
        return beacon_uuid;
    }

    public void setBeacon_uuid(String beacon_uuid) {
        this.beacon_uuid = beacon_uuid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getMinor() {
        return minor;
    }

    public void setMinor(String minor) {
        this.minor = minor;
    }

    public String getBeacon_layout() {
        return beacon_layout;
    }

    public void setBeacon_layout(String beacon_layout) {
        this.beacon_layout = beacon_layout;
    }

    public int getBeacon_manufacturer() {
        return beacon_manufacturer;
    }

    public void setBeacon_manufacturer(int beacon_manufacturer) {
        this.beacon_manufacturer = beacon_manufacturer;
    }

    public String getBeacon_advertise_mode() {
        return beacon_advertise_mode;
    }

    public void setBeacon_advertise_mode(String beacon_advertise_mode) {
        this.beacon_advertise_mode = beacon_advertise_mode;
    }

    public String getBeacon_advertise_tx_power() {
        return beacon_advertise_tx_power;
    }

    public void setBeacon_advertise_tx_power(String beacon_advertise_tx_power) {
        this.beacon_advertise_tx_power = beacon_advertise_tx_power;
    }

    public String getBeacon_tlm_version() {
        return beacon_tlm_version;
    }

    public void setBeacon_tlm_version(String beacon_tlm_version) {
        this.beacon_tlm_version = beacon_tlm_version;
    }

    public String getBeacon_tx_power() {
        return beacon_tx_power;
    }

    public void setBeacon_tx_power(String beacon_tx_power) {
        this.beacon_tx_power = beacon_tx_power;
    }

    public List<OrderListResponse> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderListResponse> orders) {
        this.orders = orders;
    }

    /**
     * Output spans four lines through embedded newlines; beacon_manufacturer is the only number
     * printed.
     */
    @Override
    public String toString() {
        return "CreateDeviceResponse :: " +
                "uuid : " + uuid +
                ", major : " + major +
                ", minor " + minor + "\n" +
                " beacon_layout " + beacon_layout +
                ", beacon_manufacturer " + beacon_manufacturer + "\n" +
                " beacon_advertise_mode" + beacon_advertise_mode +
                ", beacon_advertise_tx_power " + beacon_advertise_tx_power + "\n" +
                " beacon_tlm_version " + beacon_tlm_version +
                ", beacon_tx_power " + beacon_tx_power;
    }
}
