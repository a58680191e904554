import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Zeichen- und Bildhilfen fuer M und tools.
 */
public class S {
	// Zeichencode an der Stelle i; 0 hinter dem Ende des Textes
	public static int zeichen(String s, int i) {
		if (i < 0 || i >= s.length())
			return 0;
		return s.charAt(i);
	}

	// s mit dem Zeichen c an der Stelle i
	public static String mitZeichen(String s, int c, int i) {
		return s.substring(0, i) + (char) c + s.substring(i + 1);
	}

	// Ausschnitt eines Bildes
	public static Image ausschnitt(Image img, int x, int y, int w, int h) {
		return Image.createImage(img, x, y, w, h, Sprite.TRANS_NONE);
	}

	// Kopie eines Ausschnitts des Bildschirmbildes M.I
	public static Image ausschnitt(int x, int y, int w, int h) {
		return ausschnitt(M.I, x, y, w, h);
	}
}
