// Stand-in for androidx.savedstate.SavedStateRegistryController; b is its registry.
package androidx.savedstate;

public class SavedStateRegistryController {
    public final SavedStateRegistry b = new SavedStateRegistry();
}
