/*
 * Finishes device registration from a Retrofit response. On success it logs the
 * CreateDeviceResponse, applies it to mCoinManager as server settings, then starts beacon
 * transmission. A failure is only logged.
 */
package in.torsaria.coinn;

import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RegisterCallback implements Callback {

    final CoinnClient client;

    RegisterCallback(CoinnClient client) {
        this.client = client;
    }


    public void handleSuccess(CreateDeviceResponse coinnResponse, Response response) {

        Logg.debug("CoinnClient", coinnResponse.toString());
        client.mCoinManager.applyServerSettings(coinnResponse);
        client.mCoinManager.startBeaconTransmission();

    }

    /**
     * No listener or toast is involved here, so a failed registration leaves beacon transmission
     * unstarted.
     */
    public void failure(RetrofitError error) {

        Logg.debug("CoinnClient", error.getMessage());
    }

    @Override
    public void success(Object o, Response response) {

        handleSuccess((CreateDeviceResponse)o,response);
    }
}
