// Stand-in for androidx.fragment.app.Fragment, built on android.app.Fragment and hosted by the
// activity's framework FragmentManager. The shrunk accessors the code calls keep their names:
// o (getString), p (getString with arguments), k (requireContext), i (getContext),
// P (requireActivity) and r (getViewLifecycleOwner).
package androidx.fragment.app;

import android.content.Context;
import android.view.View;

import androidx.activity.n_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment extends android.app.Fragment implements LifecycleOwner {

    private final Lifecycle lifecycle = new Lifecycle();
    private Lifecycle viewLifecycle;

    @Override
    public Lifecycle getLifecycle() {
        return this.lifecycle;
    }

    /** The owner whose lifecycle ends when the current view is destroyed. */
    public final LifecycleOwner getViewLifecycleOwner() {
        // AndroidX throws IllegalStateException when there is no view; this stub instead makes a
        // view lifecycle on demand, even before onCreateView or after onDestroyView.
        if (this.viewLifecycle == null) {
            this.viewLifecycle = new Lifecycle();
        }
        Lifecycle current = this.viewLifecycle;
        return () -> current;
    }

    public final LifecycleOwner r() {
        return this.getViewLifecycleOwner();
    }

    public final Context requireContext() {
        Context context = this.getContext();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    public final n_2 requireActivity() {
        // AndroidX returns FragmentActivity; here the host is cast to n_2, so any other activity
        // fails with ClassCastException.
        n_2 activity = (n_2) this.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final View requireView() {
        View view = this.getView();
        if (view == null) {
            throw new IllegalStateException("Fragment " + this + " did not return a View from onCreateView.");
        }
        return view;
    }

    public final String o(int resId) {
        return this.getString(resId);
    }

    public final String p(int resId, Object... formatArgs) {
        return this.getString(resId, formatArgs);
    }

    public final Context k() {
        return this.requireContext();
    }

    public final Context i() {
        return this.getContext();
    }

    public final Context P() {
        return this.requireActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.viewLifecycle != null) {
            this.viewLifecycle.destroy();
            this.viewLifecycle = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.lifecycle.destroy();
    }
}
