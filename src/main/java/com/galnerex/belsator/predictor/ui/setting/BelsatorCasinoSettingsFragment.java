/*
 * Edits one casino's betting settings: a player mode picked by four radio buttons, and two lists
 * of betting patterns, big/small and odd/even. onCreate loads the settings record named by the
 * "casino" argument. onCreateView wires the radios and both pattern lists, handing that record to
 * the pattern adapters, and onViewCreated checks the radio matching the record's color value. Each
 * add button opens a dialog built from the same settings_bet_scale layout. Its buttons report to a
 * SettingsViewClickListener and its OK button to a PatternSaveClickListener, both given this
 * fragment, while that dialog's pattern lists and slot views are held in fields here.
 */
package com.galnerex.belsator.predictor.ui.setting;

import app.belsator.db.BelsatorRepository;

import model.BettingSettings;

import databinding.CasinoSettingsViewBinding;

import base.BaseSicboFragment;

import app.betting.PatternAdapter;
import app.betting.PatternSaveClickListener;
import app.betting.SettingsViewClickListener;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.belsator.predictor.R;

import java.util.ArrayList;

/**
 * Casino Settings
 */
public class BelsatorCasinoSettingsFragment extends BaseSicboFragment {

    /**
     * Set in onCreateView; most view fields below are taken from it, the rest from a dialog
     * layout.
     */
    public CasinoSettingsViewBinding binding;

    /**
     * Player Mode
     */
    public RadioButton radioOne;
    /**
     * Like radioOne, assigned in onCreateView from the binding and read in onViewCreated to show
     * the saved mode.
     */
    public RadioButton radioTwo;
    public RadioButton radioThree;
    public RadioButton radioFour;

    /**
     * Data
     */
    public final BelsatorRepository database = BelsatorRepository.getInstance();
    /**
     * Loaded only when the "casino" argument is positive, and null otherwise. onViewCreated and
     * both dialogs call casino.getColor() without a check, so a positive id is a precondition.
     */
    public BettingSettings casino;

    /**
     * Betting Patterns
     */
    public RecyclerView bigSmallList;
    /**
     * Built in onCreateView; this adapter is given casino and 0, the odd/even one casino and 1.
     */
    public LinearLayoutManager bigSmallLayoutManager;
    public PatternAdapter bigSmallAdapter;

    /**
     * Slot views of the most recently opened big/small dialog, replaced each time that dialog
     * opens.
     */
    public LinearLayout bigSmallSlot1;
    public LinearLayout bigSmallSlot2;
    public LinearLayout bigSmallSlot3;
    public LinearLayout bigSmallSlot4;

    public RecyclerView oddEvenList;
    public LinearLayoutManager oddEvenLayoutManager;
    public PatternAdapter oddEvenAdapter;

    /**
     * Found through the same settings_b_s_slot ids as the big/small slots, since both dialogs
     * inflate one layout.
     */
    public LinearLayout oddEvenSlot1;
    public LinearLayout oddEvenSlot2;
    public LinearLayout oddEvenSlot3;
    public LinearLayout oddEvenSlot4;

    /**
     * Raw lists, null until the matching add dialog first opens.
     */
    public ArrayList bigSmallPatternsA = null;
    public ArrayList bigSmallPatternsB = null;
    public ArrayList bigSmallPatternsC = null;
    public ArrayList bigSmallPatternsD = null;
    public ArrayList oddEvenPatternsA = null;
    public ArrayList oddEvenPatternsB = null;
    public ArrayList oddEvenPatternsC = null;
    public ArrayList oddEvenPatternsD = null;

    /**
     * Android recreates fragments through this no-argument constructor, so data must come in
     * through the arguments Bundle.
     */
    public BelsatorCasinoSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is null when no Bundle was set, and then this throws; getLong gives 0 for
        // a missing "casino" key, which skips the load below.
        Bundle arg = getArguments();
        long betting_setting_id = arg.getLong("casino");
        // Only positive ids are looked up; 0 or a negative id leaves casino null.
        if (betting_setting_id > 0) {
            casino = database.getCasinoById(betting_setting_id);
        }

    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Radio and pattern wiring happens here, before onViewCreated sets the checked state.
        binding = CasinoSettingsViewBinding.inflate(inflater, container, false);

        radioOne = binding.modeOneRadio;
        radioTwo = binding.modeTwoRadio;
        radioThree = binding.modeThreeRadio;
        radioFour = binding.modeFourRadio;

        // All four radios share one listener; modeClickListener is already set, since field
        // initialisers run in the constructor, before this method.
        radioOne.setOnClickListener(modeClickListener);
        radioTwo.setOnClickListener(modeClickListener);
        radioThree.setOnClickListener(modeClickListener);
        radioFour.setOnClickListener(modeClickListener);

        /**
         * Betting Patterns
         */
        bigSmallAdapter = new PatternAdapter(casino, 0);
        // The adapter above received casino as onCreate left it, which is null when no positive id
        // was given.
        bigSmallList = binding.bigSmallPatternList;
        requireContext();
        bigSmallLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        bigSmallLayoutManager.b1(LinearLayoutManager.VERTICAL);
        bigSmallList.setLayoutManager(bigSmallLayoutManager);
        bigSmallList.setItemAnimator(new DefaultItemAnimator());
        bigSmallList.setAdapter(bigSmallAdapter);

        // Same setup as the big/small list, with 1 instead of 0 for the adapter.
        oddEvenAdapter = new PatternAdapter(casino, 1);
        oddEvenList = binding.oddEvenPatternList;
        requireContext();
        oddEvenLayoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL);
        oddEvenLayoutManager.b1(LinearLayoutManager.VERTICAL);
        oddEvenList.setLayoutManager(oddEvenLayoutManager);
        oddEvenList.setItemAnimator(new DefaultItemAnimator());
        oddEvenList.setAdapter(oddEvenAdapter);
        // Method references bind the add buttons to the two dialog builders below.
        binding.addBigSmallButton.setOnClickListener(this::onClickAddBettingPatternBS);
        binding.addOddEvenButton.setOnClickListener(this::onClickAddBettingPatternOE);

        return binding.getRoot();
    }

    /**
     * Mode Selection
     */
    public final SettingsViewClickListener modeClickListener = new SettingsViewClickListener(this, 0);

    /**
     * Sets a header that shows only the player-mode title, locks the drawer closed, then checks
     * the radio for the saved mode.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        setupHeader();

        String title = getString(R.string.player_mode) + " " + getString(R.string.casino);
        headerTitle.setText(title);
        headerTitle.setVisibility(View.VISIBLE);
        headerIcon.setVisibility(View.GONE);
        headerMenu.setVisibility(View.GONE);
        headerSpinner.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Only the values 1 to 4 are matched, each checking exactly one radio and clearing the
        // rest; any other value leaves the radios as the layout defines them. Throws if casino is
        // null.
        int mode_val = casino.getColor();
        switch (mode_val) {
            case 1:
                radioOne.setChecked(true);
                radioTwo.setChecked(false);
                radioThree.setChecked(false);
                radioFour.setChecked(false);
                break;
            case 2:
                radioOne.setChecked(false);
                radioTwo.setChecked(true);
                radioThree.setChecked(false);
                radioFour.setChecked(false);
                break;
            case 3:
                radioOne.setChecked(false);
                radioTwo.setChecked(false);
                radioThree.setChecked(true);
                radioFour.setChecked(false);
                break;
            case 4:
                radioOne.setChecked(false);
                radioTwo.setChecked(false);
                radioThree.setChecked(false);
                radioFour.setChecked(true);
                break;
        }

    }


    /**
     * Add Big+Small betting pattern
     */
    public void onClickAddBettingPatternBS(View view) {

        // Fresh lists on every opening, so whatever an earlier or cancelled dialog collected is
        // discarded.
        bigSmallPatternsA = new ArrayList<>();
        bigSmallPatternsB = new ArrayList<>();
        bigSmallPatternsC = new ArrayList<>();
        bigSmallPatternsD = new ArrayList<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        LayoutInflater scale = LayoutInflater.from(requireContext());
        // Inflated with no parent, because setView attaches it to the dialog later.
        View view_scale = scale.inflate(R.layout.settings_bet_scale, null);

        ImageView addA = (ImageView) view_scale.findViewById(R.id.smallA);
        addA.setOnClickListener(bigSmallDialogListener);
        ImageView addB = (ImageView) view_scale.findViewById(R.id.bigA);
        addB.setOnClickListener(bigSmallDialogListener);
        // Mode 2 swaps both button images; other modes keep the layout's images. Throws if casino
        // is null.
        if (casino.getColor() == 2) {
            addA.setImageResource(R.drawable.more_icon_2);
            addB.setImageResource(R.drawable.button_mode_edge_2);
        }

        // These buttons all share bigSmallDialogListener, which receives the clicked view.
        view_scale.findViewById(R.id.tieA).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.deleteA).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.bigB).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.tieB).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.deleteB).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.bigC).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.tieC).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.deleteC).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.bigD).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.tieD).setOnClickListener(bigSmallDialogListener);
        view_scale.findViewById(R.id.deleteD).setOnClickListener(bigSmallDialogListener);

        // Kept in fields, replacing any earlier dialog's slots, so they stay reachable after this
        // method returns.
        bigSmallSlot1 = view_scale.findViewById(R.id.settings_b_s_slot1);
        bigSmallSlot2 = view_scale.findViewById(R.id.settings_b_s_slot2);
        bigSmallSlot3 = view_scale.findViewById(R.id.settings_b_s_slot3);
        bigSmallSlot4 = view_scale.findViewById(R.id.settings_b_s_slot4);

        builder.setView(view_scale);
        // OK saves through PatternSaveClickListener with 0; the negative button has no listener,
        // so it only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, new PatternSaveClickListener(this, 0))
                .setNegativeButton(android.R.string.no, null);

        AlertDialog dialog_create = builder.create();
        dialog_create.show();

    }

    /**
     * Created with 1; the mode listener uses 0 and the odd/even dialog listener 2, all with this
     * fragment.
     */
    public final SettingsViewClickListener bigSmallDialogListener = new SettingsViewClickListener(this, 1);

    /**
     * Add Odd+Even betting pattern
     */
    public void onClickAddBettingPatternOE(View view) {

        // Same steps as the big/small dialog, but with the odd/even lists, listener and save
        // argument.
        oddEvenPatternsA = new ArrayList<>();
        oddEvenPatternsB = new ArrayList<>();
        oddEvenPatternsC = new ArrayList<>();
        oddEvenPatternsD = new ArrayList<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());

        LayoutInflater scale = LayoutInflater.from(requireContext());
        View view_scale = scale.inflate(R.layout.settings_bet_scale, null);

        ImageView addA = (ImageView) view_scale.findViewById(R.id.smallA);
        addA.setOnClickListener(oddEvenDialogListener);
        ImageView addB = (ImageView) view_scale.findViewById(R.id.bigA);
        addB.setOnClickListener(oddEvenDialogListener);
        // Modes 1 and 2 each set their own pair of images; any other mode keeps the layout's
        // images. Throws if casino is null.
        int modeV = casino.getColor();
        switch (modeV) {
            case 1:
                addA.setImageResource(R.drawable.mode_1_button_icon);
                addB.setImageResource(R.drawable.mode_8_submit_button);
                break;
            case 2:
                addA.setImageResource(R.drawable.mode_2_button_icon);
                addB.setImageResource(R.drawable.mode_9_submit_button);
                break;
        }

        view_scale.findViewById(R.id.tieA).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.deleteA).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.bigB).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.tieB).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.deleteB).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.bigC).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.tieC).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.deleteC).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.bigD).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.tieD).setOnClickListener(oddEvenDialogListener);
        view_scale.findViewById(R.id.deleteD).setOnClickListener(oddEvenDialogListener);

        // Uses the big/small slot ids because this dialog inflates the same layout.
        oddEvenSlot1 = view_scale.findViewById(R.id.settings_b_s_slot1);
        oddEvenSlot2 = view_scale.findViewById(R.id.settings_b_s_slot2);
        oddEvenSlot3 = view_scale.findViewById(R.id.settings_b_s_slot3);
        oddEvenSlot4 = view_scale.findViewById(R.id.settings_b_s_slot4);

        builder.setView(view_scale);
        // The save listener gets 1 here against 0 in the big/small dialog.
        builder.setPositiveButton(android.R.string.ok, new PatternSaveClickListener(this, 1))
                .setNegativeButton(android.R.string.no, null);

        AlertDialog dialog_create = builder.create();
        dialog_create.show();

    }

    /**
     * Third listener instance, created with 2 and shared by every button of the odd/even dialog.
     */
    public final SettingsViewClickListener oddEvenDialogListener = new SettingsViewClickListener(this, 2);

}
