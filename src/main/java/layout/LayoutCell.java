package layout;

import app.reflect.AttributeMap;
import layout.stages.LayoutRunner;

public class LayoutCell implements LayoutVisitor {
    LayoutRunner runner;
	/**
	 * Creates a new layout cell with a default runner.
	 */
	public LayoutCell() {
		runner = new LayoutRunner();
		runner.setDefault(0d);
	}
	/**
	* Gets the data key of the runner.
	*/
	public Object getDataKey() {
		return runner.getDataKey();
	}
	/**
	* Sets the data key of the runner.
	*/
	public void setDataKey(Object key) {
		runner.setDataKey(key);
	}


	/**
	 * Binds stageLayout under the runner's key for one run in mode 2, then puts back the map that
	 * was bound before.
	 */
	public void layoutWith(Graph2 seq, AttributeMap currentLayouts, AttributeMap stageLayout) {
		Object key = getDataKey();
		AttributeMap pushed = seq.getData(key);
		seq.setData(key, stageLayout);
		runner.setDataKey(key);
		runner.setMode((byte) 2);
		runner.doLayout(seq);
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
	public LayoutRunner getRunner() {
		return runner;
	}

	/**
	* Sets the layout runner.
	*/
	public void setRunner(LayoutRunner runner) {
		this.runner = runner;
	}

}
