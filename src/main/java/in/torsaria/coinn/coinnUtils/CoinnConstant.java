/*
 * Holds the preference keys and beacon defaults shared by this package: the String keys name
 * entries that CoinnManager reads and writes through CoinnPrefrence, and APP_VERSION_NUMBER is the
 * value DeviceConfig reports as the app version code.
 */
package in.torsaria.coinn.coinnUtils;

public class CoinnConstant {

    /**
     * DeviceConfig.getAppVersionCode returns this, and CoinnManager sends it as text, so 1 goes
     * out as "1".
     */
    public static final int APP_VERSION_NUMBER                =  1;
    public static final String START_BLUETOOTH                =  "START_BLUETOOTH";

    public static final String CASH_ON_DELEVRY_KEY            =  "CASH_ON_DELEVRY_KEY";
    public static final String DEVICE_ID                      =   "DEVICE_ID";
    public static final String COINN_STARTED                  =   "coinn_started";
    public static final String PREF_BEACON_UUID               =  "PREF_BEACON_UUID";
    /**
     * The stored key is the string value, not the constant name, so renaming a constant keeps
     * saved entries reachable, while editing a value leaves earlier saved data behind.
     */
    public static final String PREF_BEACON_MEJOR_ID           =  "PREF_BECON_MEJOR_ID";
    public static final String PREF_BEACON_MINER_ID           =  "PREF_BECON_MINER_ID";
    public static final String PREF_BEACON_TXPOWER            =  "PREF_BECON_TXPOWER";
    public static final String PREF_BEACON_LAYOUT             =  "PREF_BEACON_LAYOUT";
    public static final String PREF_BEACON_MANUFACTURAR       =  "PREF_BEACON_MANUFACTURAR";
    public static final String PREF_BEACON_ADVERTISE_MODE     =  "PREF_BEACON_ADVERTISE_MODE";
    public static final String PREF_BEACON_ADVERTISE_TX_POWER =  "PREF_BEACON_ADVERTISE_TX_POWER";
    public static final String PREF_BEACON_ADVERTISE_TYPE     =  "PREF_BEACON_ADVERTISE_TYPE";

    public static final int BEACON_ADVERTISE_DEFAULT          = -1;
    public static final int BEACON_ADVERTISE_DEFAULT_MODE     = 2;
    public static final int BEACON_ADVERTISE_DEFAULT_TX_POWER = 3;
    public static final int BEACON_DEFAULT_TXPOWER            = -53;
    public static final int BEACON_DEFAULT_MANUFACTURER       = 0x0000;
    public static final String BEACON_DEFAULT_LAYOUT          = "m:2-3=0215,i:4-19= EE4B5D02-1FD4-4B8D-BD71-97F4DABECCC2,i:20-21,i:22-23,p:24-24";
}
