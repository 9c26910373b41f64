/*
 * Holds a phone number and a delivery person's name and email as plain strings with getters and
 * setters. Nothing is validated, so any field left unset stays null.
 */
package in.torsaria.coinn.pojo.request;

public class IsDeviceCreatedRequest {

    private String phone;
    private String delivery_boy_name;
    private String delivery_boy_email;

    public String getDelivery_boy_email() {
        return delivery_boy_email;
    }

    public void setDelivery_boy_email(String delivery_boy_email) {
        this.delivery_boy_email = delivery_boy_email;
    }

    public String getDelivery_boy_name() {
        return delivery_boy_name;
    }

    public void setDelivery_boy_name(String delivery_boy_name) {
        this.delivery_boy_name = delivery_boy_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }


}
