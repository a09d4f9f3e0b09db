package app.diagram.layout;

import java.net.URL;

import javax.swing.event.HyperlinkEvent;
import javax.swing.text.Element;

/**
 * Diagram hyperlink event.
 */
public class ElementHyperlinkEvent extends HyperlinkEvent
{
    /** Invoked hyperlink target. */
    private final TextLabel target;
    
    /**
     * Constructs an ElementHyperlinkEvent object.
     *
     * @param source element that invoked link click
     * @param type event type
     * @param currentURL current url
     * @param description hyperlink description text
     * @param sourceElement element where resource is displayed
     * @param target hyperlink target
     */
    public ElementHyperlinkEvent(Object source, HyperlinkEvent.EventType type, URL currentURL, String description, Element sourceElement, TextLabel target)
    {
        // The target is stored beside the standard hyperlink fields and can be read only through
        // getTarget.
        super(source, type, currentURL, description, sourceElement);
		this.target = target;
    }

    /**
     * Gets hyperlink target.
     *
     * @return invoked hyperlink target
     */
    public TextLabel getTarget()
    {
        return target;
    }
    
    /**
     * Returns diagram object that invoked event.
     *
     * @param source hyperevent source
     * @return graph view object that invoked hyperlink
     */
    public static Graph2DView getView(Object source)
    {
        // The lookup is left entirely to Graph2DView.forSource; this adds nothing to it.
        return Graph2DView.forSource(source);
    }
}
