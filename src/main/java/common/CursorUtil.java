package common;

import android.database.Cursor;

public final class CursorUtil {

    /** The column's value, or null when it is SQL NULL. */
    public static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (cursor.isNull(index)) {
            return null;
        }
        return cursor.getLong(index);
    }
}
