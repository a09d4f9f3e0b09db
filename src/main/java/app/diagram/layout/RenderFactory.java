package app.diagram.layout;

/**
 * A graph renderer that has an element order for views taller than wide (vertical) and one for
 * wider views (horizontal); hit tests use the one that fits the view.
 */
public interface RenderFactory {
    ElementOrder getVertical();

    ElementOrder getHorizontal();
}
