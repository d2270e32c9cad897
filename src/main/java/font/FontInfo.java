package font;

import android.net.Uri;

/**
 * One font row of a provider: the file's uri, its weight and slant, and the provider's result
 * code for it (0 ok).
 */
public class FontInfo {
    public final Uri uri;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontInfo(Uri uri, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
