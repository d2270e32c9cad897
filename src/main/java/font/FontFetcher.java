/*
 * Checks that a font provider is the one the request names and is signed with an expected
 * certificate set. Only then does it query the provider and turn each row into a FontInfo with a
 * content uri. Callers read status 0 as a usable font list and 1 as a provider whose signature did
 * not match.
 */
package font;

import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.provider.FontsContract;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import query.FontQuery;
import support.FetchResult;

/**
 * Asks the font provider app that a request names for its fonts.
 */
public final class FontFetcher {

    /**
     * Throws NameNotFoundException when no provider of the request's package serves its authority.
     * A provider package signed with none of the request's certificate sets gives status 1;
     * otherwise status 0 with one FontInfo per row the provider answers for the query.
     */
    public static FetchResult fetch(Context context, FontQuery request)
            throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        ProviderInfo provider = packageManager.resolveContentProvider(request.providerAuthority, 0);
        // An unknown authority and one served by a package other than the request's both count as
        // not found.
        if (provider == null || !provider.packageName.equals(request.providerPackage)) {
            throw new PackageManager.NameNotFoundException(request.providerAuthority);
        }
        // The package's signing certificates form a set, so their order and any duplicates do not
        // matter.
        Set<Signature> signedWith = new HashSet<>(Arrays.asList(packageManager.getPackageInfo(
                provider.packageName, PackageManager.GET_SIGNATURES).signatures));
        boolean trusted = false;
        for (List<byte[]> certificateSet : request.certificates) {
            Set<Signature> expected = new HashSet<>();
            for (byte[] certificate : certificateSet) {
                expected.add(new Signature(certificate));
            }
            // A certificate set matches only when it equals the package's whole signature set, no
            // more and no fewer. One match is enough, and an empty certificates list never
            // matches.
            trusted |= expected.equals(signedWith);
        }
        if (!trusted) {
            return new FetchResult(1, null);
        }

        Uri base = new Uri.Builder().scheme("content").authority(request.providerAuthority).build();
        Uri files = base.buildUpon().appendPath("file").build();
        String[] columns = {FontsContract.Columns._ID, FontsContract.Columns.FILE_ID,
                FontsContract.Columns.WEIGHT, FontsContract.Columns.ITALIC,
                FontsContract.Columns.RESULT_CODE};
        FontInfo[] fonts = null;
        // The query text is passed as the argument of "query = ?", and try-with-resources closes
        // the cursor. A null cursor leaves fonts null, still with status 0.
        try (Cursor cursor = context.getContentResolver().query(base, columns, "query = ?",
                new String[]{request.query}, null)) {
            if (cursor != null) {
                int idColumn = cursor.getColumnIndex(FontsContract.Columns._ID);
                int fileIdColumn = cursor.getColumnIndex(FontsContract.Columns.FILE_ID);
                int weightColumn = cursor.getColumnIndex(FontsContract.Columns.WEIGHT);
                int italicColumn = cursor.getColumnIndex(FontsContract.Columns.ITALIC);
                int resultColumn = cursor.getColumnIndex(FontsContract.Columns.RESULT_CODE);
                // Sized by row count and filled by cursor position, so the fonts keep the
                // provider's row order.
                fonts = new FontInfo[cursor.getCount()];
                while (cursor.moveToNext()) {
                    // The file id names the font file when the provider gives one, else the row id.
                    Uri uri = fileIdColumn == -1
                            ? ContentUris.withAppendedId(base, cursor.getLong(idColumn))
                            : ContentUris.withAppendedId(files, cursor.getLong(fileIdColumn));
                    // Missing columns fall back to weight 400, not italic and result code 0.
                    // Italic is set only when the column holds exactly 1.
                    fonts[cursor.getPosition()] = new FontInfo(uri,
                            weightColumn == -1 ? 400 : cursor.getInt(weightColumn),
                            italicColumn != -1 && cursor.getInt(italicColumn) == 1,
                            resultColumn == -1 ? 0 : cursor.getInt(resultColumn));
                }
            }
        }
        return new FetchResult(0, fonts);
    }
}
