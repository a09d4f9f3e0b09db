package app.diagram.layout;

/**
 * A node painter that can draw a node's state (such as a group's open or closed state) as a style.
 */
public interface StateStyleAware {
    /**
     * Whether the state is drawn as a style at present.
     */
    boolean isStateStyled();

    void setStateStyled(boolean enabled);
}
