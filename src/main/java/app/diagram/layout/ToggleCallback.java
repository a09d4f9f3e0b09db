package app.diagram.layout;

/**
 * Switches something off while work runs, and back to its former state afterwards.
 */
interface ToggleCallback {
    void disable();

    /**
     * Brings back the state that disable switched off.
     */
    void apply();
}
