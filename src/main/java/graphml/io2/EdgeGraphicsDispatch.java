package graphml.io2;

import org.w3c.dom.Element;

/**
 * Attaches an edge graphics reader to elements declared as edge graphics.
 */
class EdgeGraphicsDispatch implements ElementProcessor {
    private final GraphMLHandlerSet owner;

    EdgeGraphicsDispatch(GraphMLHandlerSet owner) {
        this.owner = owner;
    }

    public void process(ProcessContext context) {
        // A fresh reader is built for every element, even skipped ones; it is attached only when
        // the element is not skipped and its "yfiles.type" attribute is "edgegraphics".
        Element elem = context.getElement();
        EdgeGraphicsReader reader = new EdgeGraphicsReader();
        if (!context.isSkipped() && reader.isEdgeGraphics(elem)) {
            context.attach(reader);
        }
    }

}
