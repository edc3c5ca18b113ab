/*
 * Wraps a string into lines no wider than a pixel limit, measuring characters with a SpriteLoader
 * font, and draws only the lines inside the graphics clip. wrap stores the text, width and font,
 * then runs combine twice: once to count span entries, once to fill them. draw walks the resulting
 * start and length pairs, and returns at once until wrap has set the text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class TextLayout {
	private static final char[] BREAK_CHARS = { ' ', '@', '-' };

	private static void setAlphaAll(Sprite[] frames, int alpha) {
		Sprite.prepareAll(frames);
		for (int i = 0; i < frames.length; i++)
			frames[i].setAlpha(alpha);
	}

	private BaseCanvas2 owner;
	private int leading;
	private String text;
	/**
	 * Two entries per line: the even index is the start offset in text, the odd index the line
	 * length, so getLineCount halves the array length.
	 */
	private short[] lineSpans;
	private char[] breakChars;
	private int maxWidth;
	private SpriteLoader font;
	private int fontHeight;
	private int alpha = 255;

	public TextLayout(BaseCanvas2 owner) {
		this.owner = owner;
		reset();
	}

	public void draw(Graphics g, int x, int y, int align) {
		if (text == null)
			return;
		if (font.hasFrames() && alpha != 255)
			setAlphaAll(font.getFrames(), alpha);
		int px = x;
		// Moves the anchor inside the wrap box, e.g. x=10, maxWidth=100 and HCENTER give px=60.
		if ((align & Graphics.HCENTER) == Graphics.HCENTER)
			px += maxWidth >> 1;
		else if ((align & Graphics.RIGHT) == Graphics.RIGHT)
			px += maxWidth;
		int py = y;
		int cy = g.getClipY();
		int ch = g.getClipHeight();
		int lineHeight = getLineHeight();
		int maxH = cy + ch;

		// skip the lines above the clip area
		int idx = 0;
		if (py < cy) {
			// Example: y=0, clipY=45, lineHeight=20 give skipped=2, so drawing starts at span
			// index 4 with py=40, the partly visible third line.
			int skipped = (cy - py) / lineHeight;
			idx = skipped << 1;
			py += skipped * lineHeight;
		}
		int sl = lineSpans.length;
		for (int i = idx; i < sl && py <= maxH; py += lineHeight, i += 2) {
			int s0 = lineSpans[i];
			int s1 = lineSpans[i + 1];
			if (s1 > 0)
				font.drawSubstring(g, text, s0, s1, px, py, align);
		}
	}

	public int wrap(SpriteLoader font, String text, int maxWidth) {
		this.text = text;
		this.maxWidth = maxWidth;
		int len = text.length();
		this.font = font;
		this.fontHeight = this.font.getHeight();
		short[] spans = null;
		// first pass counts the spans, second pass fills them
		for (int pass = 0; pass < 2; pass++) {
			// combine only counts when spans is null; it returns two entries per line.
			int count = combine(this, spans, 0, len);
			if (spans == null)
				spans = new short[count];
		}
		lineSpans = spans;
		return getLineCount();
	}

	private int combine(TextLayout txlay, short[] lineSpans, int idx,
			int len) {
		for (int p = 0; p < len;) {
			int p0 = p;
			int s0 = idx;
			int p1 = p;
			int w = 0;
			boolean fl = false;
			int l = 1;
			char ch;
			for (; w <= maxWidth && p1 < len; p1++) {
				ch = text.charAt(p1);
				// Drops a single space at the start of a line from both the span and the width.
				if (p0 == p1 && ch == ' ') {
					p0++;
					if (++p1 >= len)
						break;
					ch = text.charAt(p1);
				}
				if (ch == '\n' || ch == '\r') {
					l = 1;
					// l is how many characters the line break consumes: 2 for a CR LF pair, else
					// 1.
					if (ch == '\r' && p1 + 1 < len
							&& text.charAt(p1 + 1) == '\n')
						l = 2;
					fl = true;
					break;
				}
				w += font.charWidth(ch);
				// The p1 > p0 test keeps at least one character on a line even when it alone is
				// wider than maxWidth, so the outer loop moves on.
				if (w > maxWidth && p1 > p0)
					break;
			}

			if (!fl && p1 < len) {
				int bc = -1;
				for (int i = 0; i < txlay.breakChars.length; i++) {
					char b = txlay.breakChars[i];
					int ni = TextUtil.findChar(txlay.text, b, p0 + 1, p1);
					// Keeps the greatest index returned across the break characters; a hyphen
					// directly before a digit, as in a minus sign, is not a break point.
					if (bc < ni
							&& (b != '-' || ni + 1 >= len || !Character
									.isDigit(txlay.text.charAt(ni + 1))))
						bc = ni;
				}

				if (bc != -1 && bc > p0 && bc < p1) {
					p1 = bc;
					// A space break ends the line before the space and consumes it; '@' or '-'
					// stays at the end of the current line.
					if (txlay.text.charAt(bc) == ' ')
						fl = true;
					else {
						p1++;
						fl = false;
					}
				}
			}

			if (lineSpans != null) {
				lineSpans[s0] = (short) p0;
				lineSpans[s0 + 1] = (short) (p1 - p0);
			}
			idx += 2;
			p = p1 + (fl ? l : 0);
		}
		return idx;
	}

	public int getHeight() {
		return getLineHeight() * getLineCount();
	}

	public int getLineCount() {
		return lineSpans.length >> 1;
	}

	public int getLineHeight() {
		return fontHeight + leading;
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	public void reset() {
		text = null;
		leading = 0;
		fontHeight = 0;
		maxWidth = 0;
		font = null;
		lineSpans = new short[0];
		breakChars = BREAK_CHARS;
	}
}
