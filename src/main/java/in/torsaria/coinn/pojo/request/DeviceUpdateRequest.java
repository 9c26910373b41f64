/*
 * Request body with a device id and name; it has only setters, so Gson reads the fields when
 * Retrofit sends it.
 */
package in.torsaria.coinn.pojo.request;

public class DeviceUpdateRequest {
    private String deviceId;
    private String deviceName;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
