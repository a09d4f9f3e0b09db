/*
 * A value whose only behaviour is this fixed description text.
 */
package app.diagram.layout;

final class RectPaintingMode
{
    public String toString()
    {
        return "sloppy rect painting off";
    }
}
