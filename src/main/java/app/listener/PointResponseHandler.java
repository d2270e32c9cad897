/*
 * Receives server replies for the points screen and updates it by action code. Code 0 fills in
 * account info, 1 handles a point spend, 3 handles adding a referrer, and any other value handles
 * removing one. A positive resultCode means success in every handler, and some handlers also react
 * to a specific zero or negative code. On error, action 0 does nothing while the others re-enable
 * their button.
 */
package app.listener;

import android.view.View;

import com.galnerex.casino.ui.PointFragment;
import com.galnerex.belsator.predictor.R;

import java.util.ArrayList;
import java.util.List;

import network.ResponseCallback;
import model.DepthMemberEntry;
import common.DateUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PointResponseHandler implements ResponseCallback {
    public final PointFragment fragment;
    public final int action;

    public PointResponseHandler(
        final PointFragment fragment,
        final int action
    ) {
        this.fragment = fragment;
        this.action = action;
    }

    /**
     * Shows the referrer if one exists, then the total points and the list of entries. A
     * non-positive code leaves the screen unchanged.
     */
    private final void onInfoResponse(final PointFragment pointFragment, final JSONObject response) {
        try {
            final int resultCode = response.getInt("resultCode");
            if(resultCode > 0) {
                // JSONObject.getString throws when the key is absent, which skips the rest of this
                // update through the catch.
                final String email = response.getString("referrer");

                if(!DateUtil.isEmpty(email)) {
                    pointFragment.referrer = email;
                    pointFragment.binding.referrerInput.setText(
                        pointFragment.referrer
                    );
                    // Locking the field and relabelling the button as delete means the next press
                    // offers removal, since the click handler checks the fragment's referrer.
                    pointFragment.binding.referrerInput.setEnabled(false);
                    pointFragment.binding.referrerButton.setText(R.string.delete);
                }

                final Double totalPointValue = response.optDouble("totalPointValue");
                pointFragment.binding.totalPointText.setText(totalPointValue.toString());

                // optJSONArray returns null when the key is absent. An absent or empty list leaves
                // view visibility alone and the adapter keeps its previous items.
                final JSONArray list = response.optJSONArray("list");
                final List<DepthMemberEntry> containerSet = new ArrayList<DepthMemberEntry>();
                if(list != null &&
                list.length() > 0) {
                    pointFragment.binding.emptyView.setVisibility(View.GONE);
                    pointFragment.binding.listView.setVisibility(View.VISIBLE);

                    for(int i = 0; i < list.length(); i++) {
                        final JSONObject depthMember = list.getJSONObject(i);
                        final DepthMemberEntry container = new DepthMemberEntry();

                        container.depthMemberEmail = depthMember.optString("depthMemberEmail", "");
                        container.depthNickname = depthMember.optString("depthNickname", "");
                        container.pointValue = depthMember.optDouble("pointValue", 0);
                        container.totalPointValue = depthMember.optDouble("totalPointValue", 0);
                        // Missing fields fall back to empty strings, 0, or the current date and
                        // time for inputDate.
                        container.inputDate = depthMember.optString("inputDate", DateUtil.now());

                        containerSet.add(container);
                    }

                    pointFragment.adapter.items = containerSet;
                    pointFragment.adapter.refresh();
                }
            }
        } catch(final Exception ex) {
        }
    }

    private final void onReferrerFailure(final PointFragment pointFragment) {
        pointFragment.binding.referrerButton.setEnabled(true);
    }

    /**
     * Re-enables the button first, so it is usable whatever the result or any parsing failure.
     */
    private final void onReferrerAddResponse(final PointFragment pointFragment, final JSONObject response) {
        pointFragment.binding.referrerButton.setEnabled(true);

        try {
            final int resultCode = response.getInt("resultCode");

            // A code of 0 shows the member-not-found dialog; negative codes show nothing.
            if(resultCode > 0) {
                // Takes the referrer from the input field rather than the response, so the field's
                // text at reply time is what gets recorded.
                pointFragment.referrer = pointFragment.binding.referrerInput.getText().toString();
                pointFragment.binding.referrerInput.setEnabled(false);
                pointFragment.binding.referrerButton.setText(R.string.delete);

                pointFragment.showDialog(
                    pointFragment.o(R.string.add_referrer),
                    pointFragment.o(R.string.add_success)
                );
            } else if(resultCode == 0)
                pointFragment.showDialog(
                    pointFragment.o(R.string.add_referrer),
                    pointFragment.o(R.string.member_not_found)
                );
        } catch(final Exception ex) {
        }
    }

    private final void onPointUseFailure(final PointFragment pointFragment) {
        pointFragment.binding.useButton.setEnabled(true);
    }

    /**
     * Re-enables the button first. A code of -2 shows the insufficient-points message, and other
     * non-positive codes show nothing.
     */
    private final void onPointUseResponse(final PointFragment pointFragment, final JSONObject response) {
        pointFragment.binding.useButton.setEnabled(true);

        try {
            final int resultCode = response.getInt("resultCode");

            if(resultCode > 0) {
                pointFragment.showMessage(pointFragment.p(
                    R.string.point_send_success,
                    pointFragment.binding.pointSpinner.getSelectedItem().toString()
                ));

                // Reloads the screen so the new total and list come from the server.
                pointFragment.reload();
            } else if(resultCode == -2)
                pointFragment.showMessage(pointFragment.o(R.string.point_insufficient));
        } catch(final Exception ex) {
        }
    }

    /**
     * Re-enables the button first, whatever the result.
     */
    private final void onReferrerRemoveResponse(final PointFragment pointFragment, final JSONObject response) {
        pointFragment.binding.referrerButton.setEnabled(true);

        try {
            final int resultCode = response.getInt("resultCode");

            if(resultCode > 0) {
                // Clearing referrer to null makes the click handler treat the next press as an
                // add.
                pointFragment.referrer = null;
                pointFragment.binding.referrerInput.setEnabled(true);
                pointFragment.binding.referrerInput.setText("");
                pointFragment.binding.referrerButton.setText(R.string.add);

                pointFragment.showDialog(
                    pointFragment.o(R.string.add_referrer),
                    pointFragment.o(R.string.remove_success)
                );
            }
        } catch(final Exception ex) {
        }
    }

    /**
     * Action 0 ignores errors; 1 re-enables the use button; 3 and every other value re-enable the
     * referrer button.
     */
    @Override
    public final void onError() {
        switch(action) {
            case 0: {
                break;
            }
            case 1: {
                final PointFragment pointFragment = fragment;
                onPointUseFailure(pointFragment);

                break;
            }
            case 3: {
                final PointFragment pointFragment = fragment;
                onReferrerFailure(pointFragment);

                break;
            }
            default: {
                final PointFragment pointFragment = fragment;
                onReferrerFailure(pointFragment);

                break;
            }
        }
    }

    /**
     * The numbering differs from PointRequestTask: here 1 is the spend reply and 3 the
     * referrer-add reply, so callers must construct this handler with these codes.
     */
    @Override
    public final void onResponse(final JSONObject response) {
        switch(action) {
            case 0: {
                final PointFragment pointFragment = fragment;
                onInfoResponse(pointFragment, response);

                break;
            }
            case 1: {
                final PointFragment pointFragment = fragment;
                onPointUseResponse(pointFragment, response);

                break;
            }
            case 3: {
                final PointFragment pointFragment = fragment;
                onReferrerAddResponse(pointFragment, response);

                break;
            }
            default: {
                final PointFragment pointFragment = fragment;
                onReferrerRemoveResponse(pointFragment, response);

                break;
            }
        }
    }
}
