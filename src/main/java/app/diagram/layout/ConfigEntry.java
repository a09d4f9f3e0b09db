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
    /**
     * The slots follow the numbering of the Slot types; slots 1, 4, 14, 15 and 17 hold the named
     * strategy types.
     */
    NodePainter painter;
    Slot2 slot2;
    Slot3 slot3;
    HotSpotPainter hotSpotPainter;
    Slot5 slot5;
    Slot6 slot6;
    Slot7 slot7;
    Slot8 slot8;
    Slot9 slot9;
    Slot10 slot10;
    Slot11 slot11;
    Slot12 slot12;
    Slot13 slot13;
    ConfigInitializer initializer;
    ViewChangeListener viewChangeListener;
    Slot16 slot16;
    ViewMapper viewMapper;

    /**
     * Only the name is set here; every slot stays null until something fills it.
     */
    ConfigEntry(String name) {
        this.name = name;
    }
}
