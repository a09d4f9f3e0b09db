/*
 * Callback invoked with the Attributes of each visited item.
 */
package app.diagram.layout;

import app.reflect.Attributes;

interface NodeVisitor {
    void visit(Attributes att);
}
