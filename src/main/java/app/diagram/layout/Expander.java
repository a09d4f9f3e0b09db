package app.diagram.layout;

/**
 * One step-wise part of a walk: each call goes on until the walk's output holds something to take
 * or the part is done.
 */
interface Expander {
    /** Whether the part is done. */
    boolean advance();
}
