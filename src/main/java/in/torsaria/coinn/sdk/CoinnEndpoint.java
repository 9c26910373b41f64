/*
 * Fixed Retrofit endpoint that returns the base URL given at construction. Its name is always
 * null, and only this package can create one.
 */
package in.torsaria.coinn.sdk;

import retrofit.Endpoint;

public class CoinnEndpoint implements Endpoint {
    private String baseUrl;

    @Override
    public String getUrl() {
        return baseUrl;
    }

    @Override
    public String getName() {
        return null;
    }

    CoinnEndpoint(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
