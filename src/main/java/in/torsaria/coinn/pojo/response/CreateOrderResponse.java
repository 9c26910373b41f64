/*
 * Holds the fields of one order record: its numeric id, uuid and resource_uri, bill number and
 * details, customer and delivery phones, merchant, location and vendor text, payment, a status
 * object and its reason, and timestamps. It is a plain holder in which each getter returns exactly
 * what was set, with nothing derived or checked. toString flattens most of the fields into a
 * multi-line text for logging.
 */
package in.torsaria.coinn.pojo.response;

import in.torsaria.coinn.pojo.request.EmptyRequest;

/**
 * The types here differ from CreateOrderRequest. payment is a String rather than a double, and
 * delivery_location is a String rather than a JsonObject. Timestamps such as added_on and
 * delivery_reached_at are kept as raw strings with no parsing.
 */
public class CreateOrderResponse {


    /**
     * Defaults to 0 when not set.
     */
    private int id;
    private String added_on;
    /**
     * Defaults to false when not set, so an absent value reads the same as an explicit false.
     */
    private boolean app_installed;
    /**
     * The bill details are one String, so any structure inside it has to be parsed by whoever
     * reads it.
     */
    private String bill_details;
    private String bill_number;
    private String customer_email;
    private String customer_phone;
    private String delivery_boy_phone;
    private String delivery_location;
    private String delivery_reached_at;
    private String external_merchant;
    private String external_merchant_location;
    private String payment;
    /**
     * Uses EmptyRequest from the request package, so changes to that type affect both directions.
     */
    private EmptyRequest order_status;
    private String order_status_reason;
    /**
     * Kept as received; nothing here joins it with a base url or checks its form.
     */
    private String resource_uri;
    /**
     * The uuid sits alongside the numeric id, so a record carries two identifiers and neither is
     * checked against the other.
     */
    private String uuid;
    private String vendor;

    /**
     * Returns 0 when no id was set, so an unset id can't be told apart from a real id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    /**
     * This boolean getter uses the "is" prefix, while every other getter here uses "get".
     */
    public boolean isApp_installed() {
        return app_installed;
    }

    public void setApp_installed(boolean app_installed) {
        this.app_installed = app_installed;
    }

    public String getBill_details() {
        return bill_details;
    }

    public void setBill_details(String bill_details) {
        this.bill_details = bill_details;
    }

    public String getBill_number() {
        return bill_number;
    }

    public void setBill_number(String bill_number) {
        this.bill_number = bill_number;
    }

    public String getCustomer_email() {
        return customer_email;
    }

    public void setCustomer_email(String customer_email) {
        this.customer_email = customer_email;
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
     * Returns the location as one string; no split into latitude and longitude happens here.
     */
    public String getDelivery_location() {
        return delivery_location;
    }

    public void setDelivery_location(String delivery_location) {
        this.delivery_location = delivery_location;
    }

    public String getDelivery_reached_at() {
        return delivery_reached_at;
    }

    public void setDelivery_reached_at(String delivery_reached_at) {
        this.delivery_reached_at = delivery_reached_at;
    }

    public String getExternal_merchant() {
        return external_merchant;
    }

    public void setExternal_merchant(String external_merchant) {
        this.external_merchant = external_merchant;
    }

    /**
     * This merchant location is a separate String from delivery_location, and the class keeps no
     * link between the two.
     */
    public String getExternal_merchant_location() {
        return external_merchant_location;
    }

    public void setExternal_merchant_location(String external_merchant_location) {
        this.external_merchant_location = external_merchant_location;
    }

    /**
     * Returns null when no status object was set, so callers reading fields through it must check
     * for null first.
     */
    public EmptyRequest getOrder_status() {
        return order_status;
    }

    public void setOrder_status(EmptyRequest order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_reason() {
        return order_status_reason;
    }

    public void setOrder_status_reason(String order_status_reason) {
        this.order_status_reason = order_status_reason;
    }

    /**
     * Returns the text unchanged. Turning it into an amount, e.g. "250.0" into 250.0, is left to
     * the caller, where a null or non-numeric value would make Double.parseDouble throw.
     */
    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getResource_uri() {
        return resource_uri;
    }

    public void setResource_uri(String resource_uri) {
        this.resource_uri = resource_uri;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getVendor() {
        return vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    @Override
    public String toString() {
        // added_on is printed under the label "Time", and order_status_reason is omitted. Customer
        // phone and email appear in the output, so logging this string carries them.
        return "CreateOrderResponse :: " +
                ", id :" + id +" , Time : " + added_on +
                ", app_installed : " + app_installed + "\n" +
                " bill_details : " + bill_details +
                ", bill_number : " + bill_number +
                ", customer_email : " + customer_email + "\n" +
                " customer_phone : " + customer_phone +
                ", delivery_boy_phone : " + delivery_boy_phone +
                ", delivery_location : " + delivery_location + "\n" +
                " delivery_reached_at : " + delivery_reached_at +
                ", external_merchant : " + external_merchant +
                ", external_merchant_location : " + external_merchant_location + "\n" +
                " payment : "+ payment +
                ", order_status : " + order_status +
                ", resource_uri : " + resource_uri + "\n" +
                " uuid : "+ uuid+
                ", vendor : " + vendor;
    }



}
