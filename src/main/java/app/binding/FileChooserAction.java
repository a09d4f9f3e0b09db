package app.binding;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

import app.util.Log;

class FileChooserAction
  implements ActionListener {
  private final ActionTextFieldEditor editor;

  FileChooserAction(ActionTextFieldEditor editor) {
    this.editor = editor;
  }

  public void actionPerformed(ActionEvent ae) {
    JFileChooser fc = createChooser();
    initDirectory(fc);
    // Any result other than APPROVE_OPTION (0), such as cancel or error, leaves the editor
    // unchanged.
    if (0 != showChooser(fc))
      return;  try {
      File selection = fc.getSelectedFile();

      // A non-existing selection falls back to its directory.
      if (!selection.exists()) {
        selection = selection.getParentFile();
      }

      // getCanonicalPath may throw IOException, which is only logged.
      this.editor.setValue(addFileProtocol(selection.getCanonicalPath()));
      this.editor.setLoading(false);
      this.editor.textField.requestFocus();
    } catch (IOException ie) {
      Log.warn((new StringBuffer()).append("file problem: ").append(ie).toString());
    }
  }

  JFileChooser createChooser() {
    Object model = this.editor.item.getProperty(FileKeys.CHOOSER);

    if (model instanceof JFileChooser)
      return (JFileChooser)model;
    JFileChooser fc = new JFileChooser();
    fc.setDialogType(JFileChooser.OPEN_DIALOG);
    return fc;
  }

  String addFileProtocol(String path) {
    if (Boolean.TRUE.equals(this.editor.getItem().getProperty("FileOptionItem.prefixFileProtocol")))
    {
      if (!path.startsWith("file://") && path.trim().length() > 0) {
        path = (new StringBuffer()).append("file://").append(path).toString();
      }
    }
    return path;
  }

  String stripFileProtocol(String path) {
    if (Boolean.TRUE.equals(this.editor.getItem().getProperty("FileOptionItem.prefixFileProtocol")) && path.startsWith("file://"))
      return path.substring(7);
    return path;
  }

  void initDirectory(JFileChooser fc) {
    String entered = this.editor.textField.getText();
    entered = stripFileProtocol(entered);
    if (entered.length() > 0) {
      File file = new File(entered);
      if (!file.isDirectory()) {
        // A bare file name has no parent, so this gives null and the chooser falls back to its
        // default directory.
        file = file.getParentFile();
      }
      fc.setCurrentDirectory(file);
    }
  }

  int showChooser(JFileChooser fc) {
    JComponent parent = this.editor.getComponent();
    // 0, 1 and 2 are JFileChooser's OPEN, SAVE and CUSTOM dialog types; the custom type uses the
    // approve button text.
    switch (fc.getDialogType()) {
      case 1:
        return fc.showSaveDialog(parent);
      case 0:
        return fc.showOpenDialog(parent);
      case 2:
        return fc.showDialog(parent, fc.getApproveButtonText());
    }
    return fc.showOpenDialog(parent);
  }
}
