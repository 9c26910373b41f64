/*
 * Process-wide singleton that reports device details. The name and OS strings are built from Build
 * fields on first use and then cached, the device id is read fresh from TelephonyManager on every
 * call, and the phone type is a fixed value. It keeps only the application context.
 */
package in.torsaria.coinn.coinnUtils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {

    private static DeviceInfo instance;
    private String deviceName;
    private String osVersion;
    private Context context;
    private String deviceId;
    private TelephonyManager telephonyManager;
    private Integer phoneType;

    public static DeviceInfo getInstance(Context context) {

        // Only the first caller's context is used; later calls ignore their argument.
        if (instance == null) {
            instance = new DeviceInfo(context);
        }

        return instance;

    }

    private DeviceInfo(Context context) {
        this.context = context.getApplicationContext();
        this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);


    }

    public String getDeviceName() {
        if (deviceName == null) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            // Avoids repeating the maker: with maker "abc" and model "abc 1" the result is just
            // the capitalized model, otherwise it is the capitalized maker, a space and then the
            // model.
            if (model.startsWith(manufacturer)) {
                deviceName = Utils.capitalize(model);
            } else {
                deviceName = Utils.capitalize(manufacturer) + " " + model;
            }
        }
        return deviceName;
    }

    public String getOsVersion() {
        if (osVersion == null) {
            String release = Build.VERSION.RELEASE;
            int sdkVersion = Build.VERSION.SDK_INT;
            // Example: SDK 29 with release "10" gives "Android SDK: 29 (10)".
            osVersion = "Android SDK: " + sdkVersion + " (" + release + ")";
        }
        return osVersion;
    }

    public String getDeviceId() {
        // Not cached: each call queries the telephony service again and overwrites the field.
        deviceId = telephonyManager.getDeviceId();

        return deviceId;
    }

    public int getPhoneType() {
        if(phoneType == null) {
            // Set once to 1 and never changed, so every call returns 1.
            phoneType = 1;
        }

        return phoneType;

    }

}
