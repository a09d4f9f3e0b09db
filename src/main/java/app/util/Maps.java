package app.util;

import app.reflect.NodeMapping;
import graph.edit.DataMapFactory;

/**
 * Makes data maps that live outside a graph.
 */
public final class Maps {
    private Maps() {
    }

    /** A map for any keys, hashed. */
    public static NodeMapping createMapper() {
        return DataMapFactory.createNodeMapping();
    }
}
