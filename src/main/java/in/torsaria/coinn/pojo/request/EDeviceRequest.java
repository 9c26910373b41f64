/*
 * Body for postEDevice with a device key, version and model; its fields reach the server only
 * through serialization by field name.
 */
package in.torsaria.coinn.pojo.request;

public class EDeviceRequest {
    private String deviceKey,deviceVersion,deviceModel;

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }
}
