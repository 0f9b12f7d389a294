package android.util;

/**
 * Stand-in for the ROM framework's colour helper, which stock Android lacks: parses a hex colour,
 * with or without '#', of six (opaque) or eight (alpha first) digits.
 */
public class ColorUtils {

    public static int hexToInt(String hex) {
        String digits = hex.startsWith("#") ? hex.substring(1) : hex;
        long value = Long.parseLong(digits, 16);
        return (int) (digits.length() == 6 ? value | 0xFF000000L : value);
    }
}
