// Stand-in for com.google.android.material.navigation.NavigationView: the drawer's header
// (app:headerLayout) above one row per visible item of its menu (app:menu). n.g is the header
// container, as in the code's shrunk names.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class NavigationView extends FrameLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    public static final class Presenter {
        public LinearLayout g;
    }

    public final Presenter n = new Presenter();

    private final Menu menu;
    private final LinearLayout itemList;
    private OnNavigationItemSelectedListener listener;
    private String shownItems = null;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setBackgroundColor(Color.WHITE);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        this.n.g = new LinearLayout(context);
        this.n.g.setOrientation(LinearLayout.VERTICAL);
        this.itemList = new LinearLayout(context);
        this.itemList.setOrientation(LinearLayout.VERTICAL);
        column.addView(this.n.g);
        column.addView(this.itemList);
        this.addView(column);

        this.menu = new PopupMenu(context, this).getMenu();
        for (int index = 0; attrs != null && index < attrs.getAttributeCount(); index++) {
            int resource = attrs.getAttributeResourceValue(index, 0);
            if (attrs.getAttributeName(index).equals("headerLayout")) {
                LayoutInflater.from(context).inflate(resource, this.n.g, true);
            } else if (attrs.getAttributeName(index).equals("menu")) {
                new MenuInflater(context).inflate(resource, this.menu);
            }
        }
    }

    public Menu getMenu() {
        return this.menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A change to the menu shows only when the view is next measured, whereas the library
        // refreshes on the menu's own change.
        this.updateItems();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Rebuilds the rows when the menu's visible items, titles or checked item changed. */
    public void updateItems() {
        StringBuilder state = new StringBuilder();
        for (int index = 0; index < this.menu.size(); index++) {
            MenuItem item = this.menu.getItem(index);
            state.append(item.getItemId()).append(item.isVisible()).append(item.isChecked()).append(item.getTitle()).append('|');
        }
        if (state.toString().equals(this.shownItems)) {
            return;
        }
        this.shownItems = state.toString();
        this.itemList.removeAllViews();
        float density = this.getResources().getDisplayMetrics().density;
        // Only top-level items become text rows; icons and submenu items, which the library shows,
        // are left out.
        for (int index = 0; index < this.menu.size(); index++) {
            MenuItem item = this.menu.getItem(index);
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(this.getContext());
            row.setText(item.getTitle());
            row.setTextSize(16f);
            row.setTextColor(Color.BLACK);
            row.setPadding((int) (16 * density), (int) (12 * density), (int) (16 * density), (int) (12 * density));
            row.setBackgroundColor(item.isChecked() ? 0xFFDDE6F5 : Color.WHITE);
            row.setOnClickListener(view -> {
                if (this.listener != null) {
                    // The listener's answer is ignored and nothing is checked, whereas the library
                    // checks a checkable item when the listener returns true.
                    this.listener.onNavigationItemSelected(item);
                }
            });
            this.itemList.addView(row);
        }
    }
}
