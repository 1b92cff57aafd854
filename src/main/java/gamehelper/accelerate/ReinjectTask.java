package gamehelper.accelerate;

/**
 * Asks its owner to inject again; declared with the members its callers use so far.
 */
public final class ReinjectTask {
    /**
     * Null until a caller sets it.
     */
    public Owner owner;

    public interface Owner {
        void reinject();
    }
}
