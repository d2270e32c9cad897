/*
 * Loads a typeface for a font request, returning it from a size-16 cache keyed by cacheKey when
 * present. Otherwise it fetches the font files and builds the typeface. Either the typeface or an
 * integer failure code is wrapped in a TypefaceResult. The executor, lock and pending map are
 * shared statics that loadFont does not use.
 */
package font;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import query.FontQuery;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import collection.CompactMap;
import collection.SizedCache;
import support.FetchResult;
import typeface.TypefaceFactory;

public abstract class FontLoader {

    public static final SizedCache typefaceCache = new SizedCache(16);

    public static final ThreadPoolExecutor executor;

    static {
        NamedThreadFactory threadFactory = new NamedThreadFactory();
        threadFactory.threadName = "fonts-androidx";
        threadFactory.priority = 10;
        // With core size 0 and core timeout allowed, at most one worker runs and it exits after 10
        // idle seconds; the unbounded deque queues further tasks in order.
        executor = new ThreadPoolExecutor(0, /* maximumPoolSize= */ 1,
                10000L, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(),
                threadFactory);
        executor.allowCoreThreadTimeOut(true);
    }

    public static final Object lock = new Object();

    public static final CompactMap pending = new CompactMap(0);

    /**
     * A cache hit returns without fetching, and a missing font provider package yields code -1.
     */
    public static TypefaceResult loadFont(
            String cacheKey, Context context, FontQuery request,
            int style) {
        Typeface typeface = (Typeface) typefaceCache.get(cacheKey);
        if (typeface != null) {
            return new TypefaceResult(
                    typeface);
        }

        FetchResult result;
        try {
            result = FontFetcher.fetch(context, request);
        } catch (PackageManager.NameNotFoundException e) {
            return new TypefaceResult(-1);
        }

        // Derive one result code from the fetch status and the per-font results
        int resultCode;
        // For example, status 0 with font codes 0, 2, -1 gives 2, the first non-zero code, and a
        // first non-zero code of -1 would give -3. Status 0 with no fonts gives 1, status 1 gives
        // -2, and any other status gives -3.
        if (result.statusCode == 0) {
            FontInfo[] fonts = (FontInfo[]) result.fonts;
            if (fonts == null || fonts.length == 0) {
              resultCode = 1;
            } else {
              resultCode = 0;
              for (FontInfo font : fonts) {
                int result0 = font.resultCode;
                if (result0 != 0) {
                  if (result0 < 0) {
                    resultCode = -3;
                  } else {
                    resultCode = result0;
                  }
                  break;
                }
              }
            }
        } else {
          if (result.statusCode == 1) {
            resultCode = -2;
          } else {
            resultCode = -3;
          }
        }

        if (resultCode != 0) {
            return new TypefaceResult(resultCode);
        }

        Typeface typeface1 = TypefaceFactory.impl.create(
                context,
                (FontInfo[]) result.fonts,
                style
        );
        // Only a built typeface is cached; a null result returns -3 and leaves the cache
        // unchanged, so the next call fetches again.
        if (typeface1 != null) {
            typefaceCache.put(cacheKey, typeface1);
            return new TypefaceResult(typeface1);
        }

        return new TypefaceResult(-3);
    }
}
