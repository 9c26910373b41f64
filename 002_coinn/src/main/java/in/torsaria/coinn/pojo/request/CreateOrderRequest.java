package in.torsaria.coinn.pojo.request;

import android.util.Log;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

/**
 * Body for creating an order. The coordinates are sent as a nested object, and every other field
 * is flat.
 */
public class CreateOrderRequest {
    private String customerPhone,deliveryBoyPhone,billNumber;
    private JsonObject deliveryLocation;
    private String vendor,externalMerchant;
    /**
     * This is a primitive, so it is 0.0 when setPayment is never called and is still sent.
     */
    private double payment;

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }

    public void setDeliveryBoyPhone(String deliveryBoyPhone) {
        this.deliveryBoyPhone = deliveryBoyPhone;
    }

    public void setBillNumber(String billNumber){
        this.billNumber = billNumber;
    }

    public void setDeliveryLocation(DeliveryLocation location) {
        // Each call replaces any earlier location. A null location throws NullPointerException,
        // which the catch below does not handle, leaving an empty object.
        deliveryLocation = new JsonObject();
        try {
            deliveryLocation.addProperty("latitude", location.getLatitude());
            deliveryLocation.addProperty("longitude", location.getLongitude());
            // Writes the coordinates to logcat on every call.
            Log.d("LATITUDE LONGITUDE",deliveryLocation.toString());
        }catch(JsonIOException e){
            e.printStackTrace();
        }
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setExternalMerchant(String externalMerchant) {
        this.externalMerchant = externalMerchant;
    }

    public void setPayment(double payment) {
        this.payment = payment;
    }

    @Override
    public String toString() {
        return "CreateOrderRequest :: " +", customer_phone : "+ customerPhone +", delivery_boy_phone : " + deliveryBoyPhone
                +"\n bill_number : " + billNumber +" , delivery_location : " + deliveryLocation
                + ", vendor : " +vendor +"\n external_merchant :" + externalMerchant + ", payment : " + payment;
    }
}
