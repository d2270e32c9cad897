/*
 * Turns taps on the casino settings screen into edits of its pattern sequences and of the stored
 * colour choice. For the big/small and odd/even games, a tap either appends a 30dp icon to one of
 * four slot containers plus a letter to the parallel pattern list, or removes the last icon and
 * the last letter. These lists are what PatternSaveClickListener later writes into the setting
 * JSON. For the colour controls, a tap ticks one of four radio buttons, writes a colour number
 * into the setting JSON and stores the settings through the repository. All state lives in the
 * fragment, whose views, lists and settings object this listener changes directly.
 */
package app.betting;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import model.BettingSettings;
import app.belsator.db.BelsatorRepository;

import com.galnerex.belsator.predictor.R;
import com.galnerex.belsator.predictor.ui.setting.BelsatorCasinoSettingsFragment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Click handler for the pattern and colour controls in BelsatorCasinoSettingsFragment. Which controls
 * it serves depends on mode.
 */
public final class SettingsViewClickListener implements View.OnClickListener {
    /**
     * A value of 1 selects the big/small controls, 0 selects the colour controls, and any other
     * value falls to the default branch for odd/even.
     */
    public final int mode;
    public final BelsatorCasinoSettingsFragment settingsFragment;

    public SettingsViewClickListener(BelsatorCasinoSettingsFragment fragment, int mode) {
        this.mode = mode;
        this.settingsFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The default label sits before case 0, but each branch ends in break, so there is no
        // fall-through and mode 0 still reaches the colour branch.
        switch (mode) {
            case 1:
                // big small
                BelsatorCasinoSettingsFragment f= this.settingsFragment;
                ImageView img = new ImageView(f.k());
                // The dip size is converted to pixels and truncated by the int cast. For example,
                // 30dp at density 1.5 gives 45, and at density 2.625 gives 78.75, kept as 78.
                // Width and height use the same value, so every icon is square.
                final float w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                        f.k().getResources().getDisplayMetrics());
                final float h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                        f.k().getResources().getDisplayMetrics());

                img.setLayoutParams(new ViewGroup.LayoutParams((int) w, (int) h));


                // Only slot A icons follow the colour setting: a getColor() of 1 picks one
                // drawable and every other value picks the red variant. Slots B to D use fixed
                // drawables.
                if (view.getId() == R.id.bigA) {
                    img.setImageResource(f.casino.getColor() == 1 ? R.drawable.bb_big : R.drawable.bb_big_red);
                    f.bigSmallSlot1.addView(img);
                    // The view and the list grow together, so the nth child of a slot shows the
                    // nth letter of its list.
                    f.bigSmallPatternsA.add("B");
                } else {
                    if (view.getId() == R.id.smallA) {
                        img.setImageResource(f.casino.getColor() == 1 ? R.drawable.bb_small : R.drawable.bb_small_red);
                        f.bigSmallSlot1.addView(img);
                        f.bigSmallPatternsA.add("S");
                    } else if (view.getId() == R.id.tieA) {
                        img.setImageResource(R.drawable.bb_tie_small);
                        f.bigSmallSlot1.addView(img);
                        f.bigSmallPatternsA.add("T");
                    } else if (view.getId() == R.id.deleteA) {
                        // The view and the list are trimmed under separate size checks, so a
                        // delete on an empty slot does nothing and a size mismatch does not throw.
                        if (f.bigSmallSlot1.getChildCount() > 0) {
                            f.bigSmallSlot1.removeViewAt(f.bigSmallSlot1.getChildCount() - 1);
                        }

                        if (f.bigSmallPatternsA.size() > 0) {
                            f.bigSmallPatternsA.remove(f.bigSmallPatternsA.size() - 1);
                        }
                    } else if (view.getId() == R.id.bigB) {
                        // For slots B to D this branch handles only bigX, tieX and deleteX. bigX
                        // appends B and tieX appends S, each to that slot's own container and
                        // list.
                        img.setImageResource(R.drawable.bb_big_1);
                        f.bigSmallSlot2.addView(img);
                        f.bigSmallPatternsB.add("B");
                    } else if (view.getId() == R.id.tieB) {
                        img.setImageResource(R.drawable.bb_tie_1);
                        f.bigSmallSlot2.addView(img);
                        f.bigSmallPatternsB.add("S");
                    } else if (view.getId() == R.id.deleteB) {
                        if (f.bigSmallSlot2.getChildCount() > 0) {
                            f.bigSmallSlot2.removeViewAt(f.bigSmallSlot2.getChildCount() - 1);
                        }

                        if (f.bigSmallPatternsB.size() > 0) {
                            f.bigSmallPatternsB.remove(f.bigSmallPatternsB.size() - 1);
                        }
                    } else if (view.getId() == R.id.bigC) {
                        img.setImageResource(R.drawable.bb_big_2);
                        f.bigSmallSlot3.addView(img);
                        f.bigSmallPatternsC.add("B");
                    } else if (view.getId() == R.id.tieC) {
                        img.setImageResource(R.drawable.bb_tie_2);
                        f.bigSmallSlot3.addView(img);
                        f.bigSmallPatternsC.add("S");
                    } else if (view.getId() == R.id.deleteC) {
                        if (f.bigSmallSlot3.getChildCount() > 0) {
                            f.bigSmallSlot3.removeViewAt(f.bigSmallSlot3.getChildCount() - 1);
                        }

                        if (f.bigSmallPatternsC.size() > 0) {
                            f.bigSmallPatternsC.remove(f.bigSmallPatternsC.size() - 1);
                        }
                    } else if (view.getId() == R.id.bigD) {
                        img.setImageResource(R.drawable.bb_big_3);
                        f.bigSmallSlot4.addView(img);
                        f.bigSmallPatternsD.add("B");
                    } else if (view.getId() == R.id.tieD) {
                        img.setImageResource(R.drawable.bb_tie_3);
                        f.bigSmallSlot4.addView(img);
                        f.bigSmallPatternsD.add("S");
                    } else if (view.getId() == R.id.deleteD) {
                        if (f.bigSmallSlot4.getChildCount() > 0) {
                            f.bigSmallSlot4.removeViewAt(f.bigSmallSlot4.getChildCount() - 1);
                        }

                        if (f.bigSmallPatternsD.size() > 0) {
                            f.bigSmallPatternsD.remove(f.bigSmallPatternsD.size() - 1);
                        }
                    }
                }
                // A view id that matches none of the tests changes no slot and no list.
                break;
            // Reuses the same view ids as the big/small branch; the mode chosen at construction,
            // not the id, decides which game's lists change.
            default:
                // odd even
                BelsatorCasinoSettingsFragment s= this.settingsFragment;
                ImageView im = new ImageView(s.k());
                final float ww = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                        s.k().getResources().getDisplayMetrics());
                final float hh = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                        s.k().getResources().getDisplayMetrics());

                im.setLayoutParams(new ViewGroup.LayoutParams((int) ww, (int) hh));


                // In slot A, smallA appends E and bigA appends O, with colour-dependent icons as
                // in the big/small branch.
                if (view.getId() == R.id.smallA) {
                    im.setImageResource(s.casino.getColor() == 1 ? R.drawable.oe_e : R.drawable.oe_e_red);
                    s.oddEvenSlot1.addView(im);
                    s.oddEvenPatternsA.add("E");
                } else {
                    if (view.getId() == R.id.bigA) {
                        im.setImageResource(s.casino.getColor() == 1 ? R.drawable.oe_o : R.drawable.oe_o_red);
                        s.oddEvenSlot1.addView(im);
                        s.oddEvenPatternsA.add("O");
                    } else if (view.getId() == R.id.tieA) {
                        im.setImageResource(R.drawable.bb_tie_small);
                        s.oddEvenSlot1.addView(im);
                        s.oddEvenPatternsA.add("T");
                    } else if (view.getId() == R.id.deleteA) {
                        if (s.oddEvenSlot1.getChildCount() > 0) {
                            s.oddEvenSlot1.removeViewAt(s.oddEvenSlot1.getChildCount() - 1);
                        }

                        if (s.oddEvenPatternsA.size() > 0) {
                            s.oddEvenPatternsA.remove(s.oddEvenPatternsA.size() - 1);
                        }
                    } else if (view.getId() == R.id.bigB) {
                        // For slots B to D, bigX appends O and tieX appends E, drawn with the same
                        // fixed drawables as the big/small slots.
                        im.setImageResource(R.drawable.bb_big_1);
                        s.oddEvenSlot2.addView(im);
                        s.oddEvenPatternsB.add("O");
                    } else if (view.getId() == R.id.tieB) {
                        im.setImageResource(R.drawable.bb_tie_1);
                        s.oddEvenSlot2.addView(im);
                        s.oddEvenPatternsB.add("E");
                    } else if (view.getId() == R.id.deleteB) {
                        if (s.oddEvenSlot2.getChildCount() > 0) {
                            s.oddEvenSlot2.removeViewAt(s.oddEvenSlot2.getChildCount() - 1);
                        }

                        if (s.oddEvenPatternsB.size() > 0) {
                            s.oddEvenPatternsB.remove(s.oddEvenPatternsB.size() - 1);
                        }
                    } else if (view.getId() == R.id.bigC) {
                        im.setImageResource(R.drawable.bb_big_2);
                        s.oddEvenSlot3.addView(im);
                        s.oddEvenPatternsC.add("O");
                    } else if (view.getId() == R.id.tieC) {
                        im.setImageResource(R.drawable.bb_tie_2);
                        s.oddEvenSlot3.addView(im);
                        s.oddEvenPatternsC.add("E");
                    } else if (view.getId() == R.id.deleteC) {
                        if (s.oddEvenSlot3.getChildCount() > 0) {
                            s.oddEvenSlot3.removeViewAt(s.oddEvenSlot3.getChildCount() - 1);
                        }

                        if (s.oddEvenPatternsC.size() > 0) {
                            s.oddEvenPatternsC.remove(s.oddEvenPatternsC.size() - 1);
                        }
                    } else if (view.getId() == R.id.bigD) {
                        im.setImageResource(R.drawable.bb_big_3);
                        s.oddEvenSlot4.addView(im);
                        s.oddEvenPatternsD.add("O");
                    } else if (view.getId() == R.id.tieD) {
                        im.setImageResource(R.drawable.bb_tie_3);
                        s.oddEvenSlot4.addView(im);
                        s.oddEvenPatternsD.add("E");
                    } else if (view.getId() == R.id.deleteD) {
                        // Delete works as in the big/small branch: the last icon and the last
                        // letter are removed, each only if present.
                        if (s.oddEvenSlot4.getChildCount() > 0) {
                            s.oddEvenSlot4.removeViewAt(s.oddEvenSlot4.getChildCount() - 1);
                        }

                        if (s.oddEvenPatternsD.size() > 0) {
                            s.oddEvenPatternsD.remove(s.oddEvenPatternsD.size() - 1);
                        }
                    }
                }
                break;
            case 0:
                // color switch
                BelsatorCasinoSettingsFragment k = this.settingsFragment;
                // Starts at 1, so red and any unmatched id both store 1, while green, gold and
                // blue give 2, 3 and 4.
                int color = 1;
                if (view.getId() == R.id.red) {
                    // The four radio buttons are set by hand so that only the tapped one stays
                    // checked.
                    k.radioOne.setChecked(true);
                    k.radioTwo.setChecked(false);
                    k.radioThree.setChecked(false);
                    k.radioFour.setChecked(false);

                } else if (view.getId() == R.id.green) {
                    k.radioOne.setChecked(false);
                    k.radioTwo.setChecked(true);
                    k.radioThree.setChecked(false);
                    k.radioFour.setChecked(false);
                    color = 2;

                } else if (view.getId() == R.id.gold) {
                    k.radioOne.setChecked(false);
                    k.radioTwo.setChecked(false);
                    k.radioThree.setChecked(true);
                    k.radioFour.setChecked(false);
                    color = 3;

                } else if (view.getId() == R.id.blue) {
                    k.radioOne.setChecked(false);
                    k.radioTwo.setChecked(false);
                    k.radioThree.setChecked(false);
                    k.radioFour.setChecked(true);
                    color = 4;

                }

                BettingSettings sk = k.casino;

                try {
                    // An empty or blank setting starts a fresh object. Otherwise the stored JSON
                    // is parsed, so the pattern arrays already in it are kept and only color is
                    // added or replaced.
                    JSONObject json = sk.setting == null || sk.setting.trim().length() == 0 ? new JSONObject() : new JSONObject(sk.setting);
                    // For example, a setting of {"betting_pattern":[...]} with gold tapped gains
                    // "color":3 beside the pattern array.
                    json.put("color", color);
                    sk.setting = json.toString();
                } catch (JSONException jsonException) {
                    // the stored settings stay unchanged
                }

                // Runs even when parsing failed, in which case the settings are stored with the
                // old string. Unlike the pattern branches, no adapter is refreshed here.
                BelsatorRepository.getInstance().updateCasinoSetting(k.casino);
                break;
        }
    }
}
