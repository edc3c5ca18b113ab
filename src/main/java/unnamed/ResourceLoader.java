package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Loads the game's resources from the jar: images as /res/<id>.png, every
 * other resource as /res/<id>. Images and font banks are cached.
 */
public class ResourceLoader {
	private static final Hashtable images = new Hashtable();
	private static final Hashtable banks = new Hashtable();

	public static Image getImage(int id) {
		Integer key = new Integer(id);
		Image img = (Image) images.get(key);
		if (img == null) {
			try {
				img = Image.createImage("/res/" + id + ".png");
			} catch (Exception e) {
				System.out.println("missing image " + id);
				img = Image.createRGBImage(new int[1], 1, 1, true);
			}
			images.put(key, img);
		}
		return img;
	}

	// the whole resource, or null if there is none
	public static byte[] loadBytes(int id) {
		try {
			InputStream in = ResourceLoader.class.getResourceAsStream("/res/" + id);
			if (in == null)
				return null;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
			in.close();
			return out.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}

	public static TextTable loadTextTable(int id) {
		return new TextTable(loadBytes(id));
	}

	/**
	 * A font bank: the resource is one line "size style RRGGBB lineHeight"
	 * (size small/medium/large, style plain/bold/italic). The glyphs of the
	 * chars 32..126 are drawn with the device's font; bank[c - 32] is char c.
	 */
	public static Sprite[] loadSprites(int id) {
		Integer key = new Integer(id);
		Sprite[] bank = (Sprite[]) banks.get(key);
		if (bank != null)
			return bank;
		String spec = new String(loadBytes(id)).trim() + " ";
		String[] w = new String[4];
		for (int i = 0, p = 0; i < 4; i++) {
			int q = spec.indexOf(' ', p);
			w[i] = spec.substring(p, q);
			p = q + 1;
		}
		int size = w[0].equals("small") ? Font.SIZE_SMALL : w[0].equals("large") ? Font.SIZE_LARGE : Font.SIZE_MEDIUM;
		int style = w[1].equals("bold") ? Font.STYLE_BOLD : w[1].equals("italic") ? Font.STYLE_ITALIC : Font.STYLE_PLAIN;
		int colour = Integer.parseInt(w[2], 16) & 0xFFFFFF;
		int lineHeight = Integer.parseInt(w[3]);
		Font font = Font.getFont(Font.FACE_PROPORTIONAL, style, size);
		int fh = font.getHeight();

		// draw each glyph white on black; the grey level becomes its alpha
		int[][] pixels = new int[95][];
		int[] widths = new int[95];
		int top = fh, bottom = -1;
		for (int i = 0; i < 95; i++) {
			char c = (char) (32 + i);
			int cw = c == '`' ? 1 : Math.max(1, font.charWidth(c));
			widths[i] = cw;
			int[] px = new int[cw * fh];
			if (c != '`' && c != ' ') {
				Image img = Image.createImage(cw, fh);
				Graphics g = img.getGraphics();
				g.setColor(0);
				g.fillRect(0, 0, cw, fh);
				g.setColor(0xFFFFFF);
				g.setFont(font);
				g.drawChar(c, 0, 0, Graphics.TOP | Graphics.LEFT);
				img.getRGB(px, 0, cw, 0, 0, cw, fh);
				for (int j = 0; j < px.length; j++) {
					px[j] &= 0xFF;
					if (px[j] != 0) {
						top = Math.min(top, j / cw);
						bottom = Math.max(bottom, j / cw);
					}
				}
			}
			pixels[i] = px;
		}
		// cut the cells to the line height, the ink centred in it
		int y0 = bottom < 0 ? 0 : top - (lineHeight - (bottom - top + 1)) / 2;
		bank = new Sprite[95];
		for (int i = 0; i < 95; i++) {
			int cw = widths[i];
			int[] out = new int[cw * lineHeight];
			for (int y = 0; y < lineHeight; y++) {
				int sy = y0 + y;
				if (sy >= 0 && sy < fh)
					for (int x = 0; x < cw; x++) {
						int a = pixels[i][sy * cw + x];
						if (a != 0)
							out[y * cw + x] = (a << 24) | colour;
					}
			}
			bank[i] = new Sprite(cw, Image.createRGBImage(out, cw, lineHeight, true));
		}
		banks.put(key, bank);
		return bank;
	}

	// the frame set: one line "width height anchorX anchorY" per frame
	public static SpriteFrame[] loadFrames(int id) {
		String s = new String(loadBytes(id));
		int[] v = new int[s.length() / 2 + 1];
		int n = 0, cur = -1;
		for (int i = 0; i <= s.length(); i++) {
			char c = i < s.length() ? s.charAt(i) : ' ';
			if (c >= '0' && c <= '9') {
				cur = (cur < 0 ? 0 : cur * 10) + (c - '0');
			} else if (cur >= 0) {
				v[n++] = cur;
				cur = -1;
			}
		}
		SpriteFrame[] frames = new SpriteFrame[n / 4];
		for (int i = 0; i < frames.length; i++) {
			SpriteFrame f = frames[i] = new SpriteFrame();
			f.width = v[i * 4];
			f.height = v[i * 4 + 1];
			f.anchorX = v[i * 4 + 2];
			f.anchorY = v[i * 4 + 3];
		}
		return frames;
	}

	// the loading that follows still needs everything: nothing to free
	public static void finishInit() {
	}

	// the players are made and prefetched by MenuOverlay.setEntry
	public static void initAudio() {
	}
}
