/*
 * Outcome codes; ApiResult parcels them by ordinal, so their order matters.
 */
package in.torsaria.coinn.sdk;

public enum ResultStatus {
    SUCCESSFUL,
    FAILED,
    CANCELLED,
    NOT_REGISTERED,
    NETWORK_UNAVAILABLE
}
