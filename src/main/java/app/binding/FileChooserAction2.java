/*
 * Opens the editor's file chooser; on approval writes the chosen file's URL as text through the
 * editor's converter and finishes the edit, then refreshes the editor state whether or not the
 * dialog was approved.
 */
package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JFileChooser;

class FileChooserAction2 implements ActionListener {
	private final ActionTextFieldEditor panel;

	FileChooserAction2(ActionTextFieldEditor panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = ActionTextFieldEditor.chooserOf(this.panel);
		ActionTextFieldEditor.prepare(panel, chooser);
		if (ActionTextFieldEditor.showDialog(this.panel, chooser)==JFileChooser.APPROVE_OPTION) {
			URL url = null;
			try {
				// File.toURL can throw MalformedURLException, an IOException, which is logged
				// instead of propagated.
				url = chooser.getSelectedFile().toURL();
				ActionTextFieldEditor.fieldOf(this.panel).setText(ActionTextFieldEditor.converterOf(this.panel).toText(url, url.getClass()));
			} catch (IOException exx) {
				app.util.Log.error("file problem: "+exx);
			}
			ActionTextFieldEditor.finish(this.panel);
		}			
		ActionTextFieldEditor.updateState(this.panel);
	}
}
