/*
 * Robolectric tests of two helpers: a reflectively found addSuppressed handle that must attach one
 * exception to another, and DisplayConfig, which reads colours and the screen density from a
 * themed context and falls back to zero under a theme lacking them.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galnerex.belsator.predictor.R;

import app.display.DisplayConfig;
import app.reflect.ThrowableSuppression;

@RunWith(RobolectricTestRunner.class)
public class ReflectAndDisplayTest {

    @Test
    public void addsSuppressedThroughTheFoundMethod() throws Exception {
        Exception first = new Exception("first");
        Exception second = new Exception("second");
        // The handle is called with first as receiver and second as argument, so first must end
        // with exactly one suppressed exception, second.
        ThrowableSuppression.addSuppressedMethod.invoke(first, second);
        assertArrayEquals(new Throwable[]{second}, first.getSuppressed());
    }

    @Test
    public void readsTheElevationOverlayAttributesOfTheAppTheme() {
        Application app = RuntimeEnvironment.getApplication();
        // The activities' theme, as a screen would pass it.
        ContextThemeWrapper screen = new ContextThemeWrapper(app, R.style.AppTheme);
        DisplayConfig config = new DisplayConfig(screen);
        assertFalse(config.enabled);
        assertEquals(Color.BLACK, config.spacing);
        TypedArray primary = screen.obtainStyledAttributes(new int[]{android.R.attr.colorPrimary});
        // The expected colour is read from the same theme rather than written out; the default 1
        // only appears if the theme lacks colorPrimary.
        assertEquals(primary.getColor(0, 1), config.rowHeight);
        assertEquals(Color.WHITE, config.padding);
        // A delta of 0 demands exactly the density of the application's display metrics.
        assertEquals(app.getResources().getDisplayMetrics().density, config.density, 0f);

        // A theme without them gives the fallbacks.
        DisplayConfig plain = new DisplayConfig(new ContextThemeWrapper(app, android.R.style.Theme_Material));
        assertEquals(0, plain.spacing);
        assertEquals(0, plain.padding);
    }
}
