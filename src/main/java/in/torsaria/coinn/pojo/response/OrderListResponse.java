/*
 * Holds one entry of an order list. Bill number, customer and delivery phones, a delivery location
 * range, merchant, payment and vendor are all text, and a cash settlement amount is a boxed
 * Double. It is a plain holder with no checks. The range can be read through two getters that
 * return the same field.
 */
package in.torsaria.coinn.pojo.response;

public class OrderListResponse {
    /**
     * All seven values, payment included, are Strings and stay null if not set.
     */
    private String bill_number, customer_phone, delivery_boy_phone, delivery_location_range, external_merchant, payment, vendor;
    /**
     * Boxed Double, so this is null when absent. Unboxing it to a double in that case throws
     * NullPointerException.
     */
    private Double cash_settelment_amount;

    /**
     * Returns null when no amount was set. A caller that needs a number must test for null first,
     * e.g. amount == null ? 0.0 : amount.
     */
    public Double getCash_settelment_amount() {
        return cash_settelment_amount;
    }

    public void setCash_settelment_amount(Double cash_settelment_amount) {
        this.cash_settelment_amount = cash_settelment_amount;
    }

    /**
     * Each newline starts a continuation line indented by two spaces, and unset fields print as
     * the word null.
     */
    @Override
    public String toString() {
        // cash_settelment_amount is not included in this text.
        return "OrderListResponce :: " +
                ", bill_number :" + bill_number +
                ", customer_phone :" + customer_phone + "\n" +
                "  delivery_boy_phone : " + delivery_boy_phone +
                ", delivery_location_range : " + delivery_location_range + "\n" +
                "  external_merchant : " + external_merchant +
                ", payment : " + payment + "\n" +
                "  vendor : " + vendor
                ;
    }

    public String getBill_number() {
        return bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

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

    /**
     * Reads the same field as getDeliveryLocationRange. There is only one setter, so the two
     * getters always return the same value.
     */
    public String getDelivery_location_range() {
        return delivery_location_range;
    }

    public void setDelivery_location_range(String delivery_location_range) {
        this.delivery_location_range = delivery_location_range;
    }

    public String getExternal_merchant() {
        return external_merchant;
    }

    public void setExternal_merchant(String external_merchant) {
        this.external_merchant = external_merchant;
    }

    /**
     * Payment is text here, so "250" and "250.0" count as different values under equals.
     */
    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    /**
     * The range is returned as the raw string, with no parsing.
     */
    public String getDeliveryLocationRange() {
        return delivery_location_range;
    }
}
