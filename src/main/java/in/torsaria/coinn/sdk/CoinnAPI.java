/*
 * Declares the Coinn REST calls for a Retrofit 1 client: each method sends a JSON body with the
 * caller's token in the Authorization header and returns void, handing the parsed reply to a
 * Retrofit Callback asynchronously. Device and order creation use POST, while location and beacon
 * status updates PATCH the device resource named by its numeric id.
 */
package in.torsaria.coinn.sdk;

import in.torsaria.coinn.pojo.request.BeaconStatusRequest;
import in.torsaria.coinn.pojo.request.CreateDeviceRequest;
import in.torsaria.coinn.pojo.request.CreateOrderRequest;
import in.torsaria.coinn.pojo.request.IsDeviceCreatedRequest;
import in.torsaria.coinn.pojo.request.UpdateLocation;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;
import in.torsaria.coinn.pojo.response.CreateOrderResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;

public interface CoinnAPI {

    /**
     * Posts to the edevice path rather than device, yet its reply is parsed as a
     * CreateDeviceResponse, the same as getCreateDeviceResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("/v2.1/edevice/")
    void isDeviceCreated(@Header("Authorization") String userTokenString, @Body IsDeviceCreatedRequest isDeviceCreatedRequest, Callback<CreateDeviceResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/v2.1/device/")
    void getCreateDeviceResponse(@Header("Authorization") String userTokenString,
                                @Body CreateDeviceRequest createDeviceRequest,
                                Callback<CreateDeviceResponse> callback);

    @Headers("Content-Type: application/json")
    @POST("/v2.1/order/")
    void getOrderResponse(@Header("Authorization") String userTokenString,
                         @Body CreateOrderRequest orderRequest,
                         Callback<CreateOrderResponse> callback);

    /**
     * Uses the same PATCH path as updateBeaconStatus; only the body type differs, and id fills the
     * {id} segment.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/v2.1/device/{id}/")
    void updateLocation(@Header("Authorization") String userTokenString, @Path("id") int id, @Body UpdateLocation updateLocation, Callback<CreateDeviceResponse> callback);

    @Headers("Content-Type: application/json")
    @PATCH("/v2.1/device/{id}/")
    void updateBeaconStatus(@Header("Authorization") String userTokenString,
                            @Path("id") int id,
                            @Body BeaconStatusRequest beaconStatusRequest,
                            Callback<CreateDeviceResponse> callback);

}
