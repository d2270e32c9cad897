package binding;

import android.view.LayoutInflater;
import android.view.View;

import com.galnerex.belsator.predictor.R;

/**
 * The one-field dialog of the table screen (dialog_note): the name of a table to add.
 */
public final class NoteDialogBinding {

    public final View root;
    public final View nameInput;

    private NoteDialogBinding(View root) {
        this.root = root;
        this.nameInput = root.findViewById(R.id.nameInput);
    }

    public static NoteDialogBinding inflate(LayoutInflater inflater) {
        return new NoteDialogBinding(inflater.inflate(R.layout.dialog_note, null, false));
    }
}
