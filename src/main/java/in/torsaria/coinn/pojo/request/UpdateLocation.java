/*
 * Keeps a last known location as a Gson JsonObject; its one setter copies latitude and longitude
 * into it, and no getter is declared.
 */
package in.torsaria.coinn.pojo.request;

import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;

public class UpdateLocation {

    private JsonObject last_location;

    /**
     * Replaces the object on each call; a null argument throws NullPointerException after the
     * field is reset.
     */
    public void setLast_location(DeliveryLocation location) {
        last_location= new JsonObject();


        try {
            last_location.addProperty("latitude",location.getLatitude());
            last_location.addProperty("longitude",location.getLongitude());
        } catch (JsonIOException e) {
            e.printStackTrace();
        }
    }


}
