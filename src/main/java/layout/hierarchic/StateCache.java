/*
 * Serializable holder of an int size and a HashMap named entries.
 */
package layout.hierarchic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class StateCache implements Serializable {

	int size = 0;

	Map entries = new HashMap();

}
