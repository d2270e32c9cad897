/*
 * Lists the casinos stored for the location picked in a spinner. The user can add one by name,
 * delete one after a confirmation on long press, and open its table screen or its settings screen.
 * Every change reloads the list from the activity's repository, and casinos keeps the same order
 * as the adapter rows, so a row position indexes it directly. The chosen spinner position is saved
 * in the "casino_location" preference and becomes a location id by adding one.
 */
package com.galnerex.casino.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.galnerex.casino.R;

import java.util.ArrayList;

import base.BaseFragment;
import base.BaseRepository;
import common.DateUtil;
import core.BaseActivity;
import model.BettingSettings;
import navigation.NavigationUtil;
import util.ViewUtil;

/**
 * The casinos of one location: add one by name, long-press to delete it, tap to open its table
 * screen, and its settings button to open its settings. The location id is the position in the
 * location list plus one.
 */
public class CasinoListFragment extends BaseFragment {

    public Spinner locationSpinner;
    public EditText nameInput;
    public ListView casinoList;
    /**
     * This runs parallel to the rows shown, so row i is casinos.get(i); loadCasinos replaces both
     * together.
     */
    public ArrayList<BettingSettings> casinos = new ArrayList<>();

    public BaseRepository repository() {
        return ((BaseActivity) requireActivity()).repository;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_casino_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.locationSpinner = view.findViewById(R.id.locationSpinner);
        this.nameInput = view.findViewById(R.id.casinoNameInput);
        this.casinoList = view.findViewById(R.id.casinoList);

        ArrayAdapter<CharSequence> locations = ArrayAdapter.createFromResource(requireContext(),
                R.array.casino_locations, android.R.layout.simple_spinner_item);
        locations.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.locationSpinner.setAdapter(locations);
        // The location chosen last stays chosen when the screen is opened again.
        this.locationSpinner.setSelection(Integer.parseInt(ViewUtil.getPreference("casino_location", "0")));
        this.locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // The position is stored as a string and parsed back when the screen is opened
                // again.
                ViewUtil.setPreference("casino_location", Integer.toString(position));
                loadCasinos();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        view.findViewById(R.id.addCasinoButton).setOnClickListener(v -> addCasino());
        this.casinoList.setOnItemClickListener((parent, item, position, id) -> open(R.id.nav_table, position));
        // The casino is taken out of the list at press time, so the confirmed delete acts on that
        // casino's id. Returning true keeps a normal item click from following.
        this.casinoList.setOnItemLongClickListener((parent, item, position, id) -> {
            BettingSettings casino = this.casinos.get(position);
            ViewUtil.showConfirmDialog(getString(R.string.casino_delete_title),
                    getString(R.string.casino_delete_question, casino.name), () -> {
                        // After the delete, the list is reloaded so that the rows and casinos
                        // match again.
                        repository().deleteCasino(casino.id);
                        loadCasinos();
                    }, null, requireContext());
            return true;
        });
        // This first load uses the location that was restored into the spinner.
        loadCasinos();
    }

    public long locationId() {
        // Example: the third location (position 2) gives id 3, and with nothing selected the
        // position is -1, which gives 0.
        return this.locationSpinner.getSelectedItemPosition() + 1;
    }

    public void loadCasinos() {
        this.casinos = repository().getCasinosByLocation(locationId());
        ArrayList<String> names = new ArrayList<>();
        for (BettingSettings casino : this.casinos) {
            names.add(casino.name);
        }
        // Each row comes from item_casino with its name in casinoName. The settings button gets a
        // new listener every time the row is bound, because a recycled convertView would otherwise
        // keep the listener of its previous position.
        this.casinoList.setAdapter(new ArrayAdapter<String>(requireContext(), R.layout.item_casino, R.id.casinoName, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                row.findViewById(R.id.casinoSettingsButton).setOnClickListener(v -> open(R.id.nav_casino_settings, position));
                return row;
            }
        });
    }

    public void addCasino() {
        String name = this.nameInput.getText().toString().trim();
        // A name that is empty or only spaces is refused before anything is stored.
        if (name.length() == 0) {
            showMessage(getString(R.string.casino_name_missing));
            return;
        }
        BettingSettings casino = new BettingSettings();
        casino.name = name;
        casino.locationId = locationId();
        casino.locationName = this.locationSpinner.getSelectedItem().toString();
        casino.inputDate = DateUtil.now();
        // The reload after the field is cleared shows the new casino as the repository now holds
        // it.
        repository().insertCasino(casino);
        this.nameInput.setText("");
        loadCasinos();
    }

    /** Opens the table screen or the settings of the casino at this position. */
    public void open(int destinationId, int position) {
        Bundle arguments = new Bundle();
        // The casino's id, not its list position, is passed under "casino", so the target screen
        // can look up the stored casino.
        arguments.putLong("casino", this.casinos.get(position).id);
        NavigationUtil.findController(requireView()).navigate(destinationId, arguments, null);
    }
}
