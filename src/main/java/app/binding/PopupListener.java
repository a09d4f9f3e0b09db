package app.binding;

import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Popup menu listener that records in the image chooser whether
 * its popup was shown or canceled, and notifies the chooser when
 * the popup closes in that state.
 */
class PopupListener
implements PopupMenuListener {
    private final ImageOptionChooser chooser;

    PopupListener(ImageOptionChooser chooser) {
        this.chooser = chooser;
    }

    /**
     * Cancelling marks the image empty and notifies the chooser at once.
     */
    public void popupMenuCanceled(PopupMenuEvent event) {
        ImageOptionChooser.setImageEmpty(this.chooser, true);
        this.chooser.notifyCleared();
    }

    /**
     * Closing notifies only if the empty mark is still set.
     */
    public void popupMenuWillBecomeInvisible(PopupMenuEvent event) {
        if (ImageOptionChooser.isImageEmpty(this.chooser)) {
            this.chooser.notifyCleared();
        }
    }

    /**
     * Each opening sets the empty mark again.
     */
    public void popupMenuWillBecomeVisible(PopupMenuEvent event) {
        ImageOptionChooser.setImageEmpty(this.chooser, true);
    }
}
