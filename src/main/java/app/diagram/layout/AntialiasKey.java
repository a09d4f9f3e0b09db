package app.diagram.layout;

import java.awt.RenderingHints;

/**
 * The rendering-hint key under which AntialiasCycler keeps the anti-aliasing level of a graphics
 * context; its values are AntialiasLevel objects.
 */
final class AntialiasKey extends RenderingHints.Key {
    AntialiasKey() {
        // Key numbers must be unique among keys of this class, so create only one instance.
        super(6002);
    }

    public boolean isCompatibleValue(Object val) {
        return val instanceof AntialiasLevel;
    }
}
