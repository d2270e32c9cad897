package typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import font.FontInfo;

/**
 * Builds typefaces from the font files a provider serves.
 */
public class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    /**
     * Loads the font that best fits style (weight 700 for bold, else 400; italic or not), or
     * returns null when its file cannot be read or is no font.
     */
    public Typeface create(Context context, FontInfo[] fonts, int style) {
        int weight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean italic = (style & Typeface.ITALIC) != 0;
        FontInfo best = fonts[0];
        for (FontInfo font : fonts) {
            if (distance(font, weight, italic) < distance(best, weight, italic)) {
                best = font;
            }
        }
        File file = null;
        try {
            // Typeface reads fonts from files, so the provider's stream is copied into one.
            file = File.createTempFile("font", null, context.getCacheDir());
            try (InputStream in = context.getContentResolver().openInputStream(best.uri);
                    OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                }
            }
            return Typeface.createFromFile(file);
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    private static int distance(FontInfo font, int weight, boolean italic) {
        return Math.abs(font.weight - weight) * 2 + (font.italic == italic ? 0 : 1);
    }
}
