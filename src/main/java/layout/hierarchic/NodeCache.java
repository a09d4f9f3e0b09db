/*
 * Serializable holder of a single HashMap named entries.
 */
package layout.hierarchic;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

class NodeCache implements Serializable {
	Map entries = new HashMap();

}
