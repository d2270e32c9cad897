// Stand-in for androidx.lifecycle.LifecycleOwner: something whose lifecycle others can follow.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
