/*
 * Billing screen whose behaviour comes from BillingBaseFragment; it adds only the public
 * no-argument constructor.
 */
package com.galnerex.belsator.predictor.ui.setting;

import app.listener.BillingBaseFragment;

public class BelsatorBillingFragment extends BillingBaseFragment {
    public BelsatorBillingFragment() {
        // Required empty public constructor
    }
}
