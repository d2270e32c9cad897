package util;

import android.view.View;

/**
 * Static helpers shared by the screens. It stays a class with a public constructor: the
 * accessibility.BaseAbstract* classes extend it.
 */
public class ViewUtil {

    public ViewUtil() {
    }

    /** Finds a view with the given id under root, or null. */
    public static View findChildViewById(View root, int id) {
        if (root == null) {
            return null;
        }
        return root.findViewById(id);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkNotNullExpression(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
