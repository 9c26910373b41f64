/*
 * Carries the status and reason message of a Coinn platform reply, set by Gson from the JSON
 * "reason" and "status" fields or by the constructor, and passed between Android components as a
 * Parcelable whose CREATOR rebuilds it from the same two values.
 */
package in.torsaria.coinn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CoinnResponse implements Parcelable {

    /**
     * Coinn status enum.
     */
    public static enum Status {
        SUCCESSFUL,
        FAILED,
        CANCELLED,
        NOT_REGISTERED,
        NETWORK_UNAVAILABLE
    }

    /** Coinn message. */
    @SerializedName("reason")
    protected String message = null;

    /** Coinn status. */
    @SerializedName("status")
    protected Status status = null;

    CoinnResponse() {

    }

    /**
     * Create instance {@link CoinnResponse}.
     *
     * @param message coinn message.
     * @param status coinn status.
     */
    public CoinnResponse(String message, Status status) {
        this.message = message;
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // Writes -1 for a null status and otherwise the enum ordinal, e.g. FAILED becomes 1;
        // message must stay first because the parcel constructor reads in this order.
        dest.writeInt(status == null ? -1 : status.ordinal());
    }

    public static final Parcelable.Creator<CoinnResponse> CREATOR = new Parcelable.Creator<CoinnResponse>() {
        @Override
        public CoinnResponse createFromParcel(Parcel source) {
            return new CoinnResponse(source);
        }

        @Override
        public CoinnResponse[] newArray(int size) {
            return new CoinnResponse[size];
        }
    };

    private CoinnResponse(Parcel parcel) {
        message = parcel.readString();
        int statusOrdinal = parcel.readInt();
        // Reverses writeToParcel: -1 gives back null, and 1 gives Status.values()[1], FAILED.
        status = statusOrdinal == -1 ? null : Status.values()[statusOrdinal];
    }

}
