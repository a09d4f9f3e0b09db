package app.binding;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

/**
 * A tool tip that wraps long text: plain text is shown as HTML of a limited width.
 */
final class WrappedToolTip extends JToolTip {
	/**
	 * Text wider than this, in characters, is wrapped.
	 */
	private static final int WRAP_WIDTH = 60;

	public void setTipText(String text) {
		// HTML text is left alone, as is text of 60 characters or fewer.
		if (text != null && text.length() > WRAP_WIDTH && !BasicHTML.isHTMLString(text))
			text = "<html><body style='width: " + (WRAP_WIDTH * 5) + "px'>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</body></html>";
		super.setTipText(text);
	}

	/**
	 * Whether the text is HTML, which the tool tip renders as a view of its own.
	 */
	static boolean isSupported(String text) {
		return text != null && BasicHTML.isHTMLString(text);
	}
}
