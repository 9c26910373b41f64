package in.torsaria.coinn.sdk;

/**
 * Implementation of {@link CoinnResponse} describing a failed request.
 *
 */
public class CoinnError extends CoinnResponse {

    /**
     * Create instance {@link CoinnError}.
     *
     * @param message coinn message.
     * @param status coinn status.
     */
    public CoinnError(String message, Status status) {
        // Has no fields of its own; message and status live in CoinnResponse.
        super(message, status);
    }

}
