package in.torsaria.coinn.pojo.request;

/**
 * Body for registering a device. Every field is a String, so phone, IMEI and version values are
 * sent exactly as set.
 */
public class CreateDeviceRequest {
    private String phone , deliveryBoyName;
    private String deliveryBoyEmail;
    private String imeiCode , osVersion , handset;
    private String appVersionCode;
    /**
     * Coordinates stay strings here, unlike the nested object that CreateOrderRequest and
     * LocationRequest build.
     */
    private String latitude , longitude;

    public void setDeliveryBoyEmail(String deliveryBoyEmail) {
        this.deliveryBoyEmail = deliveryBoyEmail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    public void setImeiCode(String imeiCode) {
        this.imeiCode = imeiCode;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setHandset(String handset) {
        this.handset = handset;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Prints the phone, email, IMEI and coordinates in plain text, so anything logging this
        // exposes them.
        return "CreateDeviceRequest :: " +", phone : "+ phone+ ", delivery_boy_name : "+deliveryBoyName+", delivery_boy_email : " +deliveryBoyEmail
                + "\n imei_code" +imeiCode+", os_version" +osVersion+ ", handset : "+handset+ ", app_version_code : " +appVersionCode+", latitude "+latitude+ ", longitude "+longitude;
    }
}
