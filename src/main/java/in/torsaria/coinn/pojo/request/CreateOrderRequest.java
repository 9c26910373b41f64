/*
 * Collects the details of an order (customer and delivery phones, bill number, vendor, external
 * merchant, payment amount and delivery coordinates) in plain fields with setters. Most of these
 * fields have two setters, a snake_case one and a camelCase one, that write the same field, so
 * callers may use either. The location is not stored as given; its latitude and longitude are
 * copied into a Gson JsonObject. toString prints every field.
 */
package in.torsaria.coinn.pojo.request;

import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

public class CreateOrderRequest {

    private String customer_phone;

    private String delivery_boy_phone;

    private String bill_number;

    private JsonObject delivery_location;

    private String vendor;

    private String external_merchant;

    /**
     * Amount as a double; stays 0.0 until setPayment is called.
     */
    private double payment;

    public String getCustomer_phone() {
        return customer_phone;
    }

    public void setCustomer_phone(String customer_phone) {
        this.customer_phone = customer_phone;
    }

    public String getDelivery_boy_phone() {
        return delivery_boy_phone;
    }

    public void setDelivery_boy_phone(String delivery_boy_phone) {
        this.delivery_boy_phone = delivery_boy_phone;
    }

    public String getBill_number() {
        return bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    /**
     * Builds a fresh JsonObject on every call, replacing any earlier location, then copies
     * latitude and longitude into it. A null location throws NullPointerException, which the catch
     * does not handle, after the field has already been reset to an empty object.
     */
    public void setDelivery_location(DeliveryLocation location) {
        delivery_location= new JsonObject();

        try {
            delivery_location.addProperty("latitude",location.getLatitude());
            delivery_location.addProperty("longitude",location.getLongitude());
            Log.d("LATITUDE LONGITUDE",delivery_location.toString());
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getExternal_merchant() {
        return external_merchant;
    }

    public void setExternal_merchant(String external_merchant) {
        this.external_merchant = external_merchant;
    }

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    /**
     * Spreads the fields over three lines with embedded newlines; delivery_location prints as its
     * JSON text, or as null if no location setter has run.
     */
    @Override
    public String toString() {
        return "CreateOrderRequest :: " +
                ", customer_phone : " + customer_phone +
                ", delivery_boy_phone : " + delivery_boy_phone + "\n" +
                " bill_number : " + bill_number +" , " +
                "delivery_location : " + delivery_location +
                ", vendor : " + vendor + "\n" +
                " external_merchant :" +  external_merchant +
                ", payment : " + payment ;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customer_phone = customerPhone;
    }

    public void setDeliveryBoyPhone(String deliveryBoyPhone) {
        this.delivery_boy_phone = deliveryBoyPhone;
    }

    public void setBillNumber(String billNumber){
        this.bill_number = billNumber;
    }

    /**
     * Same effect as setDelivery_location: replaces the field with a new JsonObject holding
     * latitude and longitude.
     */
    public void setDeliveryLocation(DeliveryLocation location) {
        delivery_location = new JsonObject();
        try {
            delivery_location.addProperty("latitude", location.getLatitude());
            delivery_location.addProperty("longitude", location.getLongitude());
            Log.d("LATITUDE LONGITUDE",delivery_location.toString());
        }catch(JsonIOException e){
            e.printStackTrace();
        }
    }

    public void setExternalMerchant(String externalMerchant) {
        this.external_merchant = externalMerchant;
    }
}
