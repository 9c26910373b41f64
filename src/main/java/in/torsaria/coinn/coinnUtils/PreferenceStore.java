/*
 * Singleton wrapper over the app's default SharedPreferences that shares one Editor among all
 * writers. The put methods only stage changes, and nothing is saved until commit is called, which
 * writes every staged change at once. Reads go straight to the SharedPreferences and return the
 * supplied default, or false for getBoolean, when a key is absent. The string constants name the
 * keys for the beacon settings, the started flag and the device id.
 */
package in.torsaria.coinn.coinnUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class PreferenceStore {

    public static final String START_BLUETOOTH = "START_BLUETOOTH";
    public static final String CASH_ON_DELEVRY_KEY = "CASH_ON_DELEVRY_KEY";

    public static final String PREF_BECON_MEJOR_ID = "PREF_BECON_MEJOR_ID";
    public static final String PREF_BECON_MINER_ID = "PREF_BECON_MINER_ID";
    public static final String PREF_BEACON_UUID = "PREF_BEACON_UUID";
    public static final String PREF_BECON_TXPOWER = "PREF_BECON_TXPOWER";
    public static final String PREF_BEACON_LAYOUT = "PREF_BEACON_LAYOUT";
    public static final String PREF_BEACON_ADVERTISE_MODE = "PREF_BEACON_ADVERTISE_MODE";
    public static final String PREF_BEACON_ADVERTISE_TX_POWER = "PREF_BEACON_ADVERTISE_TX_POWER";
    public static final String PREF_BEACON_MANUFACTURAR = "PREF_BEACON_MANUFACTURAR";

    /**
     * The stored key is lowercase, unlike the other constants.
     */
    public static final String COINN_STARTED = "coinn_started";

    public static final String DEVICE_ID = "DEVICE_ID";
    private static PreferenceStore instance;
    private Editor editor;
    private SharedPreferences prefs;
    private Context context;

    private PreferenceStore(Context context) {
        this.context = context.getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        // This single editor is reused for every put, so staged values stay pending across calls
        // and callers until commit.
        this.editor = this.prefs.edit();
    }

    public static PreferenceStore getInstance(Context context) {

        if (instance == null) {
            instance = new PreferenceStore(context);
        }

        return instance;
    }

    public void commit() {
        // Writes synchronously on the calling thread; the boolean result of commit is not passed
        // back.
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
    }

    public int getInt(String key, int default_value) {

        return prefs.getInt(key, default_value);

    }

    /**
     * Reads do not see values staged by put until they have been committed.
     */
    public String getString(String key, String default_value) {

        return prefs.getString(key, default_value);
    }

    /**
     * A missing key reads as false; use getBooleanWithDefault when another default is needed.
     */
    public boolean getBoolean(String key) {

        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean default_value) {

        return prefs.getBoolean(key, default_value);
    }
}
