// Stand-in for Toro (im.ene.toro, not served): ToroUtil, with the one check the app calls.
package im.ene.toro;

/** Small checks used while building the player configuration. */
public final class ToroUtil {

    private ToroUtil() {
    }

    /** Returns {@code value}, or throws a NullPointerException with {@code message} when it is null. */
    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
