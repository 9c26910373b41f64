package in.torsaria.coinn.sdk;

import com.squareup.okhttp.OkHttpClient;

import in.torsaria.coinn.logger.Logg;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class CoinnSdk {
    private static CoinnEndPoint endpoint;
    private static OkHttpClient httpClient;
    private static CoinnAPI apiService;

    private static String baseUrl = null;

    /**
     * Null until init has run.
     */
    public static CoinnAPI getApiService() {
        return apiService;
    }

    /**
     * Initialise the Coinn service for the given environment
     *
     * */
    public static void init (CoinnEnvironment state) {
        // A null environment keeps the previous base URL, which is null before the first non-null
        // init. The rebuild still happens.
        if (null != state) {
            baseUrl = state.getBaseUrl();
        }
        // Replaces the endpoint, client and service; references obtained earlier keep the old
        // ones.
        buildApiService();
    }

    /**
     * Build the Retrofit service against the current base URL
     *
     */

    private static void buildApiService() {
        endpoint        = new CoinnEndPoint(baseUrl);
        httpClient      = new OkHttpClient();

        //Redirects are not followed
        httpClient.setFollowRedirects(false);

        // The log level is read only here, so toggling Logg takes effect at the next init.
        // FULL logs headers and bodies, including Authorization.
        apiService = new RestAdapter.Builder().setEndpoint(endpoint)
                .setClient(new OkClient(httpClient))
                .setLogLevel(Logg.isEnableLogs() ? RestAdapter.LogLevel.FULL : RestAdapter.LogLevel.NONE)
                .build().create(CoinnAPI.class);
    }
}
