package app.compress;

/**
 * An image to compress; declared with the members its callers use so far.
 */
public abstract class SourceTask {
}
