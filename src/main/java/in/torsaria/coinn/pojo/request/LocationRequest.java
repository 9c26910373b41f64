/*
 * Body for patchDeviceLocation: setLocation copies the latitude and longitude into a JsonObject,
 * so the request serializes as a nested location object with those two keys.
 */
package in.torsaria.coinn.pojo.request;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

public class LocationRequest {
    private JsonObject location;

    public void setLocation(DeliveryLocation location){
        // Each call replaces the earlier object, so only the last location set is sent.
        this.location = new JsonObject();
        try{
            this.location.addProperty("latitude", location.getLatitude());
            this.location.addProperty("longitude", location.getLongitude());
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
    }
}
