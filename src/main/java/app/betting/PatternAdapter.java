/*
 * Feeds a RecyclerView with pattern items taken from BettingSettings, either betting patterns or
 * odd/even patterns depending on mode. Each item is a map from a row key to a list of one-letter
 * cells. Binding draws one horizontal row of 20dp images per key, and stacks the rows vertically
 * in the holder's container. The constructor picks the icons for the "aone" row from mode and the
 * settings' color, and setModel picks them again. The save tasks remove entries from patterns,
 * rewrite settings and then call notifyDataSetChanged.
 */
package app.betting;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import model.BettingSettings;
import recycler.ItemAdapter;
import recycler.ItemViewHolder;

public final class PatternAdapter extends ItemAdapter {

    // 0 lists the betting patterns, any other value the odd/even patterns
    public final int mode;

    /**
     * Stays null until the constructor fills it from settings; getItemCount reports 0 while it is
     * null.
     */
    public ArrayList patterns = null;

    /**
     * primaryIcon is drawn for an "aone" cell of S (betting) or E (odd/even), secondaryIcon for B
     * or O, and otherIcon for any other cell value on any row.
     */
    public int primaryIcon = 0;

    public int secondaryIcon = 0;

    public int otherIcon = 0;

    public BettingSettings settings = null;

    public PatternAdapter(BettingSettings bettingSettings, int mode) {
        int primary;
        int secondary;
        this.mode = mode;
        // In the constructor only mode 1 loads odd/even patterns; every other value, including 0,
        // loads betting patterns.
        switch (mode) {
            case 1:
                this.settings = bettingSettings;
                this.patterns = bettingSettings.getOddEvenPatterns();
                // A color of 1 selects one pair of icons; any other value selects the other pair.
                if (bettingSettings.getColor() != 1) {
                    primary = 2131230909;
                    secondary = 2131231041;
                    break;
                } else {
                    primary = 2131230908;
                    secondary = 2131231040;
                    break;
                }
            default:
                this.settings = bettingSettings;
                this.patterns = bettingSettings.getBettingPatterns();
                if (bettingSettings.getColor() != 1) {
                    primary = 2131231061;
                    secondary = 2131230844;
                    break;
                } else {
                    primary = 2131231060;
                    secondary = 2131230843;
                    break;
                }
        }
        this.primaryIcon = primary;
        this.secondaryIcon = secondary;
        this.otherIcon = 2131231075;
    }

    /**
     * Swaps in new settings: it reloads patterns for the current mode and recomputes the three
     * icons the same way the constructor does. It does not call notifyDataSetChanged itself.
     */
    public final void setModel(BettingSettings bettingSettings) {
        switch (this.mode) {
            case 0:
                this.settings = bettingSettings;
                this.patterns = bettingSettings.getBettingPatterns();
                int primary = 2131231060;
                int secondary = 2131230843;
                if (bettingSettings.getColor() != 1) {
                    primary = 2131231061;
                    secondary = 2131230844;
                }
                this.primaryIcon = primary;
                this.secondaryIcon = secondary;
                this.otherIcon = 2131231075;
                break;
            default:
                this.settings = bettingSettings;
                this.patterns = bettingSettings.getOddEvenPatterns();
                int oddEvenPrimary = 2131230908;
                int oddEvenSecondary = 2131231040;
                if (bettingSettings.getColor() != 1) {
                    oddEvenPrimary = 2131230909;
                    oddEvenSecondary = 2131231041;
                }
                this.primaryIcon = oddEvenPrimary;
                this.secondaryIcon = oddEvenSecondary;
                this.otherIcon = 2131231075;
                break;
        }
    }

    @Override // recycler.ItemAdapter
    public final int getItemCount() {
        // Both branches count the same list and give 0 when it is null.
        switch (this.mode) {
            case 0:
                ArrayList patternList = this.patterns;
                if (patternList != null) {
                    return patternList.size();
                }
                return 0;
            default:
                ArrayList oddEvenList = this.patterns;
                if (oddEvenList != null) {
                    return oddEvenList.size();
                }
                return 0;
        }
    }

    @Override // recycler.ItemAdapter
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        switch (this.mode) {
            case 0:
                PatternViewHolder patternViewHolder = (PatternViewHolder) holder;
                LinearLayout container = patternViewHolder.container;
                // Holders are recycled, so the old images are cleared first; without this a reused
                // row would keep the previous item's cells as well.
                container.removeAllViews();
                Map map = (Map) this.patterns.get(position);
                LinearLayout column = new LinearLayout(container.getContext());
                // -2 is WRAP_CONTENT; orientation 1 is vertical for the stack of rows, and 0 below
                // is horizontal for the cells of one row.
                column.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                column.setOrientation(1);
                // Rows appear in the map's key iteration order, one row per key, one image per
                // list element.
                for (String key : (Set<String>) map.keySet()) {
                    LinearLayout row = new LinearLayout(container.getContext());
                    row.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    row.setOrientation(0);
                    for (String cell : (List<String>) map.get(key)) {
                        ImageView imageView = new ImageView(container.getContext());
                        // Unit 1 is dip, so each image is 20dp square. At density 2.0 that gives
                        // 40px, and the cast truncates any fraction.
                        float width = TypedValue.applyDimension(1, 20.0f, container.getContext().getResources().getDisplayMetrics());
                        float height = TypedValue.applyDimension(1, 20.0f, container.getContext().getResources().getDisplayMetrics());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) height));
                        // Example: the item {aone=[S, B, X]} shows primaryIcon, secondaryIcon and
                        // otherIcon. On the china1, china2 and china3 rows, S and B use fixed
                        // resources. For a key outside these four, an S or B cell gets an
                        // ImageView with no image set, which still takes its 20dp slot.
                        if (cell.equals("S")) {
                            if (key.equals("aone")) {
                                imageView.setImageResource(this.primaryIcon);
                            } else if (key.equals("china1")) {
                                imageView.setImageResource(2131230905);
                            } else if (key.equals("china2")) {
                                imageView.setImageResource(2131230906);
                            } else if (key.equals("china3")) {
                                imageView.setImageResource(2131230907);
                            }
                        } else if (cell.equals("B")) {
                            if (key.equals("aone")) {
                                imageView.setImageResource(this.secondaryIcon);
                            } else if (key.equals("china1")) {
                                imageView.setImageResource(2131231054);
                            } else if (key.equals("china2")) {
                                imageView.setImageResource(2131231055);
                            } else if (key.equals("china3")) {
                                imageView.setImageResource(2131231056);
                            }
                        } else {
                            imageView.setImageResource(this.otherIcon);
                        }
                        row.addView(imageView);
                    }
                    column.addView(row);
                }
                container.addView(column);
                return;
            default:
                OddEvenViewHolder oddEvenViewHolder = (OddEvenViewHolder) holder;
                LinearLayout oddEvenContainer = oddEvenViewHolder.container;
                oddEvenContainer.removeAllViews();
                Map oddEvenMap = (Map) this.patterns.get(position);
                LinearLayout oddEvenColumn = new LinearLayout(oddEvenContainer.getContext());
                oddEvenColumn.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                oddEvenColumn.setOrientation(1);
                for (String key : (Set<String>) oddEvenMap.keySet()) {
                    LinearLayout row = new LinearLayout(oddEvenContainer.getContext());
                    row.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    row.setOrientation(0);
                    for (String cell : (List<String>) oddEvenMap.get(key)) {
                        ImageView imageView = new ImageView(oddEvenContainer.getContext());
                        float width = TypedValue.applyDimension(1, 20.0f, oddEvenContainer.getContext().getResources().getDisplayMetrics());
                        float height = TypedValue.applyDimension(1, 20.0f, oddEvenContainer.getContext().getResources().getDisplayMetrics());
                        imageView.setLayoutParams(new ViewGroup.LayoutParams((int) width, (int) height));
                        // Same layout as the betting branch, except that E takes the place of S
                        // and O takes the place of B; every other cell value still uses otherIcon.
                        if (cell.equals("E")) {
                            if (key.equals("aone")) {
                                imageView.setImageResource(this.primaryIcon);
                            } else if (key.equals("china1")) {
                                imageView.setImageResource(2131230905);
                            } else if (key.equals("china2")) {
                                imageView.setImageResource(2131230906);
                            } else if (key.equals("china3")) {
                                imageView.setImageResource(2131230907);
                            }
                        } else if (cell.equals("O")) {
                            if (key.equals("aone")) {
                                imageView.setImageResource(this.secondaryIcon);
                            } else if (key.equals("china1")) {
                                imageView.setImageResource(2131231054);
                            } else if (key.equals("china2")) {
                                imageView.setImageResource(2131231055);
                            } else if (key.equals("china3")) {
                                imageView.setImageResource(2131231056);
                            }
                        } else {
                            imageView.setImageResource(this.otherIcon);
                        }
                        row.addView(imageView);
                    }
                    oddEvenColumn.addView(row);
                }
                oddEvenContainer.addView(oddEvenColumn);
                return;
        }
    }

    @Override // recycler.ItemAdapter
    public final ItemViewHolder onCreateViewHolder(RecyclerView recyclerView, int viewType) {
        // Both holder types inflate the same layout; the class decides the long-click code.
        // onBindViewHolder casts by mode, so the holder has to come from this method under the
        // same mode.
        switch (this.mode) {
            case 0:
                return new PatternViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(2131492932, recyclerView, false));
            default:
                return new OddEvenViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(2131492932, recyclerView, false));
        }
    }
}
