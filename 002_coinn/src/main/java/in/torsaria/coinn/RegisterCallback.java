package in.torsaria.coinn;

import in.torsaria.coinn.logger.CoinnLogger;
import in.torsaria.coinn.pojo.response.CoinnResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback for device registration. Server settings are applied before beacon transmission starts.
 * Failures are only logged, with no retry and no listener.
 */
class RegisterCallback implements Callback {

    final CoinnClient client;

    RegisterCallback(CoinnClient client) {
        this.client = client;
    }


    public void handleSuccess(CoinnResponse coinnResponse, Response response) {

        CoinnLogger.log("CoinnClient", coinnResponse.toString());
        client.mCoinManager.applyServerSettings(coinnResponse);
        client.mCoinManager.startBeaconTransmission();

    }

    public void failure(RetrofitError error) {

        CoinnLogger.log("CoinnClient", error.getMessage());
    }

    @Override
    public void success(Object o, Response response) {

        handleSuccess((CoinnResponse)o,response);
    }
}
