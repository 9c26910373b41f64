/*
 * Pair of callbacks: onData delivers a typed payload, and onResult reports the outcome status.
 */
package in.torsaria.coinn.sdk;

public interface CoinnListener<T> {
    public void onData(T data);

    void onResult(ApiStatusResult status);
}
