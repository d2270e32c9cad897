package theme;

import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * Reads values from the context's theme.
 */
public final class ThemeAttributes {

    /** A field is editable unless its input type is TYPE_NULL. */
    public static boolean isEditable(EditText editText) {
        return editText.getInputType() != InputType.TYPE_NULL;
    }

    /** The theme's boolean for attr, or def when the theme has no boolean there. */
    public static boolean resolveBoolean(Context context, int attr, boolean def) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return def;
    }

    /** The theme's colour for attr (a colour resource is read through the context), or def. */
    public static int resolveInt(Context context, int attr, int def) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return def;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
