package app.diagram.layout;

/**
 * Maps a render context to a MappedView.
 */
public interface hh
{
    public MappedView map( RenderContext context);
}
