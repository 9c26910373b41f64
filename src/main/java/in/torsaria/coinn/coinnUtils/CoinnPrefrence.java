/*
 * Wraps the app's default SharedPreferences as a singleton: every put stages a value on one shared
 * Editor, and nothing is written or readable through the getters until commit() runs, so callers
 * must put and then commit. Getters read the stored values directly, falling back to 0, null,
 * false or 0.0f when a key is absent. Because the Editor is shared, values staged by separate
 * callers go out together on the next commit.
 */
package in.torsaria.coinn.coinnUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CoinnPrefrence {

    private static CoinnPrefrence      instance;
    private        SharedPreferences   mShaSharedPreferences;
    private        Context             mContext;
    private        SharedPreferences.Editor mEditor;

    /**
     * Keeping the application context means the static instance does not hold on to whichever
     * Activity first asked for it.
     */
    private CoinnPrefrence(Context context) {
        mContext = context.getApplicationContext();
        mShaSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        mEditor               =  mShaSharedPreferences.edit();
    }

    public static CoinnPrefrence getInstance(Context context) {
        if (instance == null) {
            instance = new CoinnPrefrence(context);
        }

        return instance;
    }

    /**
     * Editor.commit writes to disk synchronously on the calling thread and returns whether it
     * succeeded; that result is dropped here.
     */
    public void commit(){
        mEditor.commit();
    }

    public void put(String keys, boolean values) {
        mEditor.putBoolean(keys, values);
    }

    public void put(String keys, String values) {
        mEditor.putString(keys, values);
    }

    public void put(String keys, int values) {
        mEditor.putInt(keys, values);
    }

    public void put(String keys, float values) {
        mEditor.putFloat(keys, values);
    }

    public void put(String keys,long values){
        mEditor.putLong(keys,values);
    }

    public int getInt(String keys) {
        return mShaSharedPreferences.getInt(keys, 0);
    }

    public int getInt(String keys, int defaultValues) {
        return mShaSharedPreferences.getInt(keys, defaultValues);
    }

    public String getString(String keys) {
        return mShaSharedPreferences.getString(keys, null);
    }

    public String getString(String keys, String defaultValues) {
        return mShaSharedPreferences.getString(keys, defaultValues);
    }

    public boolean getBoolean(String keys) {
        return mShaSharedPreferences.getBoolean(keys, false);
    }

    public boolean getBoolean(String keys, boolean defaultValues) {
        return mShaSharedPreferences.getBoolean(keys, defaultValues);
    }

    public float getFloat(String keys) {
        return mShaSharedPreferences.getFloat(keys, 0.0f);
    }

    public float getFloat(String keys, float defaultValues) {
        return mShaSharedPreferences.getFloat(keys, defaultValues);
    }

    public long getLong(String keys){
        return mShaSharedPreferences.getLong(keys,0);
    }

    public long getLong(String keys,long defaultValues){
        return mShaSharedPreferences.getLong(keys,defaultValues);
    }
}
