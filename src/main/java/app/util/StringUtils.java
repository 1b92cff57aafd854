package app.util;

public final class StringUtils {

    /**
     * Plain concatenation; a null argument appears as the text "null" in the result.
     */
    public static String concat(String prefix, String suffix) {
        return prefix + suffix;
    }

}
