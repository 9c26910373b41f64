package in.torsaria.coinn.sdk;

import retrofit.Endpoint;

/**
 * Class describing {@link retrofit.RestAdapter} endpoint.
 */
public class CoinnEndPoint implements Endpoint {

    /**
     * Coinn full server url.
     */
    private String url;

    /**
     * Creates the endpoint.
     *
     * @param serverUrl coinn server url.
     */
    CoinnEndPoint(String serverUrl) {
        this.url = serverUrl;
    }

    /**
     * Setter for {@link #url}.
     *
     * @param serverUrl String.
     */
    public void setUrl(String serverUrl) {
        // Later requests follow a changed url, since the adapter reads getUrl for each call.
        this.url = serverUrl;
    }

    /**
     * Getter for {@link #url}.
     *
     * @return url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * No name is supplied; only the url is used.
     */
    @Override
    public String getName() {
        return null;
    }
}
