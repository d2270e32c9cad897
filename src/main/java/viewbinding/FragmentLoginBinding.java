/*
 * Binds the views of the login layout. inflate inflates the layout, casts its root to a ScrollView
 * and looks up each input and button by id once. Screens then use these fields instead of calling
 * findViewById again.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import com.galnerex.casino.R;

/**
 * Views of fragment_login.xml.
 */
public final class FragmentLoginBinding {

    public final ScrollView root;
    public final EditText emailInput;
    public final EditText passwordInput;
    public final EditText passwordConfirmInput;
    public final EditText nicknameInput;
    public final Button loginButton;
    public final Button registerButton;
    public final Button accountButton;
    public final Button keyButton;

    /**
     * findViewById returns null when an id is missing from the layout, so a missing view leaves
     * its field null instead of failing here.
     */
    private FragmentLoginBinding(ScrollView root) {
        this.root = root;
        this.emailInput = root.findViewById(R.id.email_input);
        this.passwordInput = root.findViewById(R.id.password_input);
        this.passwordConfirmInput = root.findViewById(R.id.password_confirm_input);
        this.nicknameInput = root.findViewById(R.id.nickname_input);
        this.loginButton = root.findViewById(R.id.login_button);
        this.registerButton = root.findViewById(R.id.register_button);
        this.accountButton = root.findViewById(R.id.account_button);
        this.keyButton = root.findViewById(R.id.key_button);
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        // When attachToRoot is true and a container is given, LayoutInflater returns the
        // container. The cast and the lookups then act on the container rather than on the layout
        // root.
        return new FragmentLoginBinding((ScrollView) inflater.inflate(R.layout.fragment_login, container, attachToRoot));
    }
}
