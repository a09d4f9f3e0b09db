/*
 * Holds a raw value, 0 until set, and reports it multiplied by the fixed scale given at
 * construction.
 */
package app.diagram.layout;

import app.util.DoubleValue;

final class ScaledValue implements DoubleValue {
	private final double scale;
	private double value;

	public ScaledValue(double scale) {
		this.scale = scale;
	}

	public double getScaledValue() {
		return this.value * this.scale;
	}

	public void setValue(double value) {
		this.value = value;
	}
}
