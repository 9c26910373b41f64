package in.torsaria.coinn;

import in.torsaria.coinn.logger.CoinnLogger;
import in.torsaria.coinn.pojo.response.CoinnResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for the location update. A success is passed to handleOrderUpdate, and a failure is
 * only logged.
 */
class LocationUpdateCallback implements Callback {

    final CoinnClient client;

    LocationUpdateCallback(CoinnClient memberClient) {
        this.client = memberClient;
    }

    public void handleSuccess(CoinnResponse coinnResponse, Response response) {

        client.mCoinManager.handleOrderUpdate(coinnResponse);
        CoinnLogger.log("CoinnClient", coinnResponse.toString());

    }

    public void failure(RetrofitError error) {

        CoinnLogger.log("CoinnClient", error.getMessage());
    }

    @Override
    public void success(Object o, Response response) {

        handleSuccess((CoinnResponse)o,response);
    }
}
