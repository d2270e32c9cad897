package base;

import android.app.AlertDialog;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import core.BaseActivity;

/**
 * A screen that shows its title in the activity's toolbar and tells the user things by a toast or
 * a dialog.
 */
public class BaseFragment extends Fragment {

    public TextView titleView;
    public Spinner spinnerFirst;
    public Spinner spinnerSecond;
    public Spinner spinnerThird;
    public DrawerLayout drawerLayout;

    /** Takes the toolbar views and the drawer from the activity. */
    public final void initViews() {
        BaseActivity activity = (BaseActivity) requireActivity();
        this.titleView = activity.titleView;
        this.spinnerFirst = activity.spinnerFirst;
        this.spinnerSecond = activity.spinnerSecond;
        this.spinnerThird = activity.spinnerThird;
        this.drawerLayout = activity.drawerLayout;
    }

    public final void showMessage(String message) {
        Toast.makeText(this.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public final void showDialog(String title, String message) {
        new AlertDialog.Builder(this.getContext())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
