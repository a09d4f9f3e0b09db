/*
 * Serializable holder for a single name that stays null until assigned.
 */
package app.diagram.layout;

import java.io.Serializable;

final class SerialName implements Serializable {

	String name;

	SerialName() {
	}

}
