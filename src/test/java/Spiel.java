import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;

/**
 * Startet FW einmal in MicroEmulators Headless-Runner und spielt es ueber M.T.keyPressed, wie ein
 * Spieler es tut. Wo das Spiel gerade wartet, zeigt der Stack seines Threads.
 */
public class Spiel {
	static final int UP = Canvas.UP, DOWN = Canvas.DOWN, LEFT = Canvas.LEFT, RIGHT = Canvas.RIGHT,
			FIRE = Canvas.FIRE;

	static boolean gestartet;

	static synchronized void starte() throws Exception {
		if (!gestartet) {
			gestartet = true;
			org.microemu.app.Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "FW" });
		}
		warteAuf("startscreen");
	}

	static Thread thread() {
		for (Thread t : Thread.getAllStackTraces().keySet())
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals("M") && e.getMethodName().equals("run"))
					return t;
		return null;
	}

	// die innerste Methode von M, in der das Spiel gerade steht
	static String ort() {
		Thread t = thread();
		if (t != null)
			for (StackTraceElement e : t.getStackTrace())
				if (e.getClassName().equals("M"))
					return e.getMethodName();
		return "";
	}

	static void warteBis(String was, BooleanSupplier bedingung) throws Exception {
		long ende = System.currentTimeMillis() + 20000;
		while (!bedingung.getAsBoolean()) {
			if (System.currentTimeMillis() > ende)
				throw new AssertionError("wartet vergeblich auf " + was + ", das Spiel steht in " + ort());
			Thread.sleep(10);
		}
	}

	static void warteAuf(String methode) throws Exception {
		warteBis(methode, () -> ort().equals(methode));
	}

	// drueckt die Tasten nacheinander; jede wird erst gedrueckt, wenn das Spiel die vorige gelesen hat
	static void druecke(int... aktionen) throws Exception {
		for (int a : aktionen) {
			int code = M.T.getKeyCode(a);
			warteBis("eine freie Taste", () -> M.KC == 0);
			M.T.keyPressed(code);
			M.T.keyReleased(code);
			warteBis("das Lesen der Taste", () -> M.KC == 0);
		}
	}

	// neues Spiel aus dem Startmenue: Schwierigkeit 10, die Karte aus dem Zufall von seed
	static void neuesSpiel(long seed) throws Exception {
		starte();
		druecke(FIRE);
		warteAuf("chooselevel");
		M.RNG = new java.util.Random(seed);
		druecke(FIRE, FIRE);
		warteAuf("showintro");
		druecke(FIRE, FIRE, FIRE, FIRE);
		warteAuf("startgame");
	}

	// Optionen, Quit Game, Yes: zurueck ins Startmenue
	static void beende() throws Exception {
		menue(1, 2);
		warteAuf("showoptions");
		druecke(DOWN, DOWN, FIRE);
		warteAuf("showoptiondialog");
		druecke(FIRE);
		warteAuf("startscreen");
	}

	// FIRE auf der Karte oeffnet das Spielmenue; waehlt darin Spalte x, Zeile y
	static void menue(int x, int y) throws Exception {
		druecke(FIRE);
		warteAuf("gamemenu");
		for (int i = 0; i < x; i++)
			druecke(RIGHT);
		for (int i = 0; i < y; i++)
			druecke(DOWN);
		druecke(FIRE);
	}

	// Next Round und die drei Seiten der Runde
	static void naechsteRunde() throws Exception {
		menue(0, 2);
		warteAuf("berechnerunde");
		druecke(FIRE, FIRE, FIRE);
	}

	// wartet, bis das Spiel den Durchlauf seiner Hauptschleife beendet hat und schlaeft
	static void karte() throws Exception {
		warteBis("die Karte", () -> ort().equals("startgame") && thread().getState() == Thread.State.TIMED_WAITING);
	}

	// die Farbe des Bildschirmbildes M.I im Punkt (x, y), ohne Alpha
	static int farbe(int x, int y) {
		int[] p = new int[1];
		M.I.getRGB(p, 0, 1, x, y, 1, 1);
		return p[0] & 0xffffff;
	}

	// bewegt den Cursor auf der Karte nach (x, y)
	static void gehe(int x, int y) throws Exception {
		while (M.activex != x) {
			int ziel = M.activex + (x < M.activex ? -1 : 1);
			druecke(x < M.activex ? LEFT : RIGHT);
			warteBis("den Cursor", () -> M.activex == ziel);
		}
		while (M.activey != y) {
			int ziel = M.activey + (y < M.activey ? -1 : 1);
			druecke(y < M.activey ? UP : DOWN);
			warteBis("den Cursor", () -> M.activey == ziel);
		}
		karte();
	}

	// ein gescheiterter Test laesst das Spiel nicht auf der Karte stehen
	@org.junit.jupiter.api.AfterEach
	void zurueckInsMenue() throws Exception {
		if (ort().equals("startgame"))
			beende();
	}

	// bestaetigt eine Meldung von showinfowindow
	static void meldung() throws Exception {
		warteAuf("showinfowindow");
		druecke(FIRE);
	}

	// OK im Hilfe-Form, wie der Host den Befehl weitergibt
	static void hilfeOk() {
		FW.fw.commandAction(new Command("OK", Command.OK, 0), FW.hilfe);
	}
}
