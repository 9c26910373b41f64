/*
 * Retrofit interface of asynchronous calls to the versioned device, order and edevice paths. Each
 * method sends the caller's Authorization value as a header and serializes its request object as
 * the JSON body. It returns nothing, and the response or error reaches the raw Callback.
 */
package in.torsaria.coinn.sdk;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.PATCH;
import retrofit.http.POST;
import retrofit.http.Path;

import in.torsaria.coinn.pojo.request.CreateDeviceRequest;
import in.torsaria.coinn.pojo.request.CreateOrderRequest;
import in.torsaria.coinn.pojo.request.DeviceUpdateRequest;
import in.torsaria.coinn.pojo.request.EDeviceRequest;
import in.torsaria.coinn.pojo.request.LocationRequest;

public interface CoinnService {

    @Headers("Content-Type: application/json")
    @POST("/v2.1/device/")
    void postDevice(@Header("Authorization") String authorizationKey, @Body CreateDeviceRequest request, Callback callback);

    /**
     * patchDevice and patchDeviceLocation use the same URL and differ only in the body: id and
     * name versus a location object.
     */
    @Headers("Content-Type: application/json")
    @PATCH("/v2.1/device/{id}/")
    void patchDevice(@Header("Authorization") String authorizationKey, @Path("id") int deviceId, @Body DeviceUpdateRequest request, Callback callback);

    @Headers("Content-Type: application/json")
    @PATCH("/v2.1/device/{id}/")
    void patchDeviceLocation(@Header("Authorization") String authorizationKey, @Path("id") int deviceId, @Body LocationRequest request, Callback callback);

    @Headers("Content-Type: application/json")
    @POST("/v2.1/order/")
    void postOrder(@Header("Authorization") String authorizationKey, @Body CreateOrderRequest request, Callback callback);

    @Headers("Content-Type: application/json")
    @POST("/v2.1/edevice/")
    void postEDevice(@Header("Authorization") String authorizationKey, @Body EDeviceRequest request, Callback callback);
}
