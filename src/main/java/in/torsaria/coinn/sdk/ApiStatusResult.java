/*
 * ApiResult subtype that CoinnListener.onResult receives; it adds no state.
 */
package in.torsaria.coinn.sdk;

public class ApiStatusResult extends ApiResult {
    public ApiStatusResult(String reason, ResultStatus status) {
        super(reason, status);
    }
}
