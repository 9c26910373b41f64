/*
 * Retrofit passes the untyped body to success, which casts it to CreateDeviceResponse;
 * handleSuccess then reaches the shared coin manager through the client.
 */
package in.torsaria.coinn;

import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for the location update. A success is passed to handleOrderUpdate, and a failure is
 * only logged.
 */
class LocationUpdateCallback implements Callback {

    final CoinnClient client;

    LocationUpdateCallback(CoinnClient client) {
        this.client = client;
    }

    public void handleSuccess(CreateDeviceResponse coinnResponse, Response response) {

        // This runs before the log line, so an exception thrown here skips the debug output.
        client.mCoinManager.handleOrderUpdate(coinnResponse);
        Logg.debug("CoinnClient", coinnResponse.toString());

    }

    public void failure(RetrofitError error) {

        Logg.debug("CoinnClient", error.getMessage());
    }

    @Override
    public void success(Object o, Response response) {

        // A body of any other type throws ClassCastException here, before handleSuccess runs.
        handleSuccess((CreateDeviceResponse)o,response);
    }
}
