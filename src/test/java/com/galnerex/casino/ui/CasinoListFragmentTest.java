/*
 * Walks the casino list screen from end to end with a fresh repository and a signed-in email. It
 * adds a casino under a chosen location, filters the list by location, opens the casino's table
 * and settings screens, and deletes it after a confirmation. Before each read of the current
 * fragment, shown idles the main looper so pending transactions and listener callbacks have run.
 */
package com.galnerex.casino.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.galnerex.belsator.predictor.MainActivity;
import com.galnerex.belsator.predictor.R;
import com.galnerex.belsator.predictor.ui.home.TableFragment;
import com.galnerex.belsator.predictor.ui.home.TableFragmentTest;
import com.galnerex.belsator.predictor.ui.setting.BelsatorCasinoSettingsFragment;

import app.belsator.db.BelsatorRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CasinoListFragmentTest {

    MainActivity activity;

    Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.nav_host_fragment_content_main);
    }

    @Test
    public void casinosAreAddedByLocationOpenedAndDeleted() {
        BelsatorRepository.instance = null;
        // Signed in: the table screen opens only for a member.
        TableFragmentTest.store("email", "ann@example.com");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.navigationListener.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.nav_casinos));
        CasinoListFragment list = (CasinoListFragment) shown();
        assertEquals("Casinos", activity.titleView.getText().toString());

        list.getView().findViewById(R.id.addCasinoButton).performClick();
        // With no name entered, the first add is refused with a toast.
        assertEquals("Enter the casino's name.", ShadowToast.getTextOfLatestToast());
        // Spinner position 2 is the location stored with id 3 and named Singapore, as the asserts
        // below show; idling lets the selection listener reload the list.
        list.locationSpinner.setSelection(2);
        shown();
        ((EditText) list.getView().findViewById(R.id.casinoNameInput)).setText("Marina Bay");
        list.getView().findViewById(R.id.addCasinoButton).performClick();
        ListView casinos = list.casinoList;
        assertEquals(1, casinos.getAdapter().getCount());
        assertEquals("Marina Bay", casinos.getAdapter().getItem(0));
        assertEquals(3L, (long) list.casinos.get(0).locationId);
        assertEquals("Singapore", list.casinos.get(0).locationName);
        // The list shows only the casinos of the selected location, so position 0 shows none.
        list.locationSpinner.setSelection(0);
        shown();
        assertEquals(0, casinos.getAdapter().getCount());
        list.locationSpinner.setSelection(2);
        shown();

        long id = list.casinos.get(0).id;
        // Tapping a row opens the table screen on that casino's settings.
        shadowOf(casinos).performItemClick(0);
        TableFragment table = (TableFragment) shown();
        assertEquals(id, (long) table.bettingSettings.id);
        activity.onBackPressed();
        // list is read again after going back, since the fragment shown is looked up in the
        // container anew.
        list = (CasinoListFragment) shown();
        // The row view is built from the adapter to reach its settings button.
        list.casinoList.getAdapter().getView(0, null, list.casinoList).findViewById(R.id.casinoSettingsButton).performClick();
        assertEquals(id, (long) ((BelsatorCasinoSettingsFragment) shown()).casino.id);
        activity.onBackPressed();
        list = (CasinoListFragment) shown();

        // The long-click listener is called directly for position 0; confirming removes the casino
        // from both the list and the repository.
        list.casinoList.getOnItemLongClickListener().onItemLongClick(list.casinoList, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shown();
        assertEquals(0, list.casinoList.getAdapter().getCount());
        assertTrue(BelsatorRepository.getInstance().getCasinosByLocation(3).isEmpty());
    }
}
