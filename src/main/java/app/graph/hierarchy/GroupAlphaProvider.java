package app.graph.hierarchy;

/**
 * Gives the opacity with which a group's state style is drawn (1 full, 0 not at all).
 */
public interface GroupAlphaProvider {
    /**
     * The 0 to 1 range is a contract only; nothing here clamps it.
     */
    float getAlpha();
}
