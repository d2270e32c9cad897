// Stand-in for androidx.appcompat.app.AppCompatActivity: o(..) is the shrunk name of
// setSupportActionBar and m() of getSupportActionBar, both on the framework action bar.
package androidx.appcompat.app;

import androidx.activity.n_2;
import androidx.appcompat.widget.Toolbar;

public class AppCompatActivity extends n_2 {

    public final void o(Toolbar toolbar) {
        this.setActionBar(toolbar);
    }

    public final ActionBar m() {
        return new ActionBar(this.getActionBar());
    }
}
