package app.diagram.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A walk done step-wise by {@link Expander} parts. The output is {@code pending}; the walk pauses
 * while it holds something not yet taken. Open parts are kept on {@code tasks}, the last one goes
 * on first.
 */
abstract class ExpanderWalk implements Iterator {
    final ArrayList tasks = new ArrayList();
    final ArrayList pending = new ArrayList();

    public boolean hasNext() {
        // Only the last part advances, so parts added to tasks meanwhile run before it goes on; a
        // part that reports done is dropped.
        while (pending.isEmpty() && !tasks.isEmpty()) {
            int top = tasks.size() - 1;
            if (((Expander) tasks.get(top)).advance()) {
                tasks.remove(top);
            }
        }
        return !pending.isEmpty();
    }

    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Output is taken from the front, in the order the parts added it.
        return pending.remove(0);
    }
}
