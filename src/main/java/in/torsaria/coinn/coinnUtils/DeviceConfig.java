/*
 * Reports the handset details sent when registering a device: display name, OS version text, app
 * version code and the telephony device ID. The first three are worked out once and cached in
 * fields, while the device ID is queried anew on every call.
 */
package in.torsaria.coinn.coinnUtils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceConfig {

    private Context mContext;
    private Integer appVersionCode;
    private String  deviceName;
    private String  androidVersion;
    private static DeviceConfig instance;
    private String emiNumber;
    private TelephonyManager telephonyManager;

    public static DeviceConfig getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceConfig(context);
        }

        return instance;
    }
    /**
     * Only the application context is kept, as CoinnPrefrence does.
     */
    private DeviceConfig(Context context){
        mContext           = context.getApplicationContext();
        telephonyManager   = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public String getDeviceName() {
        if (deviceName == null) {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;

            // Avoids repeating the maker: MANUFACTURER "Maker" with MODEL "Maker X1" gives
            // capitalize("Maker X1"), while MODEL "X1" gives capitalize("Maker") + " X1". The
            // check is case-sensitive.
            if (model.startsWith(manufacturer)) {
                deviceName = Utils.capitalize(model);
            } else {
                deviceName = Utils.capitalize(manufacturer) + " " + model;
            }
        }
        return deviceName;
    }

    public String getAndroidVersion() {
        if (androidVersion == null) {
            String release = Build.VERSION.RELEASE;
            int sdkVersion = Build.VERSION.SDK_INT;
            // SDK_INT 28 with RELEASE "9" gives "Android SDK: 28 (9)".
            androidVersion = "Android SDK: " + sdkVersion + " (" + release + ")";
        }
        return androidVersion;
    }

    public String getEmiNumber() {
        // Needs the READ_PHONE_STATE permission; without it, TelephonyManager throws
        // SecurityException.
        emiNumber = telephonyManager.getDeviceId();
        return emiNumber;
    }

    public int getAppVersionCode(){
        if (appVersionCode == null) {
            appVersionCode = CoinnConstant.APP_VERSION_NUMBER;
        }
        return appVersionCode;
    }

}
