package in.torsaria.coinn.logger;

import android.util.Log;

public class Logg {

    /**
     * Shared by every caller in the process and starts true, so debug output stays on until
     * disableLogs() is called.
     */
    private static boolean ENABLE_LOGS = true;

    private static final String LOG_TAG = "Coinn_Library";

    /**
     * Method to enable logcat
     * By default logging is enabled
     */
    public static void enableLogs(){
        ENABLE_LOGS = true;
    }

    /**
     * Method to disable logcat
     */
    public static void disableLogs(){
        ENABLE_LOGS = false;
    }

    /**
     * Method to get state of log enablement
     * @return is logging enabled or not. default is true
     */
    public static boolean isEnableLogs(){
        return ENABLE_LOGS;
    }

    public static void debug(String msg){
        debug(LOG_TAG, msg);
    }

    /**
     * The flag is read on every call, so toggling it affects the next message; the tag goes to
     * Log.d unchanged.
     */
    public static void debug(String tag, String msg){
        if(ENABLE_LOGS){
            Log.d(tag,msg);
        }
    }
}
