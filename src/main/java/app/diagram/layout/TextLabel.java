package app.diagram.layout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;
import layout.Hint;

/**
 * A line of text shown at a place its label model gives relative to its owner (a node or an edge).
 * The size follows the text and font; the place is computed each time it is asked for, so the label
 * moves with its owner. Text that starts with {@code <html>} is laid out and painted as HTML; its
 * links are followed through a {@link HyperlinkLayer}.
 */
public abstract class TextLabel {
    /**
     * One shared context with no transform, antialiasing and fractional metrics, so measured sizes
     * do not depend on the graphics a label is painted on.
     */
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    /** Space between the text and the label box, on each side. */
    static final double INSET = 2;

    private String text;
    private Font font = new Font("Dialog", Font.PLAIN, 12);
    private Color textColor = Color.black;
    private Color backgroundColor;
    private Color lineColor;
    private boolean visible = true;
    private boolean selected;
    byte position;
    /** The size policy of the "Fit" configuration: 1, 2 or 3 grow the label to its owner's width, height or both. */
    byte sizePolicy;
    /** Whether the text is drawn underlined; set by the sizer. */
    boolean underline;
    private LabelSizer sizer = Registry.defaultSizer;
    private Insets insets;
    /** The model that placed the label through a {@link LabelModelHandler}, and its layout (a Hint); null while the label model position places it. */
    Object placer;
    Hint placement;
    double width;
    double height;
    double ascent;
    /** The HTML layout of the text, or null for plain text. */
    private View html;
    /** The component HTML views take their font and colour from. */
    private static final JLabel HTML_HOST = new JLabel();

    protected TextLabel(String text, byte position) {
        this.position = position;
        setText(text);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null is stored as empty text, so the length checks in measuring and painting never meet
        // null.
        this.text = text == null ? "" : text;
        measure();
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
        measure();
    }

    private void measure() {
        // The sizer decides width and height; measureText is the measure by text and font alone.
        sizer.sizeLabel(this, FRC);
    }

    /** Sizes the label by its text and font alone. */
    void measureText() {
        // Cleared first, so text that is no longer HTML is not painted through an old layout.
        html = null;
        if (BasicHTML.isHTMLString(text)) {
            // The view takes its font and colour from the host when it is built, so both are set
            // beforehand.
            HTML_HOST.setFont(font);
            HTML_HOST.setForeground(textColor);
            html = BasicHTML.createHTMLView(HTML_HOST, text);
            // Spans are rounded up to whole pixels, then the inset is added on both sides: a span
            // of 37.2 gives 38 + 4 = 42.
            width = Math.ceil(html.getPreferredSpan(View.X_AXIS)) + 2 * INSET;
            height = Math.ceil(html.getPreferredSpan(View.Y_AXIS)) + 2 * INSET;
            return;
        }
        // Empty text still gets a box one font size tall: a 12 point font gives 4 wide and 16
        // high.
        if (text.length() == 0) {
            width = 2 * INSET;
            height = font.getSize2D() + 2 * INSET;
            ascent = font.getSize2D();
            return;
        }
        TextMetrics m = new TextMetrics(text, font, FRC);
        width = m.width + 2 * INSET;
        // Ascent 11.1 and descent 2.9 give a height of 18.
        height = m.ascent + m.descent + 2 * INSET;
        ascent = m.ascent;
    }

    /** Sizes the label by the sizer of the named label configuration (null: the default). */
    public void setConfiguration(String configuration) {
        sizer = Registry.getSizer(configuration);
        measure();
    }

    public void setSizePolicy(byte policy) {
        sizePolicy = policy;
        measure();
    }

    void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    /** The label's box in world coordinates. */
    public app.geom.Rect getBounds() {
        // Computed on each call from getX and getY, so it follows the owner.
        return new app.geom.Rect(getX(), getY(), width, height);
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    /** Places the label at the given layout of a label model, until a model position is set again. */
    public void setPlacement(Object placer, Object placement) {
        this.placer = placer;
        // A placement that is not a Hint fails here with a ClassCastException.
        this.placement = (Hint) placement;
    }

    public byte getModelPosition() {
        return position;
    }

    public void setModelPosition(byte position) {
        this.position = position;
        // Setting a model position drops the placer, so the position places the label again.
        placer = null;
        placement = null;
    }

    public Color getTextColor() {
        return textColor;
    }

    public void setTextColor(Color c) {
        textColor = c;
        // Measuring again rebuilds the HTML layout, which takes the text colour when it is built.
        measure();
    }

    /** Where the HTML layout lies, relative to the upper left corner inside the insets. */
    Rectangle htmlArea() {
        // The box less the inset on both sides, rounded up: a width of 42 gives 38.
        return new Rectangle(0, 0, (int) Math.ceil(width - 2 * INSET), (int) Math.ceil(height - 2 * INSET));
    }

    /** The HTML layout of the text, or null when the text is plain. */
    View getHtmlView() {
        return html;
    }

    public Color getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Color c) {
        backgroundColor = c;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color c) {
        lineColor = c;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    /** The label's box in world coordinates, as its model places it now. */
    public Rectangle2D getBox() {
        return new Rectangle2D.Double(getX(), getY(), width, height);
    }

    /** The node or edge the label belongs to; null while it has no owner. */
    public abstract Object getSubject();

    /** The realizer of the node the label belongs to; null for an edge label or a free label. */
    public NodeRealizer getOwnerSegment() {
        return this instanceof NodeLabel ? ((NodeLabel) this).getRealizer() : null;
    }

    /** The label's index among its owner's labels; -1 while it has no owner. */
    public int getLabelIndex() {
        // Labels are found by identity, by a scan over the owner's labels.
        if (this instanceof NodeLabel && ((NodeLabel) this).owner != null) {
            NodeRealizer r = ((NodeLabel) this).owner;
            for (int i = 0; i < r.labelCount(); i++) {
                if (r.getLabel(i) == this) {
                    return i;
                }
            }
        } else if (this instanceof EdgeLabel && ((EdgeLabel) this).owner != null) {
            EdgeRealizer r = ((EdgeLabel) this).owner;
            for (int i = 0; i < r.labelCount(); i++) {
                if (r.getLabel(i) == this) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Whether the label hangs under another label element rather than directly under its node or
     * edge. Labels of this view are never nested, so a hit on one may stand for its node.
     */
    public boolean hasParent() {
        return false;
    }

    public abstract double getX();

    public abstract double getY();

    public boolean contains(double x, double y) {
        // Invisible labels take no hits, whatever the sizer says.
        return visible && sizer.containsPoint(this, x, y);
    }

    public void paint(Graphics2D g) {
        // Empty text paints nothing, not even the background or the selection frame.
        if (!visible || text.length() == 0) {
            return;
        }
        Rectangle2D box = getBox();
        // The caller's colour and font are saved here and put back at the end.
        Color c = g.getColor();
        Font f = g.getFont();
        if (backgroundColor != null) {
            g.setColor(backgroundColor);
            g.fill(box);
        }
        if (lineColor != null || selected) {
            // Selection draws a red frame in place of the line colour.
            g.setColor(selected ? Color.red : lineColor);
            g.draw(box);
        }
        g.setColor(textColor);
        g.setFont(font);
        if (html != null) {
            // A copy takes the translation, so the caller's graphics keeps its transform; it is
            // disposed after use.
            Graphics2D hg = (Graphics2D) g.create();
            hg.translate(box.getX() + INSET, box.getY() + INSET);
            html.paint(hg, htmlArea());
            hg.dispose();
        } else {
            // The baseline lies the top inset plus the ascent below the box's top.
            g.drawString(text, (float) (box.getX() + INSET), (float) (box.getY() + INSET + ascent));
            if (underline) {
                // The underline runs one pixel below the baseline, across the box less its insets.
                g.draw(new java.awt.geom.Line2D.Double(box.getX() + INSET, box.getY() + INSET + ascent + 1,
                        box.getMaxX() - INSET, box.getY() + INSET + ascent + 1));
            }
        }
        g.setFont(f);
        g.setColor(c);
    }
}
