/*
 * Robolectric tests of TableFragment, the screen where rounds of three dice are entered for a
 * table of a casino. Before each test a local AppServer is started on port 0, the member is signed
 * in through stored preferences and HttpService is replaced so each finished request bumps
 * replies; after each test both are undone. Tests open the screen through open, drive it with menu
 * items, dialogs and radio buttons, wait on replies or the database for background work, then
 * check views, toasts and table rows.
 */
package com.galnerex.belsator.predictor.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnerex.belsator.predictor.MainActivity;
import com.galnerex.belsator.predictor.R;
import com.galnerex.casino.ui.LoginFragment;

import app.belsator.db.BelsatorRepository;
import config.AppConfig;
import http.HttpRequest;
import model.BettingSettings;
import network.HttpService;
import routing.NavigationLookup;
import server.AppServer;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TableFragmentTest {

    /**
     * Local server on a port chosen at start-up; its url is stored as server_url and its uploads
     * are checked by the sync test.
     */
    AppServer server;
    MainActivity activity;
    TableFragment table;
    /** Replies of /generate2 handed to the main looper so far. */
    final AtomicInteger replies = new AtomicInteger();
    /**
     * The first active network seen, kept so online(true) can put it back after online(false)
     * cleared it.
     */
    NetworkInfo network;

    @Before
    public void signIn() throws Exception {
        BelsatorRepository.instance = null;
        server = new AppServer(0);
        store("server_url", server.url);
        store("email", "ann@example.com");
        store("expiry_date", "20991231235959");
        // Each request's run does the real work through super.run and only then increments
        // replies, so round can tell when the reply to its save has come.
        HttpService.instance = new HttpService() {
            @Override
            public HttpRequest newRequest() {
                return new HttpRequest() {
                    @Override
                    public void run() {
                        super.run();
                        replies.incrementAndGet();
                    }
                };
            }
        };
    }

    @After
    public void stop() {
        // Restoring a plain HttpService keeps the counting subclass out of later tests.
        HttpService.instance = new HttpService();
        server.stop();
    }

    public static void store(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString(key, value).commit();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Looks up a view id by its resource name at run time, so pick can build names such as
     * firstDie6.
     */
    static int id(String name) {
        Context context = RuntimeEnvironment.getApplication();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Runs a single-value SQL query, such as a count, on the repository's database.
     */
    static long count(String sql) {
        return DatabaseUtils.longForQuery(BelsatorRepository.getInstance().dbHelper.getReadableDatabase(), sql, null);
    }

    void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the first call saves the network; later calls reuse it.
        if (network == null) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }

    /**
     * Starts the activity, inserts a casino in location 1 and navigates to the table screen with
     * its id; table stays null when another fragment, such as the login screen, is shown.
     */
    Object open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        BettingSettings casino = new BettingSettings();
        casino.name = "Lisboa";
        casino.locationId = 1L;
        Bundle arguments = new Bundle();
        arguments.putLong("casino", BelsatorRepository.getInstance().insertCasino(casino));
        NavigationLookup.fromActivity(activity).navigate(R.id.nav_table, arguments, null);
        idle();
        Object shown = activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        table = shown instanceof TableFragment ? (TableFragment) shown : null;
        return shown;
    }

    void menu(int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
    }

    void addTable(String name) {
        menu(R.id.action_table_note);
        ((EditText) dialog().findViewById(R.id.nameInput)).setText(name);
        ok();
    }

    void pick(String die, int value) {
        ((RadioButton) table.betRadioBinding.root.findViewById(id(die + "Die" + value))).setChecked(true);
    }

    void save() {
        table.betRadioBinding.saveButton.performClick();
        idle();
    }

    /** Saves a round and waits for the reply to the prediction request it sends. */
    void round(int first, int second, int third) throws Exception {
        int sent = replies.get();
        pick("first", first);
        pick("second", second);
        pick("third", third);
        save();
        // Polls up to 500 times 10 ms, so 5 seconds, for replies to pass the count taken before
        // the save, but does not wait while the game holds at most one round; the idle afterwards
        // runs what the reply posted to the main looper.
        for (int i = 0; i < 500 && table.gameRecord.numbers.size() > 1 && replies.get() == sent; i++) {
            Thread.sleep(10);
        }
        idle();
    }

    @Test
    public void signedOutTheTableScreenSendsToTheLogin() {
        store("email", "");
        // With an empty email the table screen is replaced by the login screen, so open finds no
        // TableFragment.
        assertTrue(open() instanceof LoginFragment);
    }

    @Test
    public void tablesRoundsCountsRowsAndChecks() throws Exception {
        open();
        assertEquals(View.VISIBLE, table.binding.disclaimerText.getVisibility());
        // Until a table exists only the disclaimer shows.
        assertEquals(View.GONE, table.binding.contentLayout.getVisibility());
        save();
        assertEquals("Select a table first.", toast());
        // A name of only a space is rejected like an empty one.
        addTable(" ");
        assertEquals("Enter the table's name.", toast());
        addTable("T1");
        addTable("T2");
        assertEquals(View.VISIBLE, table.binding.contentLayout.getVisibility());
        assertEquals(2, activity.spinnerFirst.getCount());
        // The newest table is selected once added; selecting index 0 switches back to T1.
        assertEquals("T2", text(activity.spinnerFirst.getSelectedView()));
        activity.spinnerFirst.setSelection(0);
        idle();

        save();
        // Checks run in this order: first die, second die, third die, network, subscription term;
        // each failed save leaves a toast and stores no row, as the count of 4 below shows.
        assertEquals("Pick the first die.", toast());
        pick("first", 6);
        save();
        assertEquals("Pick the second die.", toast());
        pick("first", 6);
        pick("second", 4);
        save();
        assertEquals("Pick the third die.", toast());
        online(false);
        save();
        assertEquals("No network connection.", toast());
        online(true);
        store("expiry_date", "20000101000000");
        // AppConfig.initialize reads the stored expiry date again, which the save check relies on.
        AppConfig.initialize(activity);
        save();
        assertEquals("Log in with a subscription term that has not ended.", toast());
        store("expiry_date", "20991231235959");
        AppConfig.initialize(activity);
        // No failed save created a game; the rounds below start one.
        assertNull(table.gameRecord);

        round(6, 4, 1);
        round(1, 2, 4);
        round(3, 3, 3);
        round(2, 2, 6);
        // 6+4+1 = 11 is big and odd, 1+2+4 = 7 small and odd, 3,3,3 only a triple and 2+2+6 = 10
        // small and even, giving 4, 1, 2, 2, 1 and 1.
        assertEquals("4", text(table.binding.totalCountText));
        assertEquals("1", text(table.binding.bigCountText));
        assertEquals("2", text(table.binding.smallCountText));
        assertEquals("2", text(table.binding.oddCountText));
        assertEquals("1", text(table.binding.evenCountText));
        assertEquals("1", text(table.binding.tripleCountText));
        ViewGroup numbers = (ViewGroup) table.binding.numberRowContainer.getChildAt(0);
        // The number row keeps rounds oldest first, so its fourth cell is the last sum, 10, and
        // the size row's third cell is the triple, T.
        assertEquals("10", text(numbers.getChildAt(3)));
        ViewGroup sizes = (ViewGroup) table.binding.bigSmallRowContainer.getChildAt(0);
        assertEquals("T", sizes.getChildAt(2).getContentDescription());
        assertEquals(4, table.binding.resultList.getChildCount());
        // The results list is newest first: its top row is round 4, whose third die shows as 6),
        // and the row below is the triple, coloured result_triple.
        View newest = table.binding.resultList.getChildAt(0);
        assertEquals("4)", text(newest.findViewById(R.id.row_number_left)));
        assertEquals("6)", text(newest.findViewById(R.id.left_third)));
        TextView triple = table.binding.resultList.getChildAt(1).findViewById(R.id.right_result);
        assertEquals(activity.getColor(R.color.result_triple), triple.getCurrentTextColor());
        // The picked dice are cleared after a save, ready for the next round.
        assertEquals(-1, ((RadioGroup) table.betRadioBinding.firstDieGroup).getCheckedRadioButtonId());
        assertEquals(4, count("SELECT count(*) FROM belsator_table_number"));

        activity.spinnerFirst.setSelection(1);
        idle();
        // Counts are reloaded per table: T2 has none, and going back to T1 shows its four again.
        assertEquals("0", text(table.binding.totalCountText));
        activity.spinnerFirst.setSelection(0);
        idle();
        assertEquals("4", text(table.binding.totalCountText));
    }

    @Test
    public void bettingUnitDialogCreatesTheGameAndStoresUnitAndStart() {
        open();
        addTable("T1");
        // A long click on the first row's value creates the game and its start time before any
        // round is saved, then opens the betting unit dialog.
        table.firstResultRow.valueText.performLongClick();
        idle();
        assertNotNull(table.gameRecord.id);
        assertTrue(text(table.binding.startTimeText).startsWith("- "));
        EditText unit = dialog().findViewById(R.id.betting_unit_info);
        assertEquals("", unit.getText().toString());
        unit.setText("1234567");
        // The unit field regroups digits with commas as they are typed, while the stored setting
        // below holds the plain digits.
        assertEquals("1,234,567", unit.getText().toString());
        ((RadioButton) dialog().findViewById(R.id.startingPosition13)).setChecked(true);
        ok();
        assertEquals(1234567, table.gameRecord.getBetUnit());
        assertEquals(13, table.gameRecord.getMinimumCount());
        assertEquals(1, count("SELECT count(*) FROM belsator_table_game WHERE setting LIKE '%\"betting_unit\":\"1234567\"%'"));

        // A long click on the second row's total reopens the same dialog filled from the stored
        // unit and start position.
        table.secondResultRow.totalText.performLongClick();
        idle();
        assertEquals("1234567", ((EditText) dialog().findViewById(R.id.betting_unit_info)).getText().toString());
        assertTrue(((RadioButton) dialog().findViewById(R.id.startingPosition13)).isChecked());
    }

    @Test
    public void menuResetsTheBoardTogglesPanelsAndOpensTheAnalysis() throws Exception {
        // The four stored toggles decide which panels show when the screen opens: one_array and
        // data_list on, chart_no and chart off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("one_array", true).putBoolean("chart_no", false).putBoolean("data_list", true)
                .putBoolean("chart", false).commit();
        open();
        assertEquals(View.VISIBLE, table.binding.firstArrayLayout.getVisibility());
        assertEquals(View.GONE, table.binding.numberChartLayout.getVisibility());
        assertEquals(View.VISIBLE, table.binding.resultList.getVisibility());
        assertEquals(View.GONE, table.binding.martinChartLayout.getVisibility());
        RoboMenu options = new RoboMenu(activity);
        activity.onCreateOptionsMenu(options);
        // The activity's options menu is expected to hold eight items.
        assertEquals(8, options.size());

        addTable("T1");
        round(6, 4, 1);
        menu(R.id.action_cont_board_reset);
        assertEquals("Reset the board and start a new game on this table?", shadowOf(dialog()).getMessage());
        // After confirming, the board is empty and the next round goes into a new game row, so two
        // games exist.
        ok();
        assertEquals("0", text(table.binding.totalCountText));
        assertEquals(0, table.binding.resultList.getChildCount());
        round(1, 2, 4);
        assertEquals("1", text(table.binding.totalCountText));
        assertEquals(2, count("SELECT count(*) FROM belsator_table_game"));

        menu(R.id.action_statistics);
        // Each press of statistics flips its panel, hidden first and shown again; game tips hides
        // both of its views.
        assertEquals(View.GONE, table.binding.statisticsView.getVisibility());
        menu(R.id.action_statistics);
        assertEquals(View.VISIBLE, table.binding.statisticsView.getVisibility());
        menu(R.id.action_my_game_tips);
        assertEquals(View.GONE, table.binding.gameTipsView.getVisibility());
        assertEquals(View.GONE, table.binding.gameTipsDetailView.getVisibility());

        menu(R.id.action_configure);
        AnalysisFragment analysis = (AnalysisFragment) activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
        // The analysis screen opens on this table with both of its games, and Up returns to the
        // table screen.
        assertEquals(table.tableId, analysis.selectedTableId);
        assertEquals(2, analysis.games.size());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main) instanceof TableFragment);
    }

    @Test
    public void predictionFromTheServerFillsBothRowsAndCharts() throws Exception {
        open();
        addTable("T1");
        table.firstResultRow.valueText.performLongClick();
        idle();
        ((EditText) dialog().findViewById(R.id.betting_unit_info)).setText("1000");
        // Only the unit is set, so the start position keeps its default.
        ok();
        for (int i = 0; i < 6; i++) {
            round(6, 4, 1);
        }
        // Six rounds are below the start position 7: the rows stay at zero.
        assertEquals("", text(table.firstResultRow.firstPredictionText));
        assertEquals("0", text(table.firstResultRow.totalText));
        round(1, 2, 4);

        // Big came six times, the bet on it won five times; small then lost the bet: step 1.
        assertEquals("S", text(table.firstResultRow.firstPredictionText));
        assertEquals(Color.BLUE, ((TextView) table.firstResultRow.firstPredictionText).getCurrentTextColor());
        assertEquals("B", text(table.firstResultRow.thirdPredictionText));
        assertEquals(Color.RED, ((TextView) table.firstResultRow.thirdPredictionText).getCurrentTextColor());
        // The step times the unit of 1000: step 2 shows 2,000 and step 3 shows 3,000, with
        // grouping.
        assertEquals("Martin Big/Small : 2 (2,000) ", text(table.firstResultRow.martinText));
        assertEquals("Super Martin : 3 (3,000) ", text(table.firstResultRow.superMartinText));
        assertEquals("-1.0", text(table.firstResultRow.valueText));
        assertEquals("4.0", text(table.firstResultRow.totalText));
        assertEquals(1, ((SeekBar) table.firstResultRow.martinSeekBar).getProgress());
        assertEquals("O", text(table.secondResultRow.firstPredictionText));
        assertEquals("Martin Even/Odd : 1 (1,000) ", text(table.secondResultRow.martinText));
        assertEquals("6.0", text(table.secondResultRow.totalText));
        // Two seconds of looper time let the charts' delayed loads run; the number chart gets
        // seven sums, six 11s and then the 7.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("javascript:showChartNumber(7, '11,11,11,11,11,11,7')", shadowOf(table.binding.numberChart).getLastLoadedUrl());
        assertEquals("javascript:showChartMartinIndex('0,1,2,3,4,5,6,7', '1,1,2,3,4,5,6,5', '1,1,2,3,4,5,6,7')",
                shadowOf(table.binding.martinChart).getLastLoadedUrl());

        // Offline or out of term, a refresh says so and asks nothing.
        int sent = replies.get();
        online(false);
        table.refreshSummary();
        assertEquals("No network connection.", toast());
        online(true);
        store("expiry_date", "20000101000000");
        AppConfig.initialize(activity);
        table.refreshSummary();
        assertEquals("Log in with a subscription term that has not ended.", toast());
        // The pause gives a stray request time to finish; replies must still equal the count taken
        // before the refreshes, and the refused refresh leaves the first row's total at 0.
        Thread.sleep(200);
        assertEquals(sent, replies.get());
        assertEquals("0", text(table.firstResultRow.totalText));
    }

    @Test
    public void syncUploadsRoundsOlderThan55SecondsAndStartsANewGame() throws Exception {
        open();
        menu(R.id.action_settings);
        assertEquals("Select a table first.", toast());
        addTable("T1");
        round(6, 4, 1);
        round(1, 2, 4);
        round(2, 2, 6);
        // Back-dates the first two rounds, those with ids below the third's, so only they are
        // older than 55 seconds and qualify for upload.
        BelsatorRepository.getInstance().dbHelper.getWritableDatabase().execSQL(
                "UPDATE belsator_table_number SET input_date = '20000101000000' WHERE _id < ?", new Object[]{table.gameRecord.numbers.get(2).id});

        store("member_type", "F");
        AlertDialog before = dialog();
        menu(R.id.action_settings);
        // With member type F the settings item opens no new dialog, so the latest dialog is still
        // the one from before.
        assertTrue(dialog() == before);
        store("member_type", "N");
        menu(R.id.action_settings);
        assertEquals("The upload has started. Start a new game?", shadowOf(dialog()).getMessage());
        // The marking happens off the main looper, so the test polls up to 5 seconds for both old
        // rows to be marked Y; the recent third stays N.
        for (int i = 0; i < 500 && count("SELECT count(*) FROM belsator_table_number WHERE send_result = 'Y'") < 2; i++) {
            Thread.sleep(10);
        }
        assertEquals(2, count("SELECT count(*) FROM belsator_table_number WHERE send_result = 'Y'"));
        assertEquals(1, count("SELECT count(*) FROM belsator_table_number WHERE send_result = 'N'"));
        // The server must have received exactly the two old rounds for this member.
        assertEquals(2, server.uploads.get("ann@example.com").stream().filter(row -> row.get("kind").equals("BelsatorTableNumber")).count());
        ok();
        // OK on the new-game question clears the current game and the board; the next round then
        // adds a second game row.
        assertNull(table.gameRecord);
        assertEquals("0", text(table.binding.totalCountText));
        round(6, 4, 1);
        assertEquals(2, count("SELECT count(*) FROM belsator_table_game"));
    }
}
