/*
 * Records three-dice results for a selected table and redraws the table screen after each one. The
 * user picks one face per die and saves; the roll goes into a local SQLite game and is appended to
 * the in-memory GameRecord. refreshSummary then redraws the counts, the result list, the three
 * strips and the Martin seek bars, and renderCharts ends with resetDisplay, which also posts a
 * result message to the remote generate2 endpoint. showPrediction takes two parsed result arrays,
 * fills the big/small and even/odd rows, stores the Martin state on the latest two records and
 * schedules both WebView charts. The methods share gameRecord, tableId, the three chosen digits
 * and refreshTime, and every view access needs the binding that onCreateView builds.
 */
package com.galnerex.belsator.predictor.ui.home;

import app.belsator.db.BelsatorRepository;

import layouts.TableLayoutBinding;
import layouts.BetRadioBinding;
import layouts.ResultRowBinding;

import base.BaseSicboFragment;

import ui.table.ResultsAdapter;
import ui.table.TableMenuProvider;
import ui.table.LongClickHandler;
import ui.table.ResultCallback;
import ui.table.DelayedRefreshTask;

import model.BettingSettings;
import model.BetRecord;

import game.GameRecord;

import util.ViewUtil;
import navigation.NavigationUtil;
import common.DateUtil;
import prefs.PreferenceStore;
import config.AppConfig;
import network.HttpService;

import support.ItemSelectedListener;
import support.ChartUpdateTask;
import http.HttpRequest;

import chart.ChartRenderTask;

import anim.ResultItemAnimator;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CursorAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Screen fragment built on BaseSicboFragment; it uses the inherited header views, drawer,
 * showMessage, setupHeader and the strip builders buildNumberTable and buildBetTable.
 */
public class TableFragment extends BaseSicboFragment {

    /**
     * View binding created in onCreateView; every other method reaches its views through it, so
     * none of them may run before onCreateView has returned.
     */
    public TableLayoutBinding binding;
    public BetRadioBinding betRadioBinding;
    /**
     * Big/small result row; secondResultRow is the even/odd row. Both are bound from the root view
     * in onCreateView and are updated the same way by showPrediction, resetDisplay and clearViews.
     */
    public ResultRowBinding firstResultRow;
    public ResultRowBinding secondResultRow;

    /**
     * Spinner position applied at the end of onViewCreated; the default 0 selects the first table
     * of the casino.
     */
    public int selectedPosition = 0;

    /**
     * Faces 1 to 6 picked for the three dice in onClickSave, where 0 means not picked. They return
     * to 0 after each save and in clearViews, because onClickSave only assigns a digit when a
     * button is checked and would otherwise reuse the previous roll.
     */
    public int firstDigit = 0;
    public int secondDigit = 0;
    public int thirdDigit = 0;

    // Delay before chart updates are posted; shortened after the first update
    public long refreshTime = 1000L;

    /**
     * Adapter over the casino's table cursor from onViewCreated; the adapter keeps that cursor
     * open.
     */
    public SimpleCursorAdapter spinnerAdapter;
    public ResultsAdapter resultsAdapter;

    public LinearLayoutManager layoutManager;

    /**
     * Id of the selected table. onClickSave refuses to save while it is below 1, and loadLastGame
     * looks up games by it.
     */
    public long tableId = 0L;

    public final BelsatorRepository repository = BelsatorRepository.getInstance();

    /**
     * Current game with its list of numbers, or null when the table has no game. loadLastGame
     * replaces it, and onClickSave creates it on the first save.
     */
    public GameRecord gameRecord;

    /**
     * Casino settings, assigned only in onCreate when a positive casino id was passed;
     * onViewCreated calls loadSettings on them and filters the table query by their id.
     */
    public BettingSettings bettingSettings;

    /**
     * Menu provider that onViewCreated registers with the activity for the view's lifecycle.
     */
    public final TableMenuProvider tableMenuProvider = new TableMenuProvider(this);

    /**
     * Long-click handler shared by the value and total texts of both rows.
     */
    public final LongClickHandler longClickHandler = new LongClickHandler(0, this);

    /**
     * Receives the response to the request posted by resetDisplay.
     */
    public final ResultCallback resultCallback = new ResultCallback(0, this);

    /**
     * Listener that onViewCreated attaches to the header spinner of tables.
     */
    public final ItemSelectedListener itemSelectedListener = new ItemSelectedListener(3, this);

    /**
     * Shows the predicted Martin steps for the big/small and even/odd rows and stores them on the latest record.
     */
    public static void showPrediction(TableFragment fragment, String[] bigSmallResult, String[] oddEvenResult,
            int recordCount) {
        GameRecord gameRecord = fragment.gameRecord;
        // Without a game, or with fewer numbers than getMinimumCount, nothing is predicted; the
        // else branch blanks both rows and sets their sizes back to 18 sp.
        if (gameRecord != null && gameRecord.numbers.size() >= fragment.gameRecord.getMinimumCount()) {
            String chartData = fragment.gameRecord.getNumberChartData();
            // The number chart update runs refreshTime ms later. The drop to 100 below happens
            // before the martin chart is posted at the end, so even the first call posts the
            // martin chart with the short delay while the number chart waits 1000 ms.
            fragment.binding.numberChart.postDelayed(new ChartUpdateTask(fragment, 7, chartData), fragment.refreshTime);
            if (fragment.refreshTime > 500L) {
                fragment.refreshTime = 100L;
            }
            // Each result array is read by position: 0 Martin step, 1 value, 2 total, 3 step
            // history, 4 index history, 5 index list, 6 comma-separated predictions. The first
            // three predictions are shown, and the step must be a valid index into
            // AppConfig.martinSteps and superMartinSteps.
            int bigSmallStep = Integer.parseInt(bigSmallResult[0]);
            double bigSmallValue = Double.parseDouble(bigSmallResult[1]);
            double bigSmallTotal = Double.parseDouble(bigSmallResult[2]);
            String[] bigSmallPredictions = bigSmallResult[6].split(",");
            // S is painted blue and B red. Any other letter keeps the text's current colour but
            // still has its text set.
            if (bigSmallPredictions[0].equals("S")) {
                ((TextView) fragment.firstResultRow.firstPredictionText).setTextColor(Color.BLUE);
            } else if (bigSmallPredictions[0].equals("B")) {
                ((TextView) fragment.firstResultRow.firstPredictionText).setTextColor(Color.RED);
            }
            ((TextView) fragment.firstResultRow.firstPredictionText).setText(bigSmallPredictions[0]);
            if (bigSmallPredictions[1].equals("S")) {
                ((TextView) fragment.firstResultRow.secondPredictionText).setTextColor(Color.BLUE);
            } else if (bigSmallPredictions[1].equals("B")) {
                ((TextView) fragment.firstResultRow.secondPredictionText).setTextColor(Color.RED);
            }
            ((TextView) fragment.firstResultRow.secondPredictionText).setText(bigSmallPredictions[1]);
            if (bigSmallPredictions[2].equals("S")) {
                ((TextView) fragment.firstResultRow.thirdPredictionText).setTextColor(Color.BLUE);
            } else if (bigSmallPredictions[2].equals("B")) {
                ((TextView) fragment.firstResultRow.thirdPredictionText).setTextColor(Color.RED);
            }
            ((TextView) fragment.firstResultRow.thirdPredictionText).setText(bigSmallPredictions[2]);
            ((SeekBar) fragment.firstResultRow.martinSeekBar).setProgress(bigSmallStep);
            // recordCount must be at least 2 and at most numbers.size(). The newest record
            // receives this prediction, and the record before it supplies the histories to extend.
            BetRecord previous = (BetRecord) fragment.gameRecord.numbers.get(recordCount - 2);
            BetRecord current = (BetRecord) fragment.gameRecord.numbers.get(recordCount - 1);
            current.bigSmallMartinStep = bigSmallStep;
            current.bigSmallValue = bigSmallValue;
            current.bigSmallTotal = bigSmallTotal;
            current.bigSmallPrediction = bigSmallPredictions[0];
            // If the previous record has no prediction yet, both histories are copied whole from
            // the array and the chart index is the last listed index minus one. For example, an
            // index history of "1,4,7" gives chart index 6.
            if (DateUtil.isEmpty(previous.bigSmallPrediction)) {
                current.bigSmallStepHistory = bigSmallResult[3];
                String indexHistory = bigSmallResult[4];
                current.bigSmallIndexHistory = indexHistory;
                current.bigSmallChartIndex = Integer.valueOf(
                        indexHistory.substring(indexHistory.lastIndexOf(",") + 1)).intValue() - 1;
            } else {
                // Otherwise one entry is appended. The history holds steps one higher than the
                // step value, so a previous history "1,2" with step 2 becomes "1,2,3".
                current.bigSmallStepHistory = previous.bigSmallStepHistory + "," + (bigSmallStep + 1);
                String indexes = bigSmallResult[5];
                // Here the chart index is the last entry of element 5, taken as is, and the index
                // history gets that value plus one. An index list ending in 8 gives chart index 8
                // and appends 9 to the index history.
                int chartIndex = current.bigSmallChartIndex = Integer.valueOf(
                        indexes.substring(indexes.lastIndexOf(",") + 1));
                String indexHistory = current.bigSmallIndexHistory = previous.bigSmallIndexHistory + "," + (chartIndex + 1);
                // The extended histories are written back into the array, so the ChartRenderTask
                // posted at the end draws the whole series and not only this step.
                bigSmallResult[3] = current.bigSmallStepHistory;
                bigSmallResult[4] = indexHistory;
            }
            String bigSmallColor;
            // Only S gives blue; B and any other value give red.
            if (bigSmallPredictions[0].equals("S")) {
                bigSmallColor = "blue";
            } else {
                bigSmallColor = "red";
            }
            StringBuilder martinBuilder = new StringBuilder("Martin Big/Small : <font color='").append(bigSmallColor)
                    .append("' size='5'><big>");
            // The stake is martinSteps[step] and the amount is the stake times the game's bet
            // unit, grouped by thousands. Stake 4 with bet unit 500 shows "4 (2,000)".
            int[] martinSteps = AppConfig.martinSteps;
            StringBuilder martinAmountBuilder = martinBuilder.append(martinSteps[bigSmallStep]).append(" (");
            int martinStake = martinSteps[bigSmallStep];
            int martinAmount = fragment.gameRecord.getBetUnit() * martinStake;
            String martinHtml = martinAmountBuilder.append(new DecimalFormat("#,###").format(martinAmount))
                    .append(")</big></font> ").toString();
            ((TextView) fragment.firstResultRow.martinText).setText(Html.fromHtml(martinHtml, Html.FROM_HTML_MODE_COMPACT));
            // Super Martin looks up the same step in superMartinSteps. The shown number and the
            // multiplied stake are the same array entry.
            int[] superMartinSteps = AppConfig.superMartinSteps;
            int superMartinStep = superMartinSteps[bigSmallStep];
            int superMartinStake = superMartinSteps[bigSmallStep];
            int superMartinAmount = fragment.gameRecord.getBetUnit() * superMartinStake;
            String superMartinHtml = "Super Martin : <font color='" + bigSmallColor + "' size='5'><big>" + superMartinStep
                    + " (" + new DecimalFormat("#,###").format(superMartinAmount) + ")</big></font> ";
            ((TextView) fragment.firstResultRow.superMartinText)
                    .setText(Html.fromHtml(superMartinHtml, Html.FROM_HTML_MODE_COMPACT));
            ((TextView) fragment.firstResultRow.valueText)
                    .setText(Double.toString(Math.round(bigSmallValue * 100.0) / 100.0));
            // The value was rounded to two decimals through Math.round(x * 100) / 100.0, so
            // 3.14159 shows as 3.14. A large value only shrinks the text here; the 18 sp size
            // comes back only through the else branch, resetDisplay or clearViews.
            if (Math.abs(bigSmallValue) >= 100.0) {
                ((TextView) fragment.firstResultRow.valueText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }
            ((TextView) fragment.firstResultRow.totalText)
                    .setText(Double.toString(Math.round(bigSmallTotal * 100.0) / 100.0));
            // Totals of magnitude 1000 or more use 14 sp and those from 100 use 16 sp, so -1250.5
            // gets 14 sp and 250 gets 16 sp.
            if (Math.abs(bigSmallTotal) >= 1000.0) {
                ((TextView) fragment.firstResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            } else if (Math.abs(bigSmallTotal) >= 100.0) {
                ((TextView) fragment.firstResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }

            // The even/odd row repeats the same steps with its own array. Here E is red and O
            // blue, while the first row paints S blue and B red.
            int oddEvenStep = Integer.parseInt(oddEvenResult[0]);
            double oddEvenValue = Double.parseDouble(oddEvenResult[1]);
            double oddEvenTotal = Double.parseDouble(oddEvenResult[2]);
            String[] oddEvenPredictions = oddEvenResult[6].split(",");
            if (oddEvenPredictions[0].equals("E")) {
                ((TextView) fragment.secondResultRow.firstPredictionText).setTextColor(Color.RED);
            } else if (oddEvenPredictions[0].equals("O")) {
                ((TextView) fragment.secondResultRow.firstPredictionText).setTextColor(Color.BLUE);
            }
            ((TextView) fragment.secondResultRow.firstPredictionText).setText(oddEvenPredictions[0]);
            if (oddEvenPredictions[1].equals("E")) {
                ((TextView) fragment.secondResultRow.secondPredictionText).setTextColor(Color.RED);
            } else if (oddEvenPredictions[1].equals("O")) {
                ((TextView) fragment.secondResultRow.secondPredictionText).setTextColor(Color.BLUE);
            }
            ((TextView) fragment.secondResultRow.secondPredictionText).setText(oddEvenPredictions[1]);
            if (oddEvenPredictions[2].equals("E")) {
                ((TextView) fragment.secondResultRow.thirdPredictionText).setTextColor(Color.RED);
            } else if (oddEvenPredictions[2].equals("O")) {
                ((TextView) fragment.secondResultRow.thirdPredictionText).setTextColor(Color.BLUE);
            }
            ((TextView) fragment.secondResultRow.thirdPredictionText).setText(oddEvenPredictions[2]);
            ((SeekBar) fragment.secondResultRow.martinSeekBar).setProgress(oddEvenStep);
            current.oddEvenMartinStep = oddEvenStep;
            current.oddEvenValue = oddEvenValue;
            current.oddEvenTotal = oddEvenTotal;
            current.oddEvenPrediction = oddEvenPredictions[0];
            // Same history rule as for big/small: the first prediction copies elements 3 and 4,
            // and later ones append to the previous record's histories.
            if (DateUtil.isEmpty(previous.oddEvenPrediction)) {
                current.oddEvenStepHistory = oddEvenResult[3];
                String indexHistory = oddEvenResult[4];
                current.oddEvenIndexHistory = indexHistory;
                current.oddEvenChartIndex = Integer.valueOf(
                        indexHistory.substring(indexHistory.lastIndexOf(",") + 1)).intValue() - 1;
            } else {
                current.oddEvenStepHistory = previous.oddEvenStepHistory + "," + (oddEvenStep + 1);
                String indexes = oddEvenResult[5];
                int chartIndex = current.oddEvenChartIndex = Integer.valueOf(
                        indexes.substring(indexes.lastIndexOf(",") + 1));
                String indexHistory = current.oddEvenIndexHistory = previous.oddEvenIndexHistory + "," + (chartIndex + 1);
                // Written back for the chart task, as in the big/small half.
                oddEvenResult[3] = current.oddEvenStepHistory;
                oddEvenResult[4] = indexHistory;
            }
            String oddEvenColor;
            // Only O gives blue; E and any other value give red.
            if (oddEvenPredictions[0].equals("O")) {
                oddEvenColor = "blue";
            } else {
                oddEvenColor = "red";
            }
            // Uses the same martinSteps table and bet unit as the big/small row, indexed by the
            // even/odd step.
            StringBuilder oddEvenBuilder = new StringBuilder("Martin Even/Odd : <font color='").append(oddEvenColor)
                    .append("' size='5'><big>").append(martinSteps[oddEvenStep]).append(" (");
            int oddEvenStake = martinSteps[oddEvenStep];
            int oddEvenAmount = fragment.gameRecord.getBetUnit() * oddEvenStake;
            String oddEvenHtml = oddEvenBuilder.append(new DecimalFormat("#,###").format(oddEvenAmount))
                    .append(")</big></font> ").toString();
            ((TextView) fragment.secondResultRow.martinText).setText(Html.fromHtml(oddEvenHtml, Html.FROM_HTML_MODE_COMPACT));
            int oddEvenSuperStep = superMartinSteps[oddEvenStep];
            int oddEvenSuperStake = superMartinSteps[oddEvenStep];
            int oddEvenSuperAmount = fragment.gameRecord.getBetUnit() * oddEvenSuperStake;
            String oddEvenSuperHtml = "Super Martin Even/Odd : <font color='" + oddEvenColor + "' size='5'><big>"
                    + oddEvenSuperStep + " (" + new DecimalFormat("#,###").format(oddEvenSuperAmount)
                    + ")</big></font> ";
            ((TextView) fragment.secondResultRow.superMartinText)
                    .setText(Html.fromHtml(oddEvenSuperHtml, Html.FROM_HTML_MODE_COMPACT));
            ((TextView) fragment.secondResultRow.valueText)
                    .setText(Double.toString(Math.round(oddEvenValue * 100.0) / 100.0));
            if (Math.abs(oddEvenValue) >= 100.0) {
                ((TextView) fragment.secondResultRow.valueText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }
            ((TextView) fragment.secondResultRow.totalText)
                    .setText(Double.toString(Math.round(oddEvenTotal * 100.0) / 100.0));
            if (Math.abs(oddEvenTotal) >= 1000.0) {
                ((TextView) fragment.secondResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            } else if (Math.abs(oddEvenTotal) >= 100.0) {
                ((TextView) fragment.secondResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            }

            // Chart labels: "0,1,2,...,n" for every recorded number
            GameRecord currentGame = fragment.gameRecord;
            // One label for each recorded number plus a leading 0, so three numbers give
            // "0,1,2,3".
            StringBuffer labels = new StringBuffer("0");
            for (int index = 1; index < currentGame.numbers.size() + 1; index++) {
                labels.append("," + index);
            }
            String chartLabels = labels.toString();
            // Posted with the already shortened refreshTime; the task gets both arrays after their
            // histories were written back.
            fragment.binding.martinChart.postDelayed(
                    new ChartRenderTask(fragment, chartLabels, bigSmallResult, oddEvenResult, 1), fragment.refreshTime);
        } else {
            ((TextView) fragment.firstResultRow.firstPredictionText).setText("");
            ((TextView) fragment.firstResultRow.secondPredictionText).setText("");
            ((TextView) fragment.firstResultRow.thirdPredictionText).setText("");
            ((TextView) fragment.firstResultRow.valueText).setText("0");
            ((TextView) fragment.firstResultRow.totalText).setText("0");
            ((SeekBar) fragment.firstResultRow.martinSeekBar).setProgress(0);
            ((TextView) fragment.firstResultRow.martinText)
                    .setText(Html.fromHtml("Martin Big/Small : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
            ((TextView) fragment.firstResultRow.valueText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            ((TextView) fragment.firstResultRow.superMartinText)
                    .setText(Html.fromHtml("Super Martin Big/Small : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
            ((TextView) fragment.firstResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            ((TextView) fragment.secondResultRow.firstPredictionText).setText("");
            ((TextView) fragment.secondResultRow.secondPredictionText).setText("");
            ((TextView) fragment.secondResultRow.thirdPredictionText).setText("");
            ((TextView) fragment.secondResultRow.valueText).setText("0");
            ((TextView) fragment.secondResultRow.totalText).setText("0");
            ((SeekBar) fragment.secondResultRow.martinSeekBar).setProgress(0);
            ((TextView) fragment.secondResultRow.martinText)
                    .setText(Html.fromHtml("Martin Even/Odd : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
            ((TextView) fragment.secondResultRow.valueText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
            ((TextView) fragment.secondResultRow.superMartinText)
                    .setText(Html.fromHtml("Super Martin Even/Odd : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
            ((TextView) fragment.secondResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must supply a bundle here. A casino id of 0 or less leaves
        // bettingSettings unassigned, although onViewCreated depends on it.
        long casinoId = getArguments().getLong("casino");
        if (casinoId > 0) {
            bettingSettings = repository.getCasinoById(casinoId);
        }
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflated without attaching; the container attaches the returned root itself.
        View view = inflater.inflate(2131492925, container, false);
        // The root must be a LinearLayout, since it is cast and handed to the binding as its root.
        LinearLayout rootLayout = (LinearLayout) view;
        // Id of the child view being looked up; reported when it is missing
        int missingId = 2131296509;
        // Each lookup first stores its id in missingId and leaves the labelled block when the view
        // is null. The exception after the block therefore names the first required view that was
        // not found, and reaching the return means every view was present.
        bind:
        {
            HorizontalScrollView numberScroll = (HorizontalScrollView) ViewUtil.findChildViewById(view, 2131296509);
            if (numberScroll == null) {
                break bind;
            }
            missingId = 2131296510;
            HorizontalScrollView bigSmallScroll = (HorizontalScrollView) ViewUtil.findChildViewById(view, 2131296510);
            if (bigSmallScroll == null) {
                break bind;
            }
            missingId = 2131296511;
            HorizontalScrollView oddEvenScroll = (HorizontalScrollView) ViewUtil.findChildViewById(view, 2131296511);
            if (oddEvenScroll == null) {
                break bind;
            }
            // These five children are only required to exist; none of them goes into the binding.
            missingId = 2131296544;
            if (ViewUtil.findChildViewById(view, 2131296544) == null) {
                break bind;
            }
            missingId = 2131296545;
            if (ViewUtil.findChildViewById(view, 2131296545) == null) {
                break bind;
            }
            missingId = 2131296546;
            if (ViewUtil.findChildViewById(view, 2131296546) == null) {
                break bind;
            }
            missingId = 2131296547;
            if (ViewUtil.findChildViewById(view, 2131296547) == null) {
                break bind;
            }
            missingId = 2131296548;
            if (ViewUtil.findChildViewById(view, 2131296548) == null) {
                break bind;
            }
            missingId = 2131296549;
            if (ViewUtil.findChildViewById(view, 2131296549) == null) {
                break bind;
            }
            missingId = 2131296561;
            View betRadioView = ViewUtil.findChildViewById(view, 2131296561);
            if (betRadioView == null) {
                break bind;
            }
            BetRadioBinding.bind(betRadioView);
            missingId = 2131296562;
            View bigSmallView = ViewUtil.findChildViewById(view, 2131296562);
            if (bigSmallView == null) {
                break bind;
            }
            ResultRowBinding.bindBigSmall(bigSmallView);
            missingId = 2131296563;
            View oddEvenView = ViewUtil.findChildViewById(view, 2131296563);
            if (oddEvenView == null) {
                break bind;
            }
            ResultRowBinding.bindOddEven(oddEvenView);
            missingId = 2131296586;
            LinearLayout numberChartLayout = (LinearLayout) ViewUtil.findChildViewById(view, 2131296586);
            if (numberChartLayout == null) {
                break bind;
            }
            missingId = 2131296587;
            LinearLayout martinChartLayout = (LinearLayout) ViewUtil.findChildViewById(view, 2131296587);
            if (martinChartLayout == null) {
                break bind;
            }
            missingId = 2131296592;
            if (ViewUtil.findChildViewById(view, 2131296592) == null) {
                break bind;
            }
            missingId = 2131296593;
            LinearLayout numberRowContainer = (LinearLayout) ViewUtil.findChildViewById(view, 2131296593);
            if (numberRowContainer == null) {
                break bind;
            }
            missingId = 2131296596;
            LinearLayout bigSmallRowContainer = (LinearLayout) ViewUtil.findChildViewById(view, 2131296596);
            if (bigSmallRowContainer == null) {
                break bind;
            }
            missingId = 2131296597;
            LinearLayout oddEvenRowContainer = (LinearLayout) ViewUtil.findChildViewById(view, 2131296597);
            if (oddEvenRowContainer == null) {
                break bind;
            }
            missingId = 2131296598;
            LinearLayout firstArrayLayout = (LinearLayout) ViewUtil.findChildViewById(view, 2131296598);
            if (firstArrayLayout == null) {
                break bind;
            }
            missingId = 2131296599;
            LinearLayout secondArrayLayout = (LinearLayout) ViewUtil.findChildViewById(view, 2131296599);
            if (secondArrayLayout == null) {
                break bind;
            }
            missingId = 2131296603;
            LinearLayout contentLayout = (LinearLayout) ViewUtil.findChildViewById(view, 2131296603);
            if (contentLayout == null) {
                break bind;
            }
            missingId = 2131296792;
            RecyclerView resultList = (RecyclerView) ViewUtil.findChildViewById(view, 2131296792);
            if (resultList == null) {
                break bind;
            }
            missingId = 2131296924;
            TextView bigCountText = (TextView) ViewUtil.findChildViewById(view, 2131296924);
            if (bigCountText == null) {
                break bind;
            }
            missingId = 2131296925;
            TextView evenCountText = (TextView) ViewUtil.findChildViewById(view, 2131296925);
            if (evenCountText == null) {
                break bind;
            }
            missingId = 2131296926;
            TextView oddCountText = (TextView) ViewUtil.findChildViewById(view, 2131296926);
            if (oddCountText == null) {
                break bind;
            }
            missingId = 2131296927;
            TextView smallCountText = (TextView) ViewUtil.findChildViewById(view, 2131296927);
            if (smallCountText == null) {
                break bind;
            }
            missingId = 2131296928;
            TextView totalCountText = (TextView) ViewUtil.findChildViewById(view, 2131296928);
            if (totalCountText == null) {
                break bind;
            }
            missingId = 2131296929;
            TextView tripleCountText = (TextView) ViewUtil.findChildViewById(view, 2131296929);
            if (tripleCountText == null) {
                break bind;
            }
            missingId = 2131296933;
            TextView disclaimerText = (TextView) ViewUtil.findChildViewById(view, 2131296933);
            if (disclaimerText == null) {
                break bind;
            }
            missingId = 2131296970;
            TextView startTimeText = (TextView) ViewUtil.findChildViewById(view, 2131296970);
            if (startTimeText == null) {
                break bind;
            }
            missingId = 2131297027;
            WebView numberChart = (WebView) ViewUtil.findChildViewById(view, 2131297027);
            if (numberChart == null) {
                break bind;
            }
            missingId = 2131297028;
            WebView martinChart = (WebView) ViewUtil.findChildViewById(view, 2131297028);
            if (martinChart == null) {
                break bind;
            }
            // Gathers the found views; later methods reach them as binding fields such as
            // resultList, numberChart and martinChart.
            binding = new TableLayoutBinding(rootLayout, numberScroll, bigSmallScroll, oddEvenScroll,
                    numberChartLayout, martinChartLayout, numberRowContainer, bigSmallRowContainer,
                    oddEvenRowContainer, firstArrayLayout, secondArrayLayout, contentLayout,
                    resultList, bigCountText, evenCountText, oddCountText, smallCountText,
                    totalCountText, tripleCountText, disclaimerText, startTimeText, numberChart,
                    martinChart);
            // The stored bet and row bindings are created from the root, and only after every
            // required view passed its check.
            betRadioBinding = BetRadioBinding.bind(binding.root);
            firstResultRow = ResultRowBinding.bindBigSmall(binding.root);
            secondResultRow = ResultRowBinding.bindOddEven(binding.root);
            return binding.root;
        }
        // Turns the numeric id into its resource name for the error message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before the inherited header fields below are changed.
        setupHeader();

        headerIcon.setVisibility(View.GONE);
        headerMenu.setVisibility(View.GONE);

        // The header shows the spinner of tables instead of a title.
        headerSpinner.setVisibility(View.VISIBLE);
        headerTitle.setVisibility(View.GONE);

        // 1 = locked closed
        drawerLayout.setDrawerLockMode(1);

        // Registered with the view lifecycle owner, so AndroidX removes the menu provider when the
        // fragment's view is destroyed.
        requireActivity().addMenuProvider(
                tableMenuProvider, getViewLifecycleOwner()
        );

        // Save reads the three dice groups and stores a roll; see onClickSave.
        betRadioBinding.saveButton.setOnClickListener(v -> onClickSave(v));

        // Open another screen while the required setting is still empty
        if (AppConfig.requiredSetting == null || AppConfig.requiredSetting.trim().length() == 0) {
            NavigationUtil.findController(view).navigate(2131296687, null, null);
        }

        // Two string resources separated by blank lines; the text is made visible only when the
        // casino has no tables.
        String disclaimerTable = getString(2131951827) + "\n\n\n" + getString(2131951805);
        binding.disclaimerText.setText(disclaimerTable);

        // JavaScript is enabled because both charts are later driven through javascript: URLs that
        // call functions defined by these local asset pages.
        binding.martinChart.getSettings().setJavaScriptEnabled(true);
        binding.martinChart.loadUrl("file:///android_asset/www/chartjs.html");

        binding.numberChart.getSettings().setJavaScriptEnabled(true);
        binding.numberChart.loadUrl("file:///android_asset/www/chartjs2.html");

        // Preference one_array, off by default, shows or hides both array layouts together.
        if (ViewUtil.getPreferenceBoolean(
                "one_array", false
        )) {
            binding.firstArrayLayout.setVisibility(View.VISIBLE);
            binding.secondArrayLayout.setVisibility(View.VISIBLE);
        } else {
            binding.firstArrayLayout.setVisibility(View.GONE);
            binding.secondArrayLayout.setVisibility(View.GONE);
        }

        // Preference chart_no, on by default, controls the number chart WebView here and its
        // surrounding layout further down.
        if (ViewUtil.getPreferenceBoolean(
                "chart_no", true
        )) {
            binding.numberChart.setVisibility(View.VISIBLE);
        } else {
            binding.numberChart.setVisibility(View.GONE);
        }

        ((TextView) firstResultRow.valueText).setOnLongClickListener(longClickHandler);
        ((TextView) firstResultRow.totalText).setOnLongClickListener(longClickHandler);
        ((TextView) secondResultRow.valueText).setOnLongClickListener(longClickHandler);
        ((TextView) secondResultRow.totalText).setOnLongClickListener(longClickHandler);

        // Needs the bettingSettings that onCreate assigned.
        bettingSettings.loadSettings();

        resultsAdapter = new ResultsAdapter();

        // Vertical list with ResultItemAnimator; refreshSummary later gives the adapter the game's
        // numbers.
        layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.b1(LinearLayoutManager.VERTICAL);
        binding.resultList.setLayoutManager(layoutManager);
        binding.resultList.setItemAnimator(new ResultItemAnimator());
        binding.resultList.setAdapter(resultsAdapter);

        // Preference data_list, off by default, controls whether the result list is visible.
        if (ViewUtil.getPreferenceBoolean("data_list", false)) {
            binding.resultList.setVisibility(View.VISIBLE);
        } else {
            binding.resultList.setVisibility(View.GONE);
        }

        // Preference chart, on by default, controls the martin chart layout.
        if (ViewUtil.getPreferenceBoolean("chart", true)) {
            binding.martinChartLayout.setVisibility(View.VISIBLE);
        } else {
            binding.martinChartLayout.setVisibility(View.GONE);
        }

        if (ViewUtil.getPreferenceBoolean("chart_no", true)) {
            binding.numberChartLayout.setVisibility(View.VISIBLE);
        } else {
            binding.numberChartLayout.setVisibility(View.GONE);
        }

        SQLiteDatabase sqLiteDatabase = repository.dbHelper.getReadableDatabase();
        // Lists every table of the casino in insertion order; the casino id is placed directly
        // into the SQL text.
        String sql = "SELECT a.* FROM belsator_table a   WHERE a.casino_id = " + bettingSettings.id
                + " order by a._id asc  ";
        Cursor cursor = sqLiteDatabase.rawQuery(sql, null);

        // A casino with no tables shows the disclaimer and hides the content area.
        if (cursor.getCount() <= 0) {
            binding.disclaimerText.setVisibility(View.VISIBLE);
            binding.contentLayout.setVisibility(View.GONE);
        }

        // The spinner shows the name column. CursorAdapter needs an _id column, which a.*
        // supplies, and FLAG_AUTO_REQUERY makes the adapter requery when the cursor's data
        // changes.
        spinnerAdapter = new SimpleCursorAdapter(
                requireContext(),
                2131493016,
                cursor,
                new String[]{"name"},
                new int[]{android.R.id.text1},
                CursorAdapter.FLAG_AUTO_REQUERY
        );
        spinnerAdapter.setDropDownViewResource(2131493015);
        headerSpinner.setAdapter(spinnerAdapter);
        headerSpinner.setOnItemSelectedListener(itemSelectedListener);
        // Setting the selection makes the spinner report the chosen table to itemSelectedListener.
        headerSpinner.setSelection(selectedPosition);
    }

    /**
     * Resets both rows, using the shorter labels "Martin :" and "Super Martin :" instead of those
     * set by clearViews, and resets the martin chart. It then asks the server to generate a result
     * message for the current game.
     */
    public final void resetDisplay() {
        ((TextView) firstResultRow.valueText).setText("0");
        ((TextView) firstResultRow.totalText).setText("0");
        ((TextView) firstResultRow.firstPredictionText).setText("");
        ((TextView) firstResultRow.secondPredictionText).setText("");
        ((TextView) firstResultRow.thirdPredictionText).setText("");
        ((SeekBar) firstResultRow.martinSeekBar).setProgress(0);
        ((TextView) firstResultRow.martinText).setText(Html.fromHtml("Martin : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) firstResultRow.valueText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        ((TextView) firstResultRow.superMartinText).setText(Html.fromHtml("Super Martin : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) firstResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

        ((TextView) secondResultRow.valueText).setText("0");
        ((TextView) secondResultRow.totalText).setText("0");
        ((TextView) secondResultRow.firstPredictionText).setText("");
        ((TextView) secondResultRow.secondPredictionText).setText("");
        ((TextView) secondResultRow.thirdPredictionText).setText("");
        ((SeekBar) secondResultRow.martinSeekBar).setProgress(0);
        ((TextView) secondResultRow.martinText).setText(Html.fromHtml("Martin : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) secondResultRow.valueText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        ((TextView) secondResultRow.superMartinText).setText(Html.fromHtml("Super Martin : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) secondResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

        // Works only once chartjs.html has loaded and defined showChartMartinIndex.
        binding.martinChart.loadUrl("javascript:showChartMartinIndex('0', '0', '0')");

        // Offline, an invalid session or a blank email each show their message and send nothing.
        if (!ViewUtil.isOnline()) {
            showMessage(getString(2131951864));
            return;
        }

        if (!ViewUtil.isSessionValid()) {
            showMessage(getString(2131951851));
            return;
        }

        try {
            // TreeMap keeps the parameters ordered by key: email, name, resultMessage.
            TreeMap<String, String> params = new TreeMap<String, String>();

            String email = PreferenceStore.getString("email", "");
            if (email == null || email.trim().length() == 0) {
                showMessage(getString(2131951824));
                return;
            }

            String member_type = PreferenceStore.getString("member_type", "");
            // Member types B, F and J return silently without a request.
            if (member_type.equals("B") || member_type.equals("F") || member_type.equals("J")) {
                return;
            }

            // Needs at least two numbers, because the name comes from the second-to-last record.
            // Any exception, such as from a shorter list or a null gameRecord, lands in the catch
            // below and no request is sent.
            String resultMessage = gameRecord.buildResultMessage();
            BetRecord previousRecord = (BetRecord) gameRecord.numbers.get(gameRecord.numbers.size() - 2);

            params.put("email", email);
            params.put("resultMessage", resultMessage);
            params.put("name", previousRecord.getName());

            // The server's response is handed to resultCallback.
            HttpRequest httpRequest = HttpService.instance.newRequest();
            httpRequest.callback = resultCallback;
            httpRequest.post(AppConfig.baseUrl.concat("/generate2"), params);
        } catch (Exception e) {
        }
    }

    /**
     * Clears the screen, loads the newest game of tableId with its numbers and redraws through
     * refreshSummary. If the table has no game, gameRecord becomes null and the summary shows
     * zeros and the current time.
     */
    public final void loadLastGame() {
        clearViews();

        SQLiteDatabase sqLiteDatabase = repository.dbHelper.getReadableDatabase();
        // Joins the table to its games and keeps only the row with the highest game _id, which is
        // the most recently inserted game.
        String sql ="SELECT c.*  FROM belsator_table a, belsator_table_game c \n" +
                        " WHERE a._id = c.belsator_table_id AND a._id = " + tableId +
                        " ORDER BY c._id DESC  LIMIT 1 ";
        Cursor cursorResult = sqLiteDatabase.rawQuery(sql, null);

        GameRecord gameRecord = null;
        // getColumnIndex returns -1 for a missing column, so each named column must exist in the
        // result for these reads to succeed.
        if (cursorResult.moveToFirst()) {
            gameRecord = new GameRecord();
            gameRecord.id = cursorResult.getLong(cursorResult.getColumnIndex("_id"));
            gameRecord.startTime = cursorResult.getString(cursorResult.getColumnIndex("start_time"));
            gameRecord.tableId = cursorResult.getLong(cursorResult.getColumnIndex("belsator_table_id"));
            gameRecord.setting = cursorResult.getString(cursorResult.getColumnIndex("setting"));
            cursorResult.getLong(cursorResult.getColumnIndex("big_count"));
            cursorResult.getLong(cursorResult.getColumnIndex("small_count"));
            cursorResult.getLong(cursorResult.getColumnIndex("odd_count"));
            cursorResult.getLong(cursorResult.getColumnIndex("even_count"));
        }
        // The cursor is closed here; the numbers are fetched separately from the repository.
        cursorResult.close();

        this.gameRecord = gameRecord;
        if (gameRecord != null) {
            // Numbers are loaded only for an existing game.
            this.gameRecord.numbers = repository.getNumbersByGameId(gameRecord.id);
        }
        refreshSummary();
    }

    /**
     * Writes the start time and counts and gives the numbers to the list adapter. For an existing
     * game it also sizes the Martin seek bars and rebuilds the strips through renderCharts.
     */
    public final void refreshSummary() {
        if (gameRecord == null) {
            // Without a game the current clock time is shown in the same form, for example "-
            // 14:05:09".
            SimpleDateFormat sdf = new SimpleDateFormat("- HH:mm:ss");
            String formattedDate = sdf.format(new Date(System.currentTimeMillis())).toString();
            binding.startTimeText.setText(formattedDate);

            binding.totalCountText.setText("0");
            binding.bigCountText.setText("0");
            binding.smallCountText.setText("0");
            binding.oddCountText.setText("0");
            binding.evenCountText.setText("0");
            binding.tripleCountText.setText("0");
        } else {
            // The game's start time is stored as text, and DateUtil formats it into the "-
            // HH:mm:ss" form.
            String formattedDate = DateUtil.format(gameRecord.startTime, "- HH:mm:ss");
            binding.startTimeText.setText(formattedDate);

            resultsAdapter.items = gameRecord.numbers;
            resultsAdapter.d();

            // Counts are read from the last number alone; a game with an empty list shows zeros.
            BetRecord last = gameRecord.getLastNumber();
            if (last == null) {
                binding.totalCountText.setText("0");
                binding.bigCountText.setText("0");
                binding.smallCountText.setText("0");
                binding.oddCountText.setText("0");
                binding.evenCountText.setText("0");
                binding.tripleCountText.setText("0");
            } else {
                // The total adds the big, small and triple counts but not odd and even, so 5 big,
                // 3 small and 1 triple show 9.
                int total = last.bigCount + last.smallCount + last.tripleCount;
                binding.totalCountText.setText(Integer.toString(total));
                binding.bigCountText.setText(Integer.toString(last.bigCount));
                binding.smallCountText.setText(Integer.toString(last.smallCount));
                binding.oddCountText.setText(Integer.toString(last.oddCount));
                binding.evenCountText.setText(Integer.toString(last.evenCount));
                binding.tripleCountText.setText(Integer.toString(last.tripleCount));
            }
        }

        if (gameRecord != null) {
            // The seek bar maximum is step_length minus one, which gives steps 0 to 8 with the
            // default of 9. A setting without a readable step_length keeps 9.
            int stepLength = 9;
            if (gameRecord.setting != null) {
                try {
                    JSONObject jsonObject = new JSONObject(gameRecord.setting);
                    stepLength = jsonObject.getInt("step_length");
                } catch (Exception e) {}
            }
            ((SeekBar) firstResultRow.martinSeekBar).setMax(stepLength - 1);
            ((SeekBar) secondResultRow.martinSeekBar).setMax(stepLength - 1);
            renderCharts();
        }
    }

    /**
     * Rebuilds the three strips from the current game, replaces each container's contents, and
     * posts one DelayedRefreshTask per strip 100 ms after the container changed.
     */
    public final void renderCharts() {
        try {
            // Needs a non-null gameRecord; refreshSummary calls this method only in that case.
            LinearLayout rowLayout = buildNumberTable(gameRecord.numbers);
            binding.numberRowContainer.removeAllViews();
            binding.numberRowContainer.addView(rowLayout);
            binding.numberScroll.postDelayed(new DelayedRefreshTask(this, 0), 100);

            // Passes marker B with the big/small results and O with the odd/even results.
            rowLayout = buildBetTable("B", gameRecord.getBigSmallResults());
            binding.bigSmallRowContainer.removeAllViews();
            binding.bigSmallRowContainer.addView(rowLayout);
            binding.bigSmallScroll.postDelayed(new DelayedRefreshTask(this, 1), 100);

            rowLayout = buildBetTable("O", gameRecord.getOddEvenResults());
            binding.oddEvenRowContainer.removeAllViews();
            binding.oddEvenRowContainer.addView(rowLayout);
            binding.oddEvenScroll.postDelayed(new DelayedRefreshTask(this, 2), 100);

            // resetDisplay runs only after all three strips are rebuilt. If any earlier step
            // throws, the empty catch also skips the remaining strips and the reset.
            resetDisplay();
        } catch (Exception e) {}
    }

    /**
     * Empties the strips, charts, counters and both rows and clears the dice selection, leaving
     * the screen as for a table without a game; loadLastGame calls it before loading.
     */
    public final void clearViews() {
        binding.numberRowContainer.removeAllViews();
        binding.oddEvenRowContainer.removeAllViews();
        binding.bigSmallRowContainer.removeAllViews();

        // These javascript: calls reset the two chart pages loaded in onViewCreated.
        binding.martinChart.loadUrl("javascript:showChartMartinIndex('0', '0', '0')");
        binding.numberChart.loadUrl("javascript:showChartNumber(0, '0')");

        binding.totalCountText.setText("0");
        binding.bigCountText.setText("0");
        binding.smallCountText.setText("0");
        binding.oddCountText.setText("0");
        binding.evenCountText.setText("0");
        binding.tripleCountText.setText("0");

        ((TextView) firstResultRow.firstPredictionText).setText("");
        ((TextView) firstResultRow.secondPredictionText).setText("");
        ((TextView) firstResultRow.thirdPredictionText).setText("");
        ((TextView) firstResultRow.valueText).setText("0");
        ((TextView) firstResultRow.totalText).setText("0");
        ((SeekBar) firstResultRow.martinSeekBar).setProgress(0);
        ((TextView) firstResultRow.martinText).setText(Html.fromHtml("Martin Big/Small : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) firstResultRow.valueText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        ((TextView) firstResultRow.superMartinText).setText(Html.fromHtml("Super Martin Big/Small : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) firstResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

        ((TextView) secondResultRow.firstPredictionText).setText("");
        ((TextView) secondResultRow.secondPredictionText).setText("");
        ((TextView) secondResultRow.thirdPredictionText).setText("");
        ((TextView) secondResultRow.valueText).setText("0");
        ((TextView) secondResultRow.totalText).setText("0");
        ((SeekBar) secondResultRow.martinSeekBar).setProgress(0);
        ((TextView) secondResultRow.martinText).setText(Html.fromHtml("Martin Even/Odd : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) secondResultRow.valueText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
        ((TextView) secondResultRow.superMartinText).setText(Html.fromHtml("Super Martin Even/Odd : <big>0</big>", Html.FROM_HTML_MODE_COMPACT));
        ((TextView) secondResultRow.totalText).setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);

        // Clearing the groups and the digits together keeps the next save from reusing an earlier
        // pick.
        betRadioBinding.firstDieGroup.clearCheck();
        betRadioBinding.secondDieGroup.clearCheck();
        betRadioBinding.thirdDieGroup.clearCheck();

        ((TextView) firstResultRow.firstPredictionText).setText("");
        ((TextView) secondResultRow.firstPredictionText).setText("");
        ((TextView) firstResultRow.secondPredictionText).setText("");
        ((TextView) secondResultRow.secondPredictionText).setText("");
        ((TextView) firstResultRow.thirdPredictionText).setText("");
        ((TextView) secondResultRow.thirdPredictionText).setText("");

        this.firstDigit = 0;
        this.secondDigit = 0;
        this.thirdDigit = 0;
    }

    /**
     * Checks the table, connectivity, session and then the three dice, in that order. The first
     * failure decides which message is shown, and nothing is stored.
     */
    public void onClickSave(View view) {
        int message = 0;
        int result = 0;

        if (tableId < 1) {
            message = 2131951823;
        } else {
            if (!ViewUtil.isOnline()) {
                message = 2131951864;
            } else {
                if (!ViewUtil.isSessionValid()) {
                    message = 2131951851;
                } else {
                    // Buttons are tested from 1 to 6, so the last checked one wins. A group with
                    // nothing checked leaves the digit at 0.
                    if (betRadioBinding.firstDie1.isChecked()) {
                        this.firstDigit = 1;
                    }
                    if (betRadioBinding.firstDie2.isChecked()) {
                        this.firstDigit = 2;
                    }
                    if (betRadioBinding.firstDie3.isChecked()) {
                        this.firstDigit = 3;
                    }
                    if (betRadioBinding.firstDie4.isChecked()) {
                        this.firstDigit = 4;
                    }
                    if (betRadioBinding.firstDie5.isChecked()) {
                        this.firstDigit = 5;
                    }
                    if (betRadioBinding.firstDie6.isChecked()) {
                        this.firstDigit = 6;
                    }

                    // Each missing die has its own message, and later dice are not read.
                    if (this.firstDigit == 0) {
                        message = 2131951830;
                    } else {
                        if (betRadioBinding.secondDie1.isChecked()) {
                            this.secondDigit = 1;
                        }
                        if (betRadioBinding.secondDie2.isChecked()) {
                            this.secondDigit = 2;
                        }
                        if (betRadioBinding.secondDie3.isChecked()) {
                            this.secondDigit = 3;
                        }
                        if (betRadioBinding.secondDie4.isChecked()) {
                            this.secondDigit = 4;
                        }
                        if (betRadioBinding.secondDie5.isChecked()) {
                            this.secondDigit = 5;
                        }
                        if (betRadioBinding.secondDie6.isChecked()) {
                            this.secondDigit = 6;
                        }

                        if (this.secondDigit == 0) {
                            message = 2131951871;
                        } else {
                            if (betRadioBinding.thirdDie1.isChecked()) {
                                this.thirdDigit = 1;
                            }
                            if (betRadioBinding.thirdDie2.isChecked()) {
                                this.thirdDigit = 2;
                            }
                            if (betRadioBinding.thirdDie3.isChecked()) {
                                this.thirdDigit = 3;
                            }
                            if (betRadioBinding.thirdDie4.isChecked()) {
                                this.thirdDigit = 4;
                            }
                            if (betRadioBinding.thirdDie5.isChecked()) {
                                this.thirdDigit = 5;
                            }
                            if (betRadioBinding.thirdDie6.isChecked()) {
                                this.thirdDigit = 6;
                            }

                            if (this.thirdDigit == 0) {
                                message = 2131951873;
                            }
                            else {
                                // The sum lies between 3 and 18; for example 2, 4 and 6 give 12.
                                result = this.firstDigit + this.secondDigit  + this.thirdDigit;
                            }
                        }
                    }
                }
            }
        }

        // Any positive message id means validation failed; the picked digits stay as set.
        if (message > 0) {
            showMessage(getString(message));
            return;
        }

        // The sum and the three faces are stored as strings, and the big, small, odd and even
        // fields are all written as 0.
        BetRecord betRecord = new BetRecord();
        betRecord.value = Integer.toString(result);
        betRecord.no1 = Integer.toString(this.firstDigit);
        betRecord.no2 = Integer.toString(this.secondDigit);
        betRecord.no3 = Integer.toString(this.thirdDigit);

        betRecord.tableGameId = tableId;
        betRecord.memberId = Long.valueOf(1);
        betRecord.big = 0L; // big
        betRecord.small = 0L; // small
        betRecord.odd = 0L; // odd
        betRecord.even = 0L; // even

        // The first save on a table without a game creates and inserts one. If that insert returns
        // 0 or less, the save stops without a message and the dice selection stays.
        if (gameRecord == null) {
            gameRecord = new GameRecord();

            gameRecord.startTime = DateUtil.now();
            gameRecord.tableId = tableId;

            long id = repository.insertTableGame(gameRecord);
            if (id <= 0) {
                return;
            } else {
                gameRecord.numbers = new ArrayList<BetRecord>();
                gameRecord.id = id;
            }
        }

        // The number is linked to the game id, replacing the table id assigned above.
        betRecord.tableGameId = gameRecord.id;
        ContentValues values = new ContentValues();
        values.put("value", betRecord.value);
        values.put("no1", betRecord.no1);
        values.put("no2", betRecord.no2);
        values.put("no3", betRecord.no3);
        values.put("big", betRecord.big);
        values.put("small", betRecord.small);
        values.put("odd", betRecord.odd);
        values.put("even", betRecord.even);
        // Fourteen digits from year to second, in the device's local time and default locale.
        values.put("input_date",
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()).toString());
        // Every new number is stored with send_result N.
        values.put("send_result", "N");
        values.put("member_id", betRecord.memberId);
        values.put("table_game_id", betRecord.tableGameId);
        // Only a successful insert, with an id above 0, adds the record to the in-memory list, so
        // the list holds only rows that reached the database.
        long insertedId = repository.dbHelper.getWritableDatabase().insert("belsator_table_number", null, values);
        if (insertedId > 0) {
            betRecord.id = insertedId;
            gameRecord.numbers.add(betRecord);
        }

        // The selection and digits are reset as in clearViews, ready for the next roll.
        betRadioBinding.firstDieGroup.clearCheck();
        betRadioBinding.secondDieGroup.clearCheck();
        betRadioBinding.thirdDieGroup.clearCheck();

        ((TextView) firstResultRow.firstPredictionText).setText("");
        ((TextView) secondResultRow.firstPredictionText).setText("");
        ((TextView) firstResultRow.secondPredictionText).setText("");
        ((TextView) secondResultRow.secondPredictionText).setText("");
        ((TextView) firstResultRow.thirdPredictionText).setText("");
        ((TextView) secondResultRow.thirdPredictionText).setText("");

        this.firstDigit = 0;
        this.secondDigit = 0;
        this.thirdDigit = 0;

        // Redraws the counts, list, strips and seek bars with the new number included.
        refreshSummary();
    }

}
