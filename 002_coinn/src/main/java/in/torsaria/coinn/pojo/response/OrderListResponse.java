package in.torsaria.coinn.pojo.response;

/**
 * Order summary filled reflectively; only deliveryLocationRange can be read outside toString.
 */
public class OrderListResponse {
    private String customerPhone , deliveryBoyPhone,vendor;
    private String billNumber , deliveryLocationRange, externalMerchant;
    private String payment;

    @Override
    public String toString() {
        return "OrderListResponce :: " +", bill_number :" + billNumber +", customer_phone :" + customerPhone
                +"\n  delivery_boy_phone : " +deliveryBoyPhone + ", delivery_location_range : " + deliveryLocationRange
                +"\n  external_merchant : " +externalMerchant + ", payment : " + payment + "\n  vendor : " +vendor;
    }

    /**
     * The range is returned as the raw string, with no parsing.
     */
    public String getDeliveryLocationRange() {
        return deliveryLocationRange;
    }
}
