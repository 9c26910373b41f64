/*
 * Result with a reason text and a ResultStatus that can be read from JSON through the serialized
 * names and passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must read and write in the same order: the reason string first, then the status
 * ordinal.
 */
package in.torsaria.coinn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ApiResult implements Parcelable {
    @SerializedName("reason")
    protected String reason = null;

    @SerializedName("status")
    protected ResultStatus status = null;

    public static final Parcelable.Creator<ApiResult> CREATOR = new ApiResultCreator();

    ApiResult() {}

    public ApiResult(String reason, ResultStatus status) {
        this.reason = reason;
        this.status = status;
    }

    public ResultStatus getStatus() {
        return status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(reason);
        // A null status is written as -1. FAILED is written as 1 and read back as values()[1], so
        // both sides depend on ResultStatus keeping the same constant order.
        out.writeInt(status == null ? -1 : status.ordinal());
    }

    ApiResult(Parcel in) {
        reason = in.readString();
        int tmpResultStatus = in.readInt();
        status = tmpResultStatus == -1 ? null : ResultStatus.values()[tmpResultStatus];
    }
}
