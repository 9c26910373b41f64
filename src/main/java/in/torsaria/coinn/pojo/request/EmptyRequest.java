/*
 * Request with no fields, so Gson serializes it as an empty JSON object.
 */
package in.torsaria.coinn.pojo.request;

public class EmptyRequest {
    public EmptyRequest() {
    }
}
