/*
 * Carries the details for registering a device: the delivery person's email, phone and name, the
 * handset's IMEI code, OS version, model and app version code, and its latitude and longitude. It
 * is a plain holder with no checks, so any setter accepts null or any text, and the last call to
 * write a field wins. Two setter families write the same fields. The underscore-named setters pair
 * with the getters, and the camelCase setters have no getters of their own.
 */
package in.torsaria.coinn.pojo.request;

/**
 * Every field is a String, including latitude, longitude and app_version_code. Callers must format
 * numeric values themselves. Fields that are not set stay null.
 */
public class CreateDeviceRequest {

    private String delivery_boy_email;
    private String phone;
    private String delivery_boy_name;
    /**
     * The IMEI is kept exactly as given; nothing here checks its length or that it is all digits.
     */
    private String imei_code;
    private String os_version;
    private String handset;
    private String app_version_code;
    /**
     * Coordinates are stored as text, so their precision is whatever the caller wrote; for example
     * "12.972" and "12.9720" are different strings here.
     */
    private String latitude;
    private String longitude;

    public String getDelivery_boy_email() {
        return delivery_boy_email;
    }

    public void setDelivery_boy_email(String delivery_boy_email) {
        this.delivery_boy_email = delivery_boy_email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDelivery_boy_name() {
        return delivery_boy_name;
    }

    public void setDelivery_boy_name(String delivery_boy_name) {
        this.delivery_boy_name = delivery_boy_name;
    }

    public String getImei_code() {
        return imei_code;
    }

    public void setImei_code(String imei_code) {
        this.imei_code = imei_code;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getHandset() {
        return handset;
    }

    public void setHandset(String handset) {
        this.handset = handset;
    }

    public String getApp_version_code() {
        return app_version_code;
    }

    public void setApp_version_code(String app_version_code) {
        this.app_version_code = app_version_code;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // The output includes phone, name, email, IMEI and coordinates, so any log line built from
        // it carries those values. A newline separates the identity fields from the device and
        // location fields.
        return "CreateDeviceRequest :: " +
                ", phone : " + phone +
                ", delivery_boy_name : " + delivery_boy_name +
                ", delivery_boy_email : " + delivery_boy_email + "\n" +
                " imei_code" + imei_code +
                ", os_version" + os_version +
                ", handset : " + handset +
                ", app_version_code : " + app_version_code +
                ", latitude " + latitude +
                ", longitude " + longitude
                ;
    }

    /**
     * Writes the same field as setDelivery_boy_email. The camelCase family has no setter for
     * phone, handset, latitude or longitude, so those must go through the underscore setters.
     */
    public void setDeliveryBoyEmail(String deliveryBoyEmail) {
        this.delivery_boy_email = deliveryBoyEmail;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        this.delivery_boy_name = deliveryBoyName;
    }

    /**
     * Same field as setImei_code; if both are called on one object, the later call's value is the
     * one kept.
     */
    public void setImeiCode(String imeiCode) {
        this.imei_code = imeiCode;
    }

    public void setOsVersion(String osVersion) {
        this.os_version = osVersion;
    }

    /**
     * Same field as setApp_version_code; the value is a String, so a version code 12 must be
     * passed as "12".
     */
    public void setAppVersionCode(String appVersionCode) {
        this.app_version_code = appVersionCode;
    }
}
