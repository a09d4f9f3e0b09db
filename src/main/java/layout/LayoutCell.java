package layout;

import app.reflect.AttributeMap;
import layout.stages.LayoutRunner;

public class LayoutCell implements LayoutVisitor {
    LayoutRunner data;
	/**
	 * Creates a new layout cell with a default runner.
	 */
	public LayoutCell() {
		data = new LayoutRunner();
		data.setDefault(0d);
	}
	/**
	* Gets the data key of the runner.
	*/
	public Object getValue() {
		return data.getValue();
	}
	/**
	* Sets the data key of the runner.
	*/
	public void setValue(Object key) {
		data.setValue(key);
	}


	/**
	 * Binds stageLayout under the runner's key for one run in mode 2, then puts back the map that
	 * was bound before.
	 */
	public void layoutWith(Graph2 seq, AttributeMap currentLayouts, AttributeMap stageLayout) {
		Object key = getValue();
		AttributeMap pushed = seq.getData(key);
		seq.setData(key, stageLayout);
		data.setValue(key);
		data.setMode((byte) 2);
		data.doLayout(seq);
		// Removing first means that when nothing was bound before, no stage data is left under the
		// key.
		seq.removeData(key);
		if (pushed != null) {
			seq.setData(key, pushed);
		}
	}
	/**
	* Gets the layout runner.
	* Defaults to a new LayoutRunner.
	*/
	public LayoutRunner getData() {
		return data;
	}

	/**
	* Sets the layout runner.
	*/
	public void setData(LayoutRunner data) {
		this.data = data;
	}

}
