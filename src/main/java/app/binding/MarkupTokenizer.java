/*
 * Splits markup on whitespace, quotes, equals and angle brackets, keeping the delimiters as
 * tokens.
 */
package app.binding;

import java.util.StringTokenizer;

class MarkupTokenizer
  extends StringTokenizer {
  public MarkupTokenizer(String source) {
    super(source, "\t\n\r\f\"=<> ", true);
  }
}
