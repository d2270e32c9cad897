/*
 * Shows per-game result analytics for one table: a spinner lists the table's games, and resetViews
 * fills the counters, a results list, a chart WebView and three scrolling result tables for the
 * game at selectedGameIndex. onCreate reads the table id from the arguments. onViewCreated then
 * loads that table's games from the repository, builds the spinner and calls resetViews once.
 * resetViews zeroes and empties every view before refilling anything, so a repeat call never
 * leaves rows from an earlier game. The games list is shared state and must be loaded before
 * resetViews indexes into it.
 */
package com.galnerex.belsator.predictor.ui.home;

import base.BaseSicboFragment;

import databinding.AnalysisViewBinding;

import app.belsator.db.BelsatorRepository;

import support.ChartUpdateTask;

import game.GameRecord;

import model.BetRecord;

import ui.table.ResultsAdapter;
import ui.table.ScrollToEndTask;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galnerex.belsator.predictor.R;

import util.ViewUtil;

import support.ItemSelectedListener;

import java.util.ArrayList;

import common.DateUtil;

/**
 * Display result analytics
 */
public class AnalysisFragment extends BaseSicboFragment {

    public AnalysisViewBinding binding;

    /**
     * Table whose games are shown, read from the "selectedTableId" argument in onCreate.
     */
    public long selectedTableId = 0;
    /**
     * Position in games of the game to show; -1 means none, and resetViews then stops after
     * clearing the views.
     */
    public int selectedGameIndex = -1;
    /**
     * Null until onViewCreated loads it; resetViews reads it only when selectedGameIndex is not
     * negative.
     */
    public ArrayList<GameRecord> games = null;

    /**
     * table/game list table
     */
    public LinearLayoutManager layoutManager;
    public ResultsAdapter numberAdapter;

    /**
     * Data
     */
    public final BelsatorRepository database = BelsatorRepository.getInstance();

    public AnalysisFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for a fragment created without arguments, so the next line
        // would throw; a missing "selectedTableId" key gives 0.
        Bundle arg = getArguments();
        selectedTableId = arg.getLong("selectedTableId");
        int color = arg.getInt("color");
        // Fills the icon resource fields inherited from the base fragment before any view exists.
        bigIconRes = R.drawable.button_mode_edge_1;
        smallIconRes = R.drawable.more_icon;
        oddIconRes = R.drawable.mode_8_submit_button;
        evenIconRes = R.drawable.mode_1_button_icon;
        tripleIconRes = R.drawable.three_dots;
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = AnalysisViewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs before any header view is configured further down.
        setupHeader();

        // JavaScript must be on for the javascript: URL that resetViews loads to call
        // showChartNumber in this page.
        binding.chartWebView.getSettings().setJavaScriptEnabled(true);
        binding.chartWebView.loadUrl("file:///android_asset/www/chartjs2.html");

        // table/game list table
        requireContext();
        layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        layoutManager.b1(LinearLayoutManager.VERTICAL);
        binding.resultsList.setLayoutManager(layoutManager);
        binding.resultsList.setItemAnimator(new DefaultItemAnimator());

        // list adapter
        numberAdapter = new ResultsAdapter();
        binding.resultsList.setAdapter(numberAdapter);

        // Data
        long selectedTableId = this.selectedTableId;
        // Loaded once per view creation; both the spinner and resetViews read this list.
        games = database.getGamesByTable(selectedTableId);

        // select table
        String[] gameVal = new String[games.size() + 1];
        gameVal[0] = getString(R.string.table_all);
        int gameIndex = 0;
        for (GameRecord game : this.games) {
            // Pre-increment fills slots 1 to n and leaves slot 0 for the label.
            gameVal[++gameIndex] = ViewUtil.formatTime(game.startTime);
        }
        Context context = requireContext();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_list_view, gameVal);
        adapter.setDropDownViewResource(R.layout.spinner_list_selected);
        headerSpinner.setAdapter(adapter);
        headerSpinner.setOnItemSelectedListener(itemSelectedListener);

        // first load
        headerTitle.setVisibility(View.GONE);
        headerIcon.setVisibility(View.GONE);
        headerMenu.setVisibility(View.GONE);
        headerSpinner.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // First fill; with selectedGameIndex still at -1 this shows only the cleared state.
        resetViews();
    }

    public final ItemSelectedListener itemSelectedListener = new ItemSelectedListener(2, this);

    /**
     * Clears every counter, list and table, then, if a game is selected, reloads its numbers from
     * the repository and refills them.
     */
    public final void resetViews() {
        binding.startTimeText.setText("- Start Time");
        binding.totalCountText.setText("0");
        binding.bigCountText.setText("0");
        binding.smallCountText.setText("0");
        binding.oddCountText.setText("0");
        binding.evenCountText.setText("0");
        binding.tripleCountText.setText("0");

        // A fresh empty list, so the adapter stops holding the previous game's numbers.
        numberAdapter.items = new ArrayList<>();
        numberAdapter.d();

        binding.bigSmallTable.removeAllViews();
        binding.oddEvenTable.removeAllViews();
        binding.numbersTable.removeAllViews();

        // Resets the chart through the page's JavaScript function with zero values.
        binding.chartWebView.loadUrl("javascript:showChartNumber(0, '0')");

        // Selected Time
        if (selectedGameIndex < 0) {
            return;
        }
        // Indexes games directly, not the spinner array, which has the extra label at slot 0.
        GameRecord game = games.get(selectedGameIndex);

        // Fetched again on every call and stored on the record, which is then handed to the
        // adapter and to the number table below.
        game.numbers = database.getNumbersByGameId(game.id);
        String time = DateUtil.format(game.startTime, "- HH:mm:ss");
        binding.startTimeText.setText(time);

        // Summary Results
        BetRecord betRecord = game.getLastNumber();
        // No last number: the counters stay at zero and all tables stay empty from the clearing
        // above.
        if (betRecord == null) {
            binding.totalCountText.setText("0");
            binding.bigCountText.setText("0");
            binding.smallCountText.setText("0");
            binding.oddCountText.setText("0");
            binding.evenCountText.setText("0");
            binding.tripleCountText.setText("0");
        } else {
            // Odd and even counts are not added. Example: big 5, small 4 and triple 1 give a total
            // of 10.
            int totalCount = betRecord.bigCount + betRecord.smallCount + betRecord.tripleCount;
            binding.totalCountText.setText(Integer.toString(totalCount));
            binding.bigCountText.setText(Integer.toString(betRecord.bigCount));
            binding.smallCountText.setText(Integer.toString(betRecord.smallCount));
            binding.oddCountText.setText(Integer.toString(betRecord.oddCount));
            binding.evenCountText.setText(Integer.toString(betRecord.evenCount));
            binding.tripleCountText.setText(Integer.toString(betRecord.tripleCount));

            // results table
            numberAdapter.items = game.numbers;
            numberAdapter.d();

            // Chart
            String json = game.getNumberChartData();
            // The chart update is posted to run on the UI thread about 100 ms later rather than
            // straight away.
            binding.chartWebView.postDelayed(new ChartUpdateTask(this, game, json, 4), 100);

            // Number data table
            LinearLayout numRow = buildNumberTable(game.numbers);
            binding.numbersTable.removeAllViews();
            binding.numbersTable.addView(numRow);
            // The scroll task runs after the delay, once the new row is part of the scroll
            // content; the second argument is 0, 1 and 2 for the three tables.
            binding.numbersScroll.postDelayed(new ScrollToEndTask(this, 0), 100);

            // The same builder serves both bet tables, given "B" or "O" and the game's big/small
            // or odd/even results.
            LinearLayout gsBetRow = buildBetTable("B", game.getBigSmallResults());
            binding.bigSmallTable.removeAllViews();
            binding.bigSmallTable.addView(gsBetRow);
            binding.bigSmallScroll.postDelayed(new ScrollToEndTask(this, 1), 100);

            LinearLayout oeBetRow = buildBetTable("O", game.getOddEvenResults());
            binding.oddEvenTable.removeAllViews();
            binding.oddEvenTable.addView(oeBetRow);
            binding.oddEvenScroll.postDelayed(new ScrollToEndTask(this, 2), 100);
        }
    }

}
