/*
 * Measures a string once for a font and render context. Width comes from the font's string bounds,
 * while ascent and descent come from a TextLayout.
 */
package app.diagram.layout;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;

class TextMetrics {
	String text;
	double width;
	float ascent;
	float descent;

	TextMetrics(String text, Font font, FontRenderContext context) {
		this.text = text;
		TextLayout layout = new TextLayout(this.text, font, context);
		this.width = font.getStringBounds(this.text, context).getWidth();
		this.ascent = layout.getAscent();
		this.descent = layout.getDescent();
	}
}
