/*
 * Computes the greatest common divisor of two ints with Euclid's remainder loop, e.g. gcd(12, 8) =
 * 4.
 */
package app.config;

public final class MathUtils {
    public static final MathUtils INSTANCE = new MathUtils();

    private MathUtils() {
    }

    public final int gcd(int x, int y) {
        while (y != 0) {
            int temp = x;
            x = y;
            y = temp % y;
        }
        return x;
    }
}
