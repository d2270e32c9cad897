package callback;

/**
 * A listener that a holder keeps for its owner.
 */
public interface Callback {
}
