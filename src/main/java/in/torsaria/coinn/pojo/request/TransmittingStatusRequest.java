/*
 * Wraps one private status string; no accessors are declared.
 */
package in.torsaria.coinn.pojo.request;

public class TransmittingStatusRequest {
    private String status;

}
