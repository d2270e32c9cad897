/*
 * Robolectric test of AnalysisFragment: two games with known dice are written for table 1, the
 * activity navigates to the analysis screen for that table, and the spinner in the activity's
 * title bar then selects each game in turn. After each selection it checks the counts, the results
 * list, the cells of the number tables and the chart call sent to the web view.
 */
package com.galnerex.belsator.predictor.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnerex.belsator.predictor.MainActivity;
import com.galnerex.belsator.predictor.R;

import app.belsator.db.BelsatorRepository;
import game.GameRecord;
import routing.NavigationLookup;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalysisFragmentTest {

    /** A game on table 1 with one round per three dice. */
    static void game(String startTime, int... dice) {
        // dice is read three at a time, so its length must be a multiple of 3 or the last index
        // overruns; each row gets only the sum and the three dice, with no input date or send
        // flag.
        BelsatorRepository repository = BelsatorRepository.getInstance();
        GameRecord game = new GameRecord();
        game.tableId = 1L;
        game.startTime = startTime;
        long id = repository.insertTableGame(game);
        for (int i = 0; i < dice.length; i += 3) {
            ContentValues values = new ContentValues();
            values.put("table_game_id", id);
            values.put("value", String.valueOf(dice[i] + dice[i + 1] + dice[i + 2]));
            values.put("no1", dice[i]);
            values.put("no2", dice[i + 1]);
            values.put("no3", dice[i + 2]);
            repository.dbHelper.getWritableDatabase().insert("belsator_table_number", null, values);
        }
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void gamesOfTheTableAreShownOneAtATime() {
        // Drops any repository left from an earlier test so the games go into the one built here.
        BelsatorRepository.instance = null;
        game("20240501203000", 6, 5, 4, 1, 2, 3, 2, 2, 2);
        int[] many = new int[60];
        Arrays.fill(many, 5);
        many[0] = 1;
        // 60 dice make 20 rounds: 1,5,5 and then nineteen rounds of 5,5,5.
        game("20240501220510", many);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putLong("selectedTableId", 1);
        arguments.putInt("color", 1);
        NavigationLookup.fromActivity(activity).navigate(R.id.table_settings_screen, arguments, null);
        shadowOf(Looper.getMainLooper()).idle();
        AnalysisFragment analysis = (AnalysisFragment) activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);

        assertEquals(View.VISIBLE, activity.spinnerFirst.getVisibility());
        assertEquals(View.GONE, activity.titleView.getVisibility());
        // Three entries: All games plus one per game, each labelled with its start time
        // reformatted from yyyyMMddHHmmss.
        assertEquals(3, activity.spinnerFirst.getCount());
        assertEquals("All games", activity.spinnerFirst.getItemAtPosition(0));
        assertEquals("2024/05/01 20:30:00", activity.spinnerFirst.getItemAtPosition(1));

        activity.spinnerFirst.setSelection(1);
        // The clock is advanced 200 ms so work posted with a delay after the selection runs before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("- 20:30:00", text(analysis.binding.startTimeText));
        // The rounds sum to 15, 6 and 6: 15 is big and odd, 6 from 1,2,3 small and even, and 2,2,2
        // counts only as a triple, hence 1 in each count.
        assertEquals("3", text(analysis.binding.totalCountText));
        assertEquals("1", text(analysis.binding.bigCountText));
        assertEquals("1", text(analysis.binding.smallCountText));
        assertEquals("1", text(analysis.binding.oddCountText));
        assertEquals("1", text(analysis.binding.evenCountText));
        assertEquals("1", text(analysis.binding.tripleCountText));
        assertEquals(3, analysis.binding.resultsList.getChildCount());
        assertEquals(3, ((LinearLayout) analysis.binding.numbersTable.getChildAt(0)).getChildCount());
        assertEquals("S", ((LinearLayout) analysis.binding.bigSmallTable.getChildAt(0)).getChildAt(1).getContentDescription());
        // The chart gets the round count and the sums in order.
        assertEquals("javascript:showChartNumber(3, '15,6,6')", shadowOf(analysis.binding.chartWebView).getLastLoadedUrl());

        activity.spinnerFirst.setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("20", text(analysis.binding.totalCountText));
        // Twenty cells are wider than the screen: each table is scrolled to its last round.
        assertTrue(analysis.binding.numbersScroll.getScrollX() > 0);
        assertTrue(analysis.binding.bigSmallScroll.getScrollX() > 0);
        assertTrue(analysis.binding.oddEvenScroll.getScrollX() > 0);

        activity.spinnerFirst.setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // All games clears the screen rather than combining the games: counts, lists and tables
        // are empty and the chart gets 0 rounds.
        assertEquals("- Start Time", text(analysis.binding.startTimeText));
        assertEquals("0", text(analysis.binding.totalCountText));
        assertEquals(0, analysis.binding.resultsList.getChildCount());
        assertEquals(0, analysis.binding.numbersTable.getChildCount());
        assertEquals(0, analysis.binding.oddEvenTable.getChildCount());
        assertEquals("javascript:showChartNumber(0, '0')", shadowOf(analysis.binding.chartWebView).getLastLoadedUrl());
    }
}
