/*
 * Reads four theme attributes and the screen density once, when the object is built, passing false
 * or 0 as the fallback argument of each ThemeAttributes call. Every field is final, so picking up
 * a changed theme or configuration needs a new instance.
 */
package app.display;

import android.content.Context;

import theme.ThemeAttributes;

public final class DisplayConfig {
    /**
     * Math.round of this double gives 5.
     */
    public static final int roundedValue = (int) Math.round(5.1000000000000005);
    public final boolean enabled;
    public final int spacing;
    public final int rowHeight;
    public final int padding;
    public final float density;

    public DisplayConfig(Context context) {
        boolean enabled = ThemeAttributes.resolveBoolean(context, 2130969019, false);
        int spacing = ThemeAttributes.resolveInt(context, 2130969018, 0);
        int rowHeight = ThemeAttributes.resolveInt(context, 2130969017, 0);
        int padding = ThemeAttributes.resolveInt(context, 2130968878, 0);
        float density = context.getResources().getDisplayMetrics().density;
        this.enabled = enabled;
        this.spacing = spacing;
        this.rowHeight = rowHeight;
        this.padding = padding;
        this.density = density;
    }
}
