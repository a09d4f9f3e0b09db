/*
 * A serializable holder of one package-visible name field and nothing else.
 */
package app.diagram.layout;

import java.io.Serializable;

final class NamedValue implements Serializable
{
    String name;
}
