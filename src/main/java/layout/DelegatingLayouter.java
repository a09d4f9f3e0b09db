package layout;

/**
 * A layouter that wraps another one, its delegate, and runs it as part of its own work.
 */
public interface DelegatingLayouter extends Layouter2
{
    /**
     * Returns the wrapped layouter, or null.
     */
    Layouter2 getDelegate();
}
