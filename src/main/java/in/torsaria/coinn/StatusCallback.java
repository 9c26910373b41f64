/*
 * Receives the Retrofit reply to a transmitting-status send: the body is cast to
 * CreateDeviceResponse and written to the debug log with a "sending Success" prefix.
 */
package in.torsaria.coinn;

import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for sendTransmittingStatus. Both outcomes are only logged, and no state changes.
 */
class StatusCallback implements Callback {

    final CoinnClient client;

    StatusCallback(CoinnClient client) {
        this.client = client;
    }

    public void handleSuccess(CreateDeviceResponse coinnResponse, Response response) {

        Logg.debug("CoinnClient", "sending Success ::"+coinnResponse.toString());

    }

    public void failure(RetrofitError error) {

        Logg.debug("CoinnClient", error.getMessage());
    }

    @Override
    public void success(Object o, Response response) {

        // The cast throws ClassCastException if Retrofit delivers a body that is not a
        // CreateDeviceResponse.
        handleSuccess((CreateDeviceResponse)o,response);
    }
}
