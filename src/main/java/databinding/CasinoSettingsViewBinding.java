/*
 * Inflates the casino settings layout and finds its views once, so a screen can reach the mode
 * radios, the two pattern lists and the two add buttons as typed fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galnerex.belsator.predictor.R;

/**
 * Views of fragment_casino_settings.xml: the four player-mode radios (ids red, green, gold and blue,
 * the ones SettingsViewClickListener tells apart), the two pattern lists and their add buttons.
 */
public final class CasinoSettingsViewBinding {

    public final View root;
    public final RadioButton modeOneRadio;
    public final RadioButton modeTwoRadio;
    public final RadioButton modeThreeRadio;
    public final RadioButton modeFourRadio;
    public final RecyclerView bigSmallPatternList;
    public final RecyclerView oddEvenPatternList;
    public final View addBigSmallButton;
    public final View addOddEvenButton;

    private CasinoSettingsViewBinding(View root) {
        this.root = root;
        // Order of the mode radios: modeOne is red, modeTwo green, modeThree gold and modeFour
        // blue.
        this.modeOneRadio = root.findViewById(R.id.red);
        this.modeTwoRadio = root.findViewById(R.id.green);
        this.modeThreeRadio = root.findViewById(R.id.gold);
        this.modeFourRadio = root.findViewById(R.id.blue);
        this.bigSmallPatternList = root.findViewById(R.id.bigSmallPatternList);
        this.oddEvenPatternList = root.findViewById(R.id.oddEvenPatternList);
        this.addBigSmallButton = root.findViewById(R.id.addBigSmallButton);
        this.addOddEvenButton = root.findViewById(R.id.addOddEvenButton);
    }

    public View getRoot() {
        return this.root;
    }

    /**
     * With attachToRoot true, inflate returns container itself, so root is the container and the
     * ids are found inside it.
     */
    public static CasinoSettingsViewBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return new CasinoSettingsViewBinding(inflater.inflate(R.layout.fragment_casino_settings, container, attachToRoot));
    }
}
