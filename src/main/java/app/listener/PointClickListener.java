/*
 * Handles two buttons on the points screen by action code. Code 0 offers to add or remove a
 * referrer, depending on whether one is already set. Any other value offers to spend the selected
 * points. Neither sends anything itself: each only validates and shows a confirmation dialog whose
 * listener, held by the fragment, does the work.
 */
package app.listener;

import android.view.View;

import com.galnerex.casino.ui.PointFragment;
import com.galnerex.belsator.predictor.R;

import util.ViewUtil;
import common.DateUtil;

public final class PointClickListener implements View.OnClickListener {
    public final PointFragment fragment;
    public final int action;

    public PointClickListener(
        final PointFragment fragment,
        final int action
    ) {
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * An empty referrer on the fragment means none is set, so the button offers to add the address
     * typed in. Otherwise it offers to remove the current one.
     */
    private final void onReferrerClick(final PointFragment pointFragment) {
        if(DateUtil.isEmpty(pointFragment.referrer)) {
            final String email = pointFragment.binding.referrerInput.getText().toString();

            // An empty or invalid address shows a dialog and asks nothing further.
            if(DateUtil.isEmpty(email) ||
            !DateUtil.isEmail(email)) {
                pointFragment.showDialog(
                    pointFragment.o(R.string.add_referrer),
                    pointFragment.o(R.string.mail_error)
                );

                return;
            }

            // The confirmation dialog's positive action is addReferrerListener. It has no negative
            // listener.
            ViewUtil.showConfirmDialog(
                pointFragment.o(R.string.add_referrer),
                pointFragment.p(R.string.add_referrer_question, email),
                pointFragment.addReferrerListener,
                null,
                pointFragment.k()
            );
        } else
            ViewUtil.showConfirmDialog(
                pointFragment.o(R.string.add_referrer),
                pointFragment.p(R.string.remove_referrer_question, pointFragment.referrer),
                pointFragment.removeReferrerListener,
                null,
                pointFragment.k()
            );
    }

    /**
     * Parses both the selected spinner item and the displayed total as doubles. With 50 selected
     * and 30.0 shown, the spend is refused before any dialog appears.
     */
    private final void onPointUseClick(final PointFragment pointFragment) {
        final String amount = pointFragment.binding.pointSpinner.getSelectedItem().toString();
        final String currentValueString = pointFragment.binding.totalPointText.getText().toString();

        if(Double.parseDouble(amount) > Double.parseDouble(currentValueString)) {
            pointFragment.showMessage(pointFragment.o(R.string.point_insufficient));

            return;
        }

        ViewUtil.showConfirmDialog(
            pointFragment.o(R.string.add_referrer),
            pointFragment.p(R.string.credit_add_question, amount),
            pointFragment.usePointListener,
            null,
            pointFragment.k()
        );
    }

    @Override
    public final void onClick(final View view) {
        switch(action) {
            case 0: {
                onReferrerClick(fragment);

                break;
            }
            default: {
                onPointUseClick(fragment);

                break;
            }
        }
    }
}
