package unnamed;

import java.util.Vector;

/**
 * The game's texts (resource 4096): Latin-1, line i holds text id i, '~'
 * is a line break inside a text and an empty line is a missing id.
 */
public class TextTable {
	private String[] texts;

	public TextTable(byte[] data) {
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		for (int i = 0; data != null && i < data.length; i++) {
			char c = (char) (data[i] & 0xFF);
			if (c == '\n') {
				lines.addElement(line.length() == 0 ? null : line.toString());
				line.setLength(0);
			} else if (c != '\r') {
				line.append(c == '~' ? '\n' : c);
			}
		}
		if (line.length() > 0)
			lines.addElement(line.toString());
		texts = new String[lines.size()];
		lines.copyInto(texts);
	}

	// the text, or null for a missing id
	public String getString(int id) {
		return id >= 0 && id < texts.length ? texts[id] : null;
	}
}
