package watcher;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;

/**
 * Groups the digits of an amount in thousands while it is typed: 1234567 reads 1,234,567.
 * enabled is off while the watcher writes the grouped text itself.
 */
public final class GroupingTextWatcher implements TextWatcher {

    public boolean enabled;
    public EditText editText;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String digits = editable.toString().replaceAll("[^0-9]", "");
        if (!this.enabled || digits.length() == 0) {
            return;
        }
        String grouped = new DecimalFormat("#,###").format(Long.parseLong(digits));
        if (!grouped.equals(editable.toString())) {
            this.enabled = false;
            this.editText.setText(grouped);
            this.editText.setSelection(grouped.length());
            this.enabled = true;
        }
    }
}
