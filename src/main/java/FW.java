import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Das MIDlet: legt beim Start die Zeichenflaeche M als M.T und das Offscreen-Bild M.I an und laesst
 * M.run in einem eigenen Thread laufen. Als CommandListener merkt es sich den zuletzt gewaehlten
 * Befehl in letzterBefehl, auf den starthelp wartet.
 */
public class FW extends MIDlet implements CommandListener {
	// das laufende MIDlet
	public static FW fw;
	// Hilfe-Form
	public static Form hilfe;
	// das gerade angezeigte Displayable
	public static Displayable angezeigt;
	// zuletzt gewaehlter Befehl; starthelp liest und loescht ihn
	public static volatile Command letzterBefehl;

	// schon beendet? destroyApp wird vom Host nach notifyDestroyed noch einmal gerufen
	private boolean beendet;

	public FW() {
		fw = this;
	}

	public void startApp() {
		// nach einer Pause laeuft das Spiel schon
		if (M.T != null) {
			Display.getDisplay(this).setCurrent(angezeigt);
			return;
		}
		M.T = new M();
		M.I = Image.createImage(M.T.getWidth(), M.T.getHeight());
		M.G = M.I.getGraphics();
		Display.getDisplay(this).setCurrent(M.T);
		angezeigt = M.T;
		new Thread(M.T).start();
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		if (beendet)
			return;
		beendet = true;
		notifyDestroyed();
	}

	public void commandAction(Command c, Displayable d) {
		letzterBefehl = c;
	}
}
