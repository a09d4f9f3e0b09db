/*
 * Checks that the editors ComponentFactory builds for several kinds of option item turn actions on
 * their Swing components into item values, and that text editors deal with blank and unconvertible
 * input. Each test makes an item, lets the factory choose the editor, drives the component
 * directly (clicks, set text, focus-lost or action events) and asserts on the editor or the item.
 * JUnit 5 makes a new test instance per test method, so each test gets its own factory.
 */
package app.binding;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.FocusEvent;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JScrollPane;

import org.junit.jupiter.api.Test;

class SingleEditorsTest {
	private final ComponentFactory factory = new ComponentFactory();

	@Test
	void editsSingleOptionsWithTheirEditors() {
		BooleanOptionItem snap = new BooleanOptionItem("snap", false);
		ItemEditor box = factory.createItem(snap);
		((JCheckBox) box.getComponent()).doClick();
		box.commit();
		assertEquals(Boolean.TRUE, snap.getValue());

		StringOptionItem title = new StringOptionItem("title", "a");
		TextFieldOptionEditor field = (TextFieldOptionEditor) factory.createItem(title);
		field.textComponent.setText("b");
		// setText alone never reaches applyText, so without this call the editor's value would
		// still be "a" when commit runs.
		field.commitText();
		field.commit();
		assertEquals("b", title.getValue());

		StringOptionItem2 notes = new StringOptionItem2("notes", "x", 3);
		ItemEditor area = factory.createItem(notes);
		// The text area sits inside a scroll pane, so the editor's component is the pane and the
		// text is reached through its viewport.
		JTextArea text = (JTextArea) ((JScrollPane) area.getComponent()).getViewport().getView();
		text.setText("one\ntwo");
		((AbstractTextEditor) area).focusLost(new FocusEvent(text, FocusEvent.FOCUS_LOST));
		area.commit();
		assertEquals("one\ntwo", notes.getValue());

		StringOptionItem path = new StringOptionItem("path", "");
		path.setProperty(FileKeys.CHOOSER, new JFileChooser());
		ActionTextFieldEditor file = (ActionTextFieldEditor) factory.createItem(path);
		file.textField.setText("/tmp/plan.txt");
		// postActionEvent fires the field's action listeners as Enter would; the test expects that
		// to apply the typed path.
		file.textField.postActionEvent();
		file.commit();
		assertEquals("/tmp/plan.txt", path.getValue());

		IntOptionItem zoom = new IntOptionItem("zoom", 3, 1, 9);
		ItemEditor slider = factory.createItem(zoom);
		// Moving the slider is expected to update the paired text field at once, before any
		// commit.
		SliderEditor.sliderOf((SliderEditor) slider).setValue(6);
		assertEquals("6", SliderEditor.fieldOf((SliderEditor) slider).getText());
		slider.commit();
		assertEquals(6, zoom.getValue());

		IconLibrary library = new IconLibrary();
		IconValue star = new IconValue(new ImageIcon(new java.awt.image.BufferedImage(8, 8, 2)), null);
		library.add(star);
		OptionItem icon = new OptionItem("icon", null, library);
		IconOptionEditor picker = (IconOptionEditor) factory.createItem(icon);
		// A fresh pop-up stands in for the icon menu; assertSame checks that the item holds the
		// very IconValue instance that was added.
		picker.commitSelection(new JPopupMenu(), star);
		picker.commit();
		assertSame(star, icon.getValue());
	}

	@Test
	void aChosenFileBecomesTheUrlOfAUrlItem() throws Exception {
		java.io.File plan = java.io.File.createTempFile("plan", ".txt");
		plan.deleteOnExit();
		URLItem link = new URLItem("link", null);
		// The chooser is subclassed so that showOpenDialog selects the temp file and approves
		// without showing a dialog.
		link.setProperty(FileKeys.CHOOSER, new JFileChooser() {
			public int showOpenDialog(java.awt.Component parent) {
				setSelectedFile(plan);
				return APPROVE_OPTION;
			}
		});
		ActionTextFieldEditor file = (ActionTextFieldEditor) factory.createItem(link);
		file.actionSource.button.doClick();
		file.commit();
		// The expected value is the chosen file's URI turned into a URL.
		assertEquals(plan.toURI().toURL(), link.getValue());
	}

	@Test
	void aClickedRadioButtonChoosesItsChoice() {
		BindingKind shape = new BindingKind("shape", "box", new Object[] { "box", "oval" });
		shape.setProperty(BindingKind.RADIO_BUTTONS_KEY, Boolean.TRUE);
		ItemEditor radios = factory.createItem(shape);
		java.util.List<Object> heard = new java.util.ArrayList<>();
		((PropertyBean) radios).addNamedListener(Flags.VALUE, e -> heard.add(e.getNewValue()));
		((javax.swing.AbstractButton) radios.getComponent().getComponent(1)).doClick();
		radios.commit();
		assertEquals("oval", shape.getValue());
		assertEquals(java.util.List.of("oval"), heard);
	}

	@Test
	void textTypedIntoABlankFieldIsShownAndKept() {
		TextFieldOptionEditor field = (TextFieldOptionEditor) factory.createItem(new StringOptionItem("title", "a"));
		field.setLoading(true);
		field.textComponent.setText("b");
		// While loading, applyText skips only empty text; "b" is parsed, stored, and
		// setLoading(false) clears the blank state, so the field shows "b" again.
		field.focusLost(new FocusEvent(field.textComponent, FocusEvent.FOCUS_LOST));
		assertEquals("b", field.getValue());
		assertEquals("b", field.textComponent.getText());
	}

	@Test
	void textThatDoesNotConvertIsRefused() {
		IntOptionItem count = new IntOptionItem("count", 5);
		TextFieldOptionEditor field = (TextFieldOptionEditor) factory.createItem(count);
		field.textComponent.setText("abc");
		// "abc" does not convert to an int, so the editor puts back the text of its last value, 5,
		// and keeps that value.
		field.commitText();
		assertEquals("5", field.textComponent.getText());
		assertEquals(5, field.getValue());

		ColorEditor color = (ColorEditor) factory.createItem(new ColorOptionItem("fill", null));
		color.textField.setText("#ff000080");
		color.textField.postActionEvent();
		// The last hex pair, 80, gives the alpha of 128.
		assertEquals(new Color(255, 0, 0, 128), color.getValue());
		color.textField.selectAll();
		color.textField.replaceSelection("red");
		color.textField.postActionEvent();
		// "red" is expected to be refused, so the field falls back to the text of the last
		// accepted colour.
		assertEquals("#ff000080", color.textField.getText());
	}
}
