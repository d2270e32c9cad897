/*
 * Tests FontLoader.loadFont against a fake font provider app set up through Robolectric's package
 * manager and content resolver shadows. Setup installs a package signed with CERT and registers
 * Provider under AUTHORITY. It also maps two file URIs to one bundled TTF stream that logs each
 * opening. The static lists asked and opened record which queries reached the provider and which
 * files were opened on which thread. They are cleared before every test because static state
 * outlives each test instance.
 */
package font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.FontsContract.Columns;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import query.FontQuery;

/** Loads fonts from a font provider app that the test installs. */
@RunWith(RobolectricTestRunner.class)
public class FontLoaderTest {
    static final String AUTHORITY = "org.example.fonts";
    static final byte[] CERT = {1, 2, 3};
    /**
     * Shared with Provider and the stream suppliers through static state, so the tests can read
     * what those callbacks saw.
     */
    static final List<String> asked = new ArrayList<>();
    static final List<String> opened = new ArrayList<>();

    /** Serves "Clock": a regular (file 1) and a bold (file 2) row; "Broken": a row with code 3. */
    public static class Provider extends ContentProvider {
        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            // Records the first selection argument, which the tests compare with the query text of
            // each request ("Clock", "Broken", "Nothing").
            asked.add(args[0]);
            MatrixCursor cursor = new MatrixCursor(new String[]{Columns._ID, Columns.FILE_ID,
                    Columns.WEIGHT, Columns.ITALIC, Columns.RESULT_CODE});
            // Any other query, such as "Nothing", gets an empty cursor, which the tests expect to
            // come back as result code 1.
            if (args[0].equals("Clock")) {
                cursor.addRow(new Object[]{1, 1, 400, 0, 0});
                cursor.addRow(new Object[]{2, 2, 700, 0, 0});
            } else if (args[0].equals("Broken")) {
                // A row whose RESULT_CODE is 3; the tests expect that code back and no file to be
                // opened.
                cursor.addRow(new Object[]{1, 1, 400, 0, 3});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String where, String[] args) { return 0; }
    }

    Context context;

    @Before
    public void installProvider() {
        context = RuntimeEnvironment.getApplication();
        asked.clear();
        opened.clear();
        PackageInfo app = new PackageInfo();
        app.packageName = "org.example.fontapp";
        // Requests carry CERT so they match this signature; reportsWhyNoFontCame passes {9}
        // instead and expects result code -2.
        app.signatures = new Signature[]{new Signature(CERT)};
        shadowOf(context.getPackageManager()).installPackage(app);
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        info.packageName = app.packageName;
        info.name = Provider.class.getName();
        shadowOf(context.getPackageManager()).addOrUpdateProvider(info);
        // Creating the provider with this ProviderInfo attaches it to AUTHORITY, so resolver
        // queries for that authority reach it.
        Robolectric.buildContentProvider(Provider.class).create(info);
        // The provider app's font files: both rows serve the same font.
        for (int file = 1; file <= 2; file++) {
            Uri uri = Uri.parse("content://" + AUTHORITY + "/file/" + file);
            // Each open logs the URI and the current thread name, so a test can see which file was
            // read and on which thread.
            shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                opened.add(uri + " " + Thread.currentThread().getName());
                return FontLoaderTest.class.getResourceAsStream("AndroidClock.ttf");
            });
        }
    }

    static FontQuery request(String pkg, String query, byte[] cert) {
        return new FontQuery(AUTHORITY, pkg, query, List.of(List.of(cert)));
    }

    @Test
    public void loadsTheBestFittingFontOnceAndThenFromTheCache() throws Exception {
        FontQuery clock = request("org.example.fontapp", "Clock", CERT);

        // Runs on FontLoader.executor, so the opened entry is expected to name the thread
        // fonts-androidx. BOLD is expected to pick the weight-700 row, file 2, over the 400 row.
        TypefaceResult first = FontLoader.executor.submit(
                () -> FontLoader.loadFont("Clock-1", context, clock, Typeface.BOLD)).get();
        assertEquals(0, first.resultCode);
        assertNotNull(first.typeface);
        assertEquals(List.of("content://" + AUTHORITY + "/file/2 fonts-androidx"), opened);

        // Same key "Clock-1", now on the test thread: the same Typeface and still one entry in
        // asked show that the answer came from a cache without a new query.
        TypefaceResult again = FontLoader.loadFont("Clock-1", context, clock, Typeface.BOLD);
        assertSame(first.typeface, again.typeface);
        assertEquals(List.of("Clock"), asked);
    }

    @Test
    public void reportsWhyNoFontCame() {
        // Each case uses its own key ("a" to "d") so no cached result can answer it. -1 is
        // expected for a package that is not installed, -2 for a wrong certificate, 1 for no rows
        // and 3 for a row carrying that code.
        assertEquals(-1, FontLoader.loadFont("a", context,
                request("org.example.other", "Clock", CERT), 0).resultCode);
        assertEquals(-2, FontLoader.loadFont("b", context,
                request("org.example.fontapp", "Clock", new byte[]{9}), 0).resultCode);
        assertEquals(1, FontLoader.loadFont("c", context,
                request("org.example.fontapp", "Nothing", CERT), 0).resultCode);
        assertEquals(3, FontLoader.loadFont("d", context,
                request("org.example.fontapp", "Broken", CERT), 0).resultCode);
        // None of the failing requests may open a font file.
        assertEquals(List.of(), opened);
    }
}
