package app.diagram.layout;

/**
 * One named configuration of a {@link GenericNodeRealizer}: the strategy objects that
 * {@link ConfigRegistry} takes from a map keyed by their types. Every slot may be null.
 */
final class ConfigEntry {
    /**
     * Keys of the slots whose strategies no class in the tree calls yet. Each is its own type, so
     * that each map entry lands in its own slot.
     */
    interface Slot2 {}
    interface Slot3 {}
    interface Slot5 {}
    interface Slot6 {}
    interface Slot7 {}
    interface Slot8 {}
    interface Slot9 {}
    interface Slot10 {}
    interface Slot11 {}
    interface Slot12 {}
    interface Slot13 {}
    interface Slot16 {}

    final String name;
    NodePainter painter;
    Slot2 jw;
    Slot3 eW;
    HotSpotPainter hotSpotPainter;
    Slot5 eK;
    Slot6 hL;
    Slot7 bx;
    Slot8 bi;
    Slot9 kF;
    Slot10 o;
    Slot11 bh;
    Slot12 gv;
    Slot13 s;
    ConfigInitializer initializer;
    ViewChangeListener viewChangeListener;
    Slot16 nx;
    ViewMapper viewMapper;

    ConfigEntry(String name) {
        this.name = name;
    }
}
