/*
 * Handles the Retrofit result of an order request. On success it logs the CreateOrderResponse,
 * calls client.startCashOnDelevry(true) and shows a long toast. On failure it logs the error
 * message and shows it in a toast.
 */
package in.torsaria.coinn;

import android.widget.Toast;

import in.torsaria.coinn.logger.Logg;
import in.torsaria.coinn.pojo.response.CreateOrderResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OrderCallback implements Callback {

    final CoinnClient client;

    OrderCallback(CoinnClient client) {
        this.client = client;
    }

    public void handleSuccess(CreateOrderResponse createOrderResponse, Response response) {

        Logg.debug("CoinnClient", createOrderResponse.toString());

        client.startCashOnDelevry(true);

        Toast.makeText(client.mContext, "Order success..", Toast.LENGTH_LONG).show();

    }

    public void failure(RetrofitError error) {

        Logg.debug("CoinnClient", error.getMessage());

        Toast.makeText(client.mContext, "Order failed : "+error.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void success(Object o, Response response) {

        // The raw Callback delivers the body as Object, and this cast expects the order endpoint
        // to return a CreateOrderResponse.
        handleSuccess((CreateOrderResponse)o,response);
    }
}
