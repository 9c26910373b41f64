package in.torsaria.coinn.pojo.response;

import in.torsaria.coinn.pojo.request.EmptyRequest;

/**
 * Fields are filled reflectively from the order response. There are no getters, so values surface
 * only through toString.
 */
public class CreateOrderResponse {
    private boolean appInstalled;
    private String billDetails,billNumber;
    private String customerEmail,customerPhone;
    private int id;
    private String deliveryBoyPhone,deliveryLocation,deliveryReachedAt;
    private String externalMerchant,externalMerchantLocation;
    /**
     * A String here, unlike the double sent in CreateOrderRequest.
     */
    private String payment;
    /**
     * Typed as EmptyRequest, so no status content is kept, and toString prints the default Object
     * form.
     */
    private EmptyRequest orderStatus;
    private String resourceUri,uuid;
    private String time,vendor;

    @Override
    public String toString() {
        return "CreateOrderResponse :: " +", id :" + id+ " , Time : "+time +", app_installed : " + appInstalled
                +"\n bill_details : " +billDetails + ", bill_number : " + billNumber +", customer_email : " + customerEmail
                +"\n customer_phone : " + customerPhone +", delivery_boy_phone : " + deliveryBoyPhone +", delivery_location : " + deliveryLocation
                + "\n delivery_reached_at : " + deliveryReachedAt +", external_merchant : " +externalMerchant+ ", external_merchant_location : " +externalMerchantLocation
                 + "\n payment : " + payment +", order_status : " + orderStatus + ", resource_uri : " +resourceUri + "\n uuid : " + uuid +", vendor : " +vendor;
    }
}
