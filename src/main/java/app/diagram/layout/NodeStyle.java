package app.diagram.layout;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Graphics2D;

import javax.swing.Icon;

/**
 * A node label that shows an icon (such as a group's state icon) instead of text when one is set,
 * with the style values its painters set and compare. It sits at the top of its node by default.
 */
public class NodeStyle extends NodeLabel {
    private Icon icon;
    private byte shape;
    private int lineWidth;
    private byte fillStyle;
    private byte borderStyle;
    private double opacity = 1.0;
    // Style values that no painter sets yet; painters compare them with a default style.
    private int fillIndex;
    private int borderWidth;
    private byte labelAlignment;
    private Object labelModel;
    private Object customShape;
    private Object labelMargins;
    private Object handle;
    private Object customPaint;
    private int labelPlacement;
    private double labelRotation;
    private Object filter;
    private Object labelInsets;
    private Object labelPadding;
    private Object customData;
    private byte alignment;

    public NodeStyle() {
        // Unlike a plain node label, which starts at CENTER.
        setModelPosition(TOP);
    }

    /** Places the style on the given realizer, or on none. */
    public void setOwner(NodeRealizer owner) {
        setRealizer(owner);
    }

    public Icon getIcon() {
        return icon;
    }

    /** With an icon the style takes the icon's size; without, its text's. */
    public void setIcon(Icon icon) {
        this.icon = icon;
        // An icon sets width and height directly, overriding the text's size.
        if (icon != null) {
            width = icon.getIconWidth();
            height = icon.getIconHeight();
        } else {
            // Setting the same text again makes the label measure it, giving back the text's size.
            setText(getText());
        }
    }

    public void paint(Graphics2D g) {
        // Fully transparent styles paint nothing and skip the composite work.
        if (!isVisible() || opacity <= 0) {
            return;
        }
        // Saved here and restored after painting, so the transparency does not leak into later
        // painting.
        Composite c = g.getComposite();
        // Only values strictly between 0 and 1 reach getInstance, which rejects alpha outside 0 to
        // 1. Opacity above 1 paints opaque.
        if (opacity < 1) {
            g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) opacity));
        }
        if (icon != null) {
            // The icon is drawn at the label's position rounded to whole pixels.
            icon.paintIcon(null, g, (int) Math.round(getX()), (int) Math.round(getY()));
        } else {
            super.paint(g);
        }
        g.setComposite(c);
    }

    public byte getShape() {
        return shape;
    }

    public void setShape(byte shape) {
        this.shape = shape;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public byte getFillStyle() {
        return fillStyle;
    }

    public void setFillStyle(byte fillStyle) {
        this.fillStyle = fillStyle;
    }

    public void setBorderStyle(byte borderStyle) {
        this.borderStyle = borderStyle;
    }

    public double getOpacity() {
        return opacity;
    }

    public void setOpacity(double opacity) {
        this.opacity = opacity;
    }

    public int getFillIndex() {
        return fillIndex;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public byte getLabelAlignment() {
        return labelAlignment;
    }

    public Object getLabelModel() {
        return labelModel;
    }

    public Object getCustomShape() {
        return customShape;
    }

    public Object getLabelMargins() {
        return labelMargins;
    }

    public Object getHandle() {
        return handle;
    }

    public Object getCustomPaint() {
        return customPaint;
    }

    public int getLabelPlacement() {
        return labelPlacement;
    }

    public double getLabelRotation() {
        return labelRotation;
    }

    public Object getFilter() {
        return filter;
    }

    public Object getLabelInsets() {
        return labelInsets;
    }

    public Object getLabelPadding() {
        return labelPadding;
    }

    public Object getCustomData() {
        return customData;
    }

    public byte getAlignment() {
        return alignment;
    }
}
