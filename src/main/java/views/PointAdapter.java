package views;

import androidx.core.view.MenuProvider;

/**
 * A screen's part of the activity's options menu.
 */
public interface PointAdapter extends MenuProvider {
}
