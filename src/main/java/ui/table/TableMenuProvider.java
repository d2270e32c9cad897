/*
 * Menu provider for the table screen. It inflates the options menu with group dividers and handles
 * each selected item by its id. An item either navigates, shows a message, opens a confirmation or
 * edit dialog, or toggles panels in the fragment's binding. Dialog OK buttons go to a listener
 * built with the fragment and a mode number. onMenuItemSelected returns true on every path,
 * including ids it does not recognise, so every selection is reported as handled.
 */
package ui.table;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnerex.belsator.predictor.R;
import com.galnerex.belsator.predictor.ui.home.TableFragment;

import binding.NoteDialogBinding;
import app.belsator.db.SyncWorker;
import app.listener.DialogClickListener;
import menu.DividerMenu;
import navigation.NavigationUtil;
import prefs.PreferenceStore;
import model.BettingSettings;
import util.ViewUtil;
import views.MenuHelper;
import views.PointAdapter;

/*Note Start
    Menu tools bar for Table screen
Note End*/
public final class TableMenuProvider implements PointAdapter {

    public final TableFragment fragment;

    public TableMenuProvider(TableFragment tableFragment) {
        this.fragment = tableFragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2131623940, menu);

        // A DividerMenu turns on group dividers itself. Other menus get them through MenuHelper
        // only on API 28 or later, and older versions show none.
        if (menu instanceof DividerMenu) {
            ((DividerMenu)menu).setGroupDividerEnabled(true);
        }
        else if (Build.VERSION.SDK_INT >= 28) {
            MenuHelper.setDividerEnabled(menu, true);
        }
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int itemId;

        itemId = menuItem.getItemId();
        final TableFragment tableFragment = this.fragment;

        // The Up button navigates back through the controller found from the fragment's root view.
        if (itemId == android.R.id.home) {
            NavigationUtil.findController(tableFragment.binding.root).navigateUp();
            return true;
        }
        else if (itemId == R.id.action_settings) {
            int res;

            // The checks run in order: no saved table, then no connection, then an invalid
            // session. Each of these picks a message shown below, so only a valid session with a
            // table and a connection reaches the sync step.
            if (tableFragment.tableId <= 0) {
                res = 2131951823;
            }
            else if (!ViewUtil.isOnline()) {
                res = 2131951864;
            }
            else if (ViewUtil.isSessionValid()) {
                DialogInterface.OnClickListener dialogSynclistener;
                DialogInterface.OnClickListener ignore;

                // A missing member_type reads as "", which is neither "B" nor "F", so it takes the
                // sync path.
                String member_type = PreferenceStore.getString("member_type", "");

                // For "B" or "F" nothing is started or shown, yet the item still counts as
                // handled.
                if (member_type.equals("B") || member_type.equals("F")) {
                    // No sync prompt for these member types
                }
                else {
                    // The worker starts before the dialog appears, so it runs whether or not OK is
                    // then pressed.
                    new SyncWorker().start();
                    // Mode 1 of DialogClickListenerSyncNew handles OK here; the reset item below
                    // uses mode 0.
                    dialogSynclistener = new DialogClickListenerSyncNew(tableFragment, 1);
                    ignore = null;

                    AlertDialog.Builder builder2 = new AlertDialog.Builder(tableFragment.requireContext());
                    builder2.setIcon(2131689472);
                    builder2.setTitle(android.R.string.dialog_alert_title);
                    builder2.setMessage(tableFragment.getString(2131951846));

                    builder2.setPositiveButton(android.R.string.ok, dialogSynclistener);
                    builder2.setNegativeButton(android.R.string.no, ignore);
                    AlertDialog alertDialog2 = builder2.create();
                    alertDialog2.show();
                }

                return true;
            }
            else {
                res = 2131951851;
            }
            // Reached only in the three message cases, because the valid-session branch has
            // already returned.
            tableFragment.showMessage(tableFragment.getString(res));
            return true;
        }

        else if (itemId == R.id.action_cont_board_reset) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(tableFragment.requireContext());
            builder2.setIcon(2131689472);
            builder2.setTitle(android.R.string.dialog_alert_title);
            builder2.setMessage(tableFragment.getString(2131951820));

            builder2.setPositiveButton(android.R.string.ok, new DialogClickListenerSyncNew(tableFragment, 0));
            builder2.setNegativeButton(android.R.string.no, null);
            AlertDialog alertDialog2 = builder2.create();

            alertDialog2.show();
            return true;
        }
        else if (itemId == R.id.action_configure) {
            Bundle bundle = new Bundle();
            // bettingSettings must not be null here, unlike the note action below, which allows null.
            bundle.putLong("selectedTableId", tableFragment.tableId);
            bundle.putInt("color", tableFragment.bettingSettings.getColor());
            NavigationUtil.findController(tableFragment.binding.root).navigate(R.id.table_settings_screen, bundle, null);
            return true;
        }

        else if (itemId == R.id.action_table_note) {
            AlertDialog.Builder builder3 = new AlertDialog.Builder(this.fragment.requireContext());
            builder3.setTitle(2131951731);
            NoteDialogBinding noteBinding = NoteDialogBinding.inflate(LayoutInflater.from(this.fragment.requireContext()));
            BettingSettings tableInfo = this.fragment.bettingSettings;
            String string;
            // With no settings object the note field starts out empty.
            if (tableInfo == null) {
                string = "";
            } else {
                string = tableInfo.note;
            }
            ((TextView) noteBinding.nameInput).setText(string);
            builder3.setView((LinearLayout) noteBinding.root);

            // The listener receives the dialog's binding together with mode 2.
            builder3.setPositiveButton(android.R.string.ok, new DialogClickListener(this.fragment, noteBinding, 2));
            builder3.setNegativeButton(android.R.string.no, null);
            AlertDialog alertDialog3 = builder3.create();
            alertDialog3.show();
            return true;
        }

        else if (itemId == R.id.action_my_game_tips) {
            // 8 is View.GONE and 0 is View.VISIBLE. The tips panel and its detail panel are
            // flipped separately, and a view in any other state, such as INVISIBLE, is left as it
            // is.
            View view = tableFragment.binding.gameTipsView;
            if (view.getVisibility() == 8) {
                view.setVisibility(0);
            }
            else if (view.getVisibility() == 0) {
                view.setVisibility(8);
            }
            View view2 = tableFragment.binding.gameTipsDetailView;
            if (view2.getVisibility() == 8) {
                view2.setVisibility(0);
                return true;
            }
            // A detail view that is neither gone nor visible falls through to the final return.
            if (view2.getVisibility() == 0) {
                view2.setVisibility(8);
                return true;
            }
        }

        else if (itemId == R.id.action_statistics) {
            // The statistics, patterns and even-odds items each toggle one panel in the same way
            // as the tips item.
            View view3 = this.fragment.binding.statisticsView;
            if (view3.getVisibility() == 8) {
                view3.setVisibility(0);
                return true;
            }
            if (view3.getVisibility() == 0) {
                view3.setVisibility(8);
                return true;
            }
        }

        else if (itemId == R.id.action_patterns_analysis) {
            View view5 = this.fragment.binding.patternsView;
            if (view5.getVisibility() == 8) {
                view5.setVisibility(0);
                return true;
            }
            if (view5.getVisibility() == 0) {
                view5.setVisibility(8);
                return true;
            }
        }

        else if (itemId == R.id.action_even_odds_bets) {
            View view6 = this.fragment.binding.evenOddsView;
            if (view6.getVisibility() == 8) {
                view6.setVisibility(0);
                return true;
            }
            if (view6.getVisibility() == 0) {
                view6.setVisibility(8);
                return true;
            }
        }
        // Also reached for unknown ids and for panels in neither state, so the method never
        // returns false.
        return true;
    }
}
