package app.diagram.layout;

/**
 * An anti-aliasing level kept on a graphics context by AntialiasCycler; above zero means on.
 */
final class AntialiasLevel {
    final int level;

    /**
     * Any int is accepted; no range is checked here.
     */
    AntialiasLevel(int level) {
        this.level = level;
    }
}
