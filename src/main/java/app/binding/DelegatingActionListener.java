package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener that defers action behavior to a mapper instance.
 */
class DelegatingActionListener
implements ActionListener {
    private final Mapper mapper;

    /**
     * Constructs action listener with a mapper.
     *
     * @param mapper mapper instance
     */
    DelegatingActionListener(Mapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Every action calls Mapper.apply with the stored mapper; the event itself is not used.
     */
    public void actionPerformed(ActionEvent event) {
        Mapper.apply(this.mapper);
    }
}
