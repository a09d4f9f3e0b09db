/*
 * Callback contract: one no-argument update and one two-int resize notification.
 */
package app.binding;

interface FieldWithButton {
    void onUpdate();

    void onResize(int wx, int wy);
}
