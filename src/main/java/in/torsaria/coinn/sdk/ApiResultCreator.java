/*
 * Parcelable factory exposed as ApiResult.CREATOR; it rebuilds an ApiResult through the
 * package-private Parcel constructor and allocates typed arrays.
 */
package in.torsaria.coinn.sdk;

import android.os.Parcel;
import android.os.Parcelable;

final class ApiResultCreator implements Parcelable.Creator<ApiResult> {
    @Override
    public ApiResult createFromParcel(Parcel source) {
        return new ApiResult(source);
    } // from Parcelable.Creator<ApiResult>

    @Override
    public ApiResult[] newArray(int size) {
        return new ApiResult[size];
    }
}
