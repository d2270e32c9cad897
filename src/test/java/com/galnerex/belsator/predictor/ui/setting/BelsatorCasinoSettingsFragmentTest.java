/*
 * Exercises the per-casino settings screen against the repository singleton. A casino is inserted,
 * and the screen is opened with the casino's id as its "casino" argument. The test then changes
 * the mode radios and adds or deletes patterns through dialogs, reading the casino back from the
 * repository after each change. Finally it reopens the screen to check that the mode and the
 * pattern lists come back from storage. casinoId must be set and the activity built before open is
 * called.
 */
package com.galnerex.belsator.predictor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galnerex.belsator.predictor.MainActivity;
import com.galnerex.belsator.predictor.R;

import app.belsator.db.BelsatorRepository;
import model.BettingSettings;
import routing.NavigationLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BelsatorCasinoSettingsFragmentTest {

    MainActivity activity;
    BelsatorCasinoSettingsFragment settings;
    long casinoId;

    /**
     * Navigates with the id in the arguments, then idles so the transaction commits before the
     * fragment is read; settings is refreshed on each call because after going back a fragment is
     * shown again from the container.
     */
    void open() {
        Bundle arguments = new Bundle();
        arguments.putLong("casino", casinoId);
        NavigationLookup.fromActivity(activity).navigate(R.id.nav_casino_settings, arguments, null);
        shadowOf(Looper.getMainLooper()).idle();
        settings = (BelsatorCasinoSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
    }

    /** Opens a pattern dialog, taps its buttons and presses one of its buttons. */
    AlertDialog pattern(int addButton, int which, int... taps) {
        settings.getView().findViewById(addButton).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        for (int tap : taps) {
            dialog.findViewById(tap).performClick();
        }
        // Taps run in the given order, so a delete acts on what the earlier taps added; which
        // picks the dialog button, and only the positive one keeps the pattern, as the asserts
        // below show.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /**
     * Walks row, its first child, that view's first child, then the line-th child, and returns the
     * resource id from which the cell-th ImageView's drawable was created, so icons are compared
     * by id.
     */
    static int icon(ViewGroup row, int line, int cell) {
        ViewGroup cells = (ViewGroup) ((ViewGroup) ((ViewGroup) row.getChildAt(0)).getChildAt(0)).getChildAt(line);
        return shadowOf(((ImageView) cells.getChildAt(cell)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the casino from the repository on each call, so every assert checks what was stored.
     */
    BettingSettings stored() {
        return BelsatorRepository.getInstance().getCasinoById(casinoId);
    }

    @Test
    public void modeAndPatternsAreStoredAndShown() {
        // Drops any repository instance left by earlier tests before the casino is inserted.
        BelsatorRepository.instance = null;
        BettingSettings casino = new BettingSettings();
        casino.name = "Lisboa";
        casino.locationId = 1L;
        casinoId = BelsatorRepository.getInstance().insertCasino(casino);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        open();
        assertEquals("Player mode Casino", activity.titleView.getText().toString());
        assertTrue(settings.radioOne.isChecked());

        settings.radioThree.performClick();
        assertTrue(settings.radioThree.isChecked());
        assertFalse(settings.radioOne.isChecked());
        // Each click stores the mode at once, and getColor returns the number of the checked
        // radio.
        assertEquals(3, stored().getColor());
        settings.radioTwo.performClick();
        assertFalse(settings.radioThree.isChecked());
        assertEquals(2, stored().getColor());

        // A: small, big, tie, delete (the tie goes); B: big; D: big, delete.
        AlertDialog dialog = pattern(R.id.addBigSmallButton, DialogInterface.BUTTON_POSITIVE,
                R.id.smallA, R.id.bigA, R.id.tieA, R.id.deleteA, R.id.bigB, R.id.bigD, R.id.deleteD, R.id.deleteD);
        // Slot one keeps two icons because the tie was deleted, and slot four is empty because its
        // second delete had nothing left to remove.
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.settings_b_s_slot1)).getChildCount());
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.settings_b_s_slot4)).getChildCount());
        pattern(R.id.addBigSmallButton, DialogInterface.BUTTON_POSITIVE, R.id.tieC);
        pattern(R.id.addBigSmallButton, DialogInterface.BUTTON_NEGATIVE, R.id.bigA);
        pattern(R.id.addOddEvenButton, DialogInterface.BUTTON_POSITIVE, R.id.smallA, R.id.bigB);
        // Only the two confirmed big/small patterns are stored: the first one's empty slot does
        // not appear, and the cancelled dialog left nothing. In the odd/even dialog the same
        // button ids store E and O.
        assertEquals("[{aone=[S, B], china1=[B]}, {china2=[S]}]", stored().getBettingPatterns().toString());
        assertEquals("[{aone=[E], china1=[O]}]", stored().getOddEvenPatterns().toString());
        ViewGroup bigSmall = settings.binding.bigSmallPatternList;
        assertEquals(2, bigSmall.getChildCount());
        assertEquals(1, settings.binding.oddEvenPatternList.getChildCount());
        // Mode 2 shows the second icon set.
        assertEquals(R.drawable.bb_small_red, icon((ViewGroup) bigSmall.getChildAt(0), 0, 0));
        assertEquals(R.drawable.bb_big_1, icon((ViewGroup) bigSmall.getChildAt(0), 1, 0));

        // A long click asks before deleting; the positive button removes the first pattern, while
        // the negative answer on the odd/even row keeps it.
        bigSmall.getChildAt(0).performLongClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete this pattern?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, bigSmall.getChildCount());
        settings.binding.oddEvenPatternList.getChildAt(0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // Going back and reopening builds the screen from storage, so the checked radio and the
        // list sizes show that the earlier changes were saved.
        activity.onBackPressed();
        open();
        assertTrue(settings.radioTwo.isChecked());
        assertEquals(1, settings.binding.bigSmallPatternList.getChildCount());
        assertEquals(1, settings.binding.oddEvenPatternList.getChildCount());
        assertEquals("[{china2=[S]}]", stored().getBettingPatterns().toString());
    }
}
