package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JFileChooser;

class FileChooserAction2 implements ActionListener {
	private final FileChooserPanel panel;

	FileChooserAction2(FileChooserPanel panel) {
		this.panel = panel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser chooser = FileChooserPanel.chooserOf(this.panel);
		// Prepare runs before the dialog so the chooser reflects the panel's current settings.
		FileChooserPanel.prepare(panel, chooser);
		if (FileChooserPanel.showDialog(this.panel, chooser)==JFileChooser.APPROVE_OPTION) {
			URL url = null;
			try {
				// On an IOException the field keeps its old text, but finish still runs because
				// the user approved.
				url = chooser.getSelectedFile().toURL();
				FileChooserPanel.fieldOf(this.panel).setText(FileChooserPanel.converterOf(this.panel).convert(url, url.getClass()));
			} catch (IOException exx) {
				app.util.Log.error("file problem: "+exx);
			}
			FileChooserPanel.finish(this.panel);
		}			
		// Runs whether the dialog was approved or cancelled.
		FileChooserPanel.updateState(this.panel);
	}
}
