/*
 * Relays a member check result from Retrofit to a CoinnListener through CoinnClient. A successful
 * body goes to sendResponse. A failure is logged and goes to sendError. Both calls pass the
 * listener stored at construction.
 */
package in.torsaria.coinn;

import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.response.CreateDeviceResponse;
import in.torsaria.coinn.sdk.CoinnListener;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class MemberCheckCallback implements Callback {

    final CoinnClient client;
    final CoinnListener listener;

    MemberCheckCallback(CoinnClient client, CoinnListener coinnListener) {

        this.client = client;
        this.listener = coinnListener;
    }

    public void handleSuccess(CreateDeviceResponse coinnResponse, Response response) {

        client.sendResponse(listener, coinnResponse);

    }

    public void failure(RetrofitError retrofitError) {

        Logg.debug("CoinnClient", retrofitError.getMessage());
        client.sendError(listener, retrofitError);
    }

    @Override
    public void success(Object o, Response response) {
        // Raw Callback hands the body over as Object, so a body that is not a CreateDeviceResponse
        // makes this cast throw ClassCastException.
        handleSuccess((CreateDeviceResponse)o,response);
    }
}
