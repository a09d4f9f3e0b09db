package app.diagram.layout;

import app.diagram.anim.Scalable;
import app.diagram.anim.Ticks;

/**
 * Ticks of one axis that follow the axis's scale.
 */
interface Axis extends Ticks, Scalable {
}
