/*
 * Creates the schema of the app's single SQLite database: casinos, the tables in each casino, the
 * games played on a table and the numbers drawn in a game. Child rows point to their parent
 * through the casino_id, belsator_table_id and table_game_id columns, and each row carries a
 * send_result flag.
 */
package sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnerex.casino.android.BaseApplication;

/**
 * The app's one database. The context comes from BaseApplication, because callers pass only the
 * schema version.
 */
public final class DbHelper extends SQLiteOpenHelper {

    public DbHelper(int version) {
        // BaseApplication.appContext must already be set when a DbHelper is made. The null factory
        // gives the default cursors.
        super(BaseApplication.appContext, "belsator.db", null, version);
    }

    /**
     * SQLiteOpenHelper calls this only when the database file does not exist yet, on the first
     * getReadableDatabase or getWritableDatabase.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // send_result is "N" until the row is uploaded, then "Y".
        db.execSQL("CREATE TABLE casino (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, location_id INTEGER,"
                + " location_name TEXT, input_date TEXT, setting TEXT, send_result TEXT)");
        db.execSQL("CREATE TABLE belsator_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, casino_id INTEGER, name TEXT,"
                + " type TEXT, count_zero TEXT, input_date TEXT, send_result TEXT)");
        // The four tallies default to 0, so a game row inserted without them starts at zero.
        db.execSQL("CREATE TABLE belsator_table_game (_id INTEGER PRIMARY KEY AUTOINCREMENT, belsator_table_id INTEGER,"
                + " start_time TEXT, setting TEXT, big_count INTEGER DEFAULT 0, small_count INTEGER DEFAULT 0,"
                + " odd_count INTEGER DEFAULT 0, even_count INTEGER DEFAULT 0, send_result TEXT)");
        // Each drawn number is linked to its game through table_game_id.
        db.execSQL("CREATE TABLE belsator_table_number (_id INTEGER PRIMARY KEY AUTOINCREMENT, table_game_id INTEGER,"
                + " member_id INTEGER, value TEXT, no1 TEXT, no2 TEXT, no3 TEXT, big INTEGER, small INTEGER,"
                + " odd INTEGER, even INTEGER, input_date TEXT, send_result TEXT)");
    }

    /**
     * SQLiteOpenHelper runs this when the version passed in is higher than the stored one. It then
     * stores the new version, while the tables stay as they were.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
