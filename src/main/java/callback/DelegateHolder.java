package callback;

/**
 * Holds the delegate that a listener works on. Listeners made from the same holder are equal.
 */
public final class DelegateHolder {
    public final Object delegate;

    public DelegateHolder(Object delegate) {
        this.delegate = delegate;
    }
}
