package app.diagram.layout;

import java.util.ArrayList;

/**
 * What the node and the edge realizers share: visibility, selection and the list of labels, each
 * realizer with its own label class.
 */
public abstract class LabeledRealizer<L extends TextLabel> {
    boolean visible = true;
    boolean selected;
    /**
     * Holds labels of type L only, which getLabel casts to without a check.
     */
    final ArrayList labels = new ArrayList();

    /** A new empty label of the realizer's kind. */
    abstract L createLabel();

    /** Makes the realizer the label's owner, or takes the label from it for false. */
    abstract void own(L label, boolean owned);

    /** Adds copies (text, model position, font, text colour) of the given realizer's labels. */
    void copyLabels(LabeledRealizer<L> r) {
        // Only text, model position, font and colour are copied; the copies' other settings stay
        // at their defaults. Each copy is owned by this realizer, not by r.
        for (int i = 0; i < r.labelCount(); i++) {
            L l = r.getLabel(i);
            L copy = createLabel();
            copy.setText(l.getText());
            copy.setModelPosition(l.getModelPosition());
            copy.setFont(l.getFont());
            copy.setTextColor(l.getTextColor());
            addLabel(copy);
        }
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

    /** Use Graph2D.setSelected, which tells the selection listeners. */
    void setSelected(boolean selected) {
        this.selected = selected;
    }

    // ---------------------------------------------------------------------------------------------
    // Labels
    // ---------------------------------------------------------------------------------------------

    public int labelCount() {
        return labels.size();
    }

    public L getLabel(int i) {
        return (L) labels.get(i);
    }

    /** The first label; created empty when there is none. */
    public L getLabel() {
        // Reading the first label of an empty realizer adds one, so labelCount goes from 0 to 1.
        if (labels.isEmpty()) {
            addLabel(createLabel());
        }
        return getLabel(0);
    }

    public void addLabel(L label) {
        own(label, true);
        labels.add(label);
    }

    /** Creates an empty label and adds it. */
    public L newLabel() {
        L label = createLabel();
        addLabel(label);
        return label;
    }

    public void removeLabel(L label) {
        // Ownership is given back only for a label that was in the list. Removing a label held
        // elsewhere changes nothing.
        if (labels.remove(label)) {
            own(label, false);
        }
    }

    public String getLabelText() {
        // Unlike setLabelText, reading the text never creates a label.
        return labels.isEmpty() ? "" : getLabel(0).getText();
    }

    public void setLabelText(String text) {
        getLabel().setText(text);
    }
}
