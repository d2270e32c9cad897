/*
 * Shows the member's subscription end date and starts a purchase of the "subscription" product on
 * a tap, then writes whether it was bought. onCreateView has to run before onStart and
 * onPurchaseResult, because both write into the two text views that it looks up.
 */
package app.listener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import billing.BillingService;

import com.galnerex.belsator.predictor.R;

import config.AppConfig;
import util.ViewUtil;

/**
 * The subscription screen: the member's term, in the drawer header's form, and the subscription
 * offered through the app store's billing service, whose answer the screen shows.
 */
public class BillingBaseFragment extends Fragment implements View.OnClickListener, BillingService.PurchaseListener {

    public static final String PRODUCT_ID = "subscription";

    public TextView termText;
    public TextView answerText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_billing, container, false);
        this.termText = root.findViewById(R.id.billing_term);
        this.answerText = root.findViewById(R.id.billing_answer);
        root.findViewById(R.id.billing_subscribe).setOnClickListener(this);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so a changed expiry date in AppConfig shows when the screen
        // comes back.
        this.termText.setText(ViewUtil.formatTerm(AppConfig.expiryDate));
    }

    @Override
    public void onClick(View view) {
        // The fragment itself is passed as the PurchaseListener, and its onPurchaseResult shows
        // the outcome.
        BillingService.purchase(PRODUCT_ID, this);
    }

    @Override
    public void onPurchaseResult(String productId, boolean purchased) {
        // productId is not checked, so any result delivered here replaces the answer text.
        this.answerText.setText(purchased ? R.string.billing_purchased : R.string.billing_not_purchased);
    }
}
