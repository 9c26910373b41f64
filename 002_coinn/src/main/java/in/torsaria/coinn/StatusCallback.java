package in.torsaria.coinn;

import in.torsaria.coinn.logger.CoinnLogger;
import in.torsaria.coinn.pojo.response.CoinnResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for sendTransmittingStatus. Both outcomes are only logged, and no state changes.
 */
class StatusCallback implements Callback {

    final CoinnClient client;

    StatusCallback(CoinnClient memberClient) {
        this.client = memberClient;
    }

    public void handleSuccess(CoinnResponse coinnResponse, Response response) {

        CoinnLogger.log("CoinnClient", "sending Success ::"+coinnResponse.toString());

    }

    public void failure(RetrofitError error) {

        CoinnLogger.log("CoinnClient", error.getMessage());
    }

    @Override
    public void success(Object o, Response response) {

        handleSuccess((CoinnResponse)o,response);
    }
}
