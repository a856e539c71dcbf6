/*
 * Returns the given radix unchanged when the range object built from 2 and 36 accepts it, and
 * throws IllegalArgumentException otherwise.
 */
package ab;

/**
 * Radix utility class
 */
public final class a_2 extends b {
    public static int c(int i) {
        xa.g_2 range = new xa.g_2(2, 36);
        if (range.m(i)) {
            return i;
        }
        throw new IllegalArgumentException(android.support.v4.media.a_2.e("radix ", i, " was not in valid range ").append(range).toString());
    }
}
