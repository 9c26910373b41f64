package in.torsaria.coinn.sdk;

/**
 * Callback receiving the result of a Coinn platform request.
 *
 */
public interface CoinnCallback<T> {

    /**
     * Success operations.
     *
     * @param response response from Coinn platform.
     */
    public void success(T response);

    /**
     * Something went wrong.
     *
     */
    public void error(CoinnError error);

}
