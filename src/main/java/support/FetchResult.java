package support;

import font.FontInfo;

/**
 * What a font provider answered: statusCode 0 (ok), 1 (wrong certificates), and the font rows.
 */
public class FetchResult {
    public final int statusCode;
    public final FontInfo[] fonts;

    public FetchResult(int statusCode, FontInfo[] fonts) {
        this.statusCode = statusCode;
        this.fonts = fonts;
    }
}
