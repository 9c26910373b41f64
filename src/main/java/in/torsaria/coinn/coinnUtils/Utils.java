package in.torsaria.coinn.coinnUtils;

public class Utils {

    /**
     * Upper-cases the first letter: "samsung" gives "Samsung". Null and "" come back unchanged.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }
}
