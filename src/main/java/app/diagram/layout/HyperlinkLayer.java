package app.diagram.layout;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

/**
 * A view mode that follows links in HTML labels: a click on a link of a label tells each
 * hyperlink listener, with an {@link ElementHyperlinkEvent} whose source is the view and whose
 * target is the label.
 */
public class HyperlinkLayer extends ViewMode {
    private final ArrayList listeners = new ArrayList();

    public void addHyperlinkListener(HyperlinkListener l) {
        listeners.add(l);
    }

    public void removeHyperlinkListener(HyperlinkListener l) {
        listeners.remove(l);
    }

    public void mouseClicked(double x, double y) {
        HitInfo hit = getHitInfo(x, y);
        // Only a label laid out as HTML can hold links; any other hit ends the click.
        if (!hit.isLabelHit() || hit.getLabel().getHtmlView() == null) {
            return;
        }
        TextLabel label = hit.getLabel();
        HyperlinkEvent link = linkAt(label, x, y);
        if (link == null) {
            return;
        }
        MouseEvent click = view.getLastMouseEvent();
        // Copied to an array, so a listener may add or remove listeners while it is being told.
        Object[] all = listeners.toArray();
        for (int i = 0; i < all.length; i++) {
            // Each listener gets its own forwarder, carrying the click and the label, for the same
            // activation.
            new HyperlinkForwarder(this, (HyperlinkListener) all[i], click, label).hyperlinkUpdate(link);
        }
    }

    /** The activation of the link under world point (x, y) of the label; null if no link is there. */
    static HyperlinkEvent linkAt(TextLabel label, double x, double y) {
        View root = label.getHtmlView();
        Rectangle2D box = label.getBox();
        // In the layout's own coordinates, as the label paints it.
        x -= box.getX() + TextLabel.INSET;
        y -= box.getY() + TextLabel.INSET;
        Rectangle area = label.htmlArea();
        // The view is sized to the label's area before mapping, so its line breaks match the
        // painted text.
        root.setSize(area.width, area.height);
        Position.Bias[] bias = new Position.Bias[1];
        int pos = root.viewToModel((float) x, (float) y, area, bias);
        HTMLDocument doc = (HTMLDocument) root.getDocument();
        // The position found is the nearest caret place: the character on either side may be the
        // one under the point.
        for (int p = Math.max(0, pos - 1); p <= pos; p++) {
            try {
                // The shape of the single character from p to p + 1; a point outside it does not
                // hit that character.
                Shape s = root.modelToView(p, Position.Bias.Forward, p + 1, Position.Bias.Backward, area);
                if (s == null || !s.getBounds2D().contains(x, y)) {
                    continue;
                }
            } catch (BadLocationException e) {
                continue;
            }
            Element element = doc.getCharacterElement(p);
            AttributeSet anchor = (AttributeSet) element.getAttributes().getAttribute(HTML.Tag.A);
            if (anchor == null || anchor.getAttribute(HTML.Attribute.HREF) == null) {
                continue;
            }
            String href = (String) anchor.getAttribute(HTML.Attribute.HREF);
            URL url;
            try {
                // A relative href resolves against the document base. If no URL can be formed, the
                // event still carries the href, with a null URL.
                url = new URL(doc.getBase(), href);
            } catch (MalformedURLException e) {
                url = null;
            }
            return new HyperlinkEvent(label, HyperlinkEvent.EventType.ACTIVATED, url, href, element);
        }
        return null;
    }
}
