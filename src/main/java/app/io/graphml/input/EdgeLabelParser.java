package app.io.graphml.input;

import app.diagram.layout.EdgeLabel;
import graphml.io2.ParseContext;

import org.w3c.dom.Element;

/** Reads an edge label element into an edge label. */
public interface EdgeLabelParser {
  EdgeLabel parseEdgeLabel(Element element, ParseContext context);
}
