/*
 * Drives the running game through the key helpers from Spiel to check several things: saving and
 * loading slot 1, the row parsers fillfeld and fillfeldinfos, an attack on the first tribe that
 * ends in retreat or in victory, the minimum workforce for an attack, and the end of a game with
 * its high-score entry. All tests share the static fields of M and the in-memory record stores.
 * Each test therefore begins at the start menu through starte or neuesSpiel and finishes back
 * there, through beende or the game's own screens. The last test deletes the Highscore store it
 * wrote.
 */
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Random;

import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Optionen, der Angriff auf einen Stamm und das Ende eines Spiels. */
@Order(3)
class OptionenKampfEndeTest extends Spiel {

	@Test
	@Order(1)
	void optionenSpeichernLadenSchliessenUndBeenden() throws Exception {
		neuesSpiel(10);
		// These markers differ from what a fresh game holds, so the later asserts can only pass if
		// loading restored them.
		M.konto = 4321;
		M.feld[5][5] = 13;
		M.feldinfos[5][5].bautage = 2;
		menue(1, 2);
		warteAuf("showoptions");
		// am Ende des Speicherns ist die Anzeige ganz gefuellt
		M.savegame(1);
		// The checked pixel lies near the right end of the 76-pixel bar, centred and 20 pixels
		// above the bottom. On the 176 x 220 screen that is x = 50 + 2 + 73 = 125 and y = 220 - 20
		// + 4 = 204.
		assertEquals(0x0000fe, farbe((M.width - 76) / 2 + 2 + 73, M.height - 20 + 4));
		druecke(FIRE);
		warteAuf("startgame");
		// After the save the slot store is expected to hold exactly 81 records.
		RecordStore rs = RS.oeffnen("Slot1");
		assertEquals(81, RS.anzahl(rs));
		RS.schliessen(rs);
		// The saved values are overwritten so that the load below has something to undo.
		M.konto = 1;
		M.feld[5][5] = 0;
		M.feldinfos[5][5].bautage = 0;
		// Moving the cursor away lets the asserts show that loading puts it at (11, 21) again.
		gehe(5, 5);
		menue(1, 2);
		warteAuf("showoptions");
		// The second options entry loads the slot. The fourth entry, chosen further down, returns
		// to the map without quitting.
		druecke(DOWN, FIRE);
		// The values are read only after the map has been drawn, so that the load has finished.
		karte();
		assertEquals(4321, M.konto);
		assertEquals(13, M.feld[5][5]);
		assertEquals(2, M.feldinfos[5][5].bautage);
		assertEquals(11, M.activex);
		assertEquals(21, M.activey);
		warteAuf("startgame");
		menue(1, 2);
		warteAuf("showoptions");
		druecke(DOWN, DOWN, DOWN, FIRE);
		warteAuf("startgame");
		beende();
	}

	@Test
	@Order(2)
	void speichernUndLadenStellenJedenWertWiederHer() throws Exception {
		// The game thread waits in starthelp for the OK command. While it waits, this test thread
		// writes and reads M's fields directly, and hilfeOk at the end releases it.
		starte();
		druecke(DOWN, FIRE);
		warteAuf("starthelp");
		for (int x = 0; x < 22; x++)
			for (int y = 0; y < 22; y++) {
				// Each value is derived from its coordinates, so a swapped or shifted index would
				// show. For example feld[3][17] becomes 20, and feldinfos[4][9] gets bautage 4 and
				// aura 90.
				M.feld[x][y] = x + y;
				M.feldinfos[x][y].bautage = x;
				M.feldinfos[x][y].aura = y * 10;
			}
		for (int i = 0; i < 5; i++) {
			M.minesx[i] = i + 1;
			M.minesy[i] = i + 7;
		}
		// There is one value per field, in the order used by setze and by the geladen array below,
		// so assertArrayEquals compares them pair by pair.
		int[] werte = { 31, 6, 3, 1890, 777, 13, 9, 61, 42, 3, 4, 2, 55, 66, 99, 24, 230, 790, 30 };
		setze(werte);
		M.datum = "March 1890";
		// The value 5 is saved here, but after loading the test expects -1.
		M.kreditschonbekommen = 5;
		M.indianer1leben = 0;
		M.indianer2leben = -1;
		M.savegame(1);

		for (int x = 0; x < 22; x++)
			for (int y = 0; y < 22; y++) {
				// Every saved value is replaced by a different one before loading, including fresh
				// mine arrays. A field that loadgame skipped would then fail its assert.
				M.feld[x][y] = 0;
				M.feldinfos[x][y].bautage = 0;
				M.feldinfos[x][y].aura = 0;
			}
		M.minesx = new int[5];
		M.minesy = new int[5];
		setze(new int[werte.length]);
		M.datum = "";
		M.kreditschonbekommen = 0;
		M.indianer1leben = -1;
		M.indianer2leben = 0;
		M.loadgame(1);

		// This is the last cell of both axes: 21 + 21 = 42.
		assertEquals(21 + 21, M.feld[21][21]);
		assertEquals(3 + 17, M.feld[3][17]);
		assertEquals(4, M.feldinfos[4][9].bautage);
		assertEquals(90, M.feldinfos[4][9].aura);
		assertEquals(5, M.minesx[4]);
		assertEquals(11, M.minesy[4]);
		int[] geladen = { M.einwohner, M.gehalt, M.monat, M.jahr, M.konto, M.tagesgoldpreis, M.runde,
				M.zufriedenheit, M.produktivitaet, M.todesfaelle, M.zuwachs, M.kreditrunde, M.goldgefoerdert,
				M.umsatz, M.umsatzgesamt, M.spieldauer, M.stamm1, M.stamm2, M.schwierigkeitsgrad };
		assertArrayEquals(werte, geladen);
		assertEquals("March 1890", M.datum);
		assertEquals(-1, M.kreditschonbekommen);
		assertEquals(0, M.indianer1leben);
		assertEquals(-1, M.indianer2leben);

		// ein leerer Platz aendert nichts
		RS.loeschen("Slot1");
		M.konto = 5;
		M.loadgame(1);
		assertEquals(5, M.konto);
		hilfeOk();
		warteAuf("startscreen");
	}

	/**
	 * Copies w[0] to w[18] into M's fields in a fixed order. An array shorter than 19 entries
	 * throws an ArrayIndexOutOfBoundsException.
	 */
	static void setze(int[] w) {
		M.einwohner = w[0];
		M.gehalt = w[1];
		M.monat = w[2];
		M.jahr = w[3];
		M.konto = w[4];
		M.tagesgoldpreis = w[5];
		M.runde = w[6];
		M.zufriedenheit = w[7];
		M.produktivitaet = w[8];
		M.todesfaelle = w[9];
		M.zuwachs = w[10];
		M.kreditrunde = w[11];
		M.goldgefoerdert = w[12];
		M.umsatz = w[13];
		M.umsatzgesamt = w[14];
		M.spieldauer = w[15];
		M.stamm1 = w[16];
		M.stamm2 = w[17];
		M.schwierigkeitsgrad = w[18];
	}

	@Test
	@Order(3)
	void fillfeldLiestEineZeileBisZum22stenDoppelpunkt() throws Exception {
		starte();
		StringBuilder zeile = new StringBuilder(), infos = new StringBuilder();
		// This builds "2:4:...:46:" with 23 entries and "1,100:2,200:...:23,2300:". Only 22
		// columns exist, so the 23rd entry and the trailing 77 fall outside the grid.
		for (int i = 1; i <= 23; i++) {
			zeile.append(i * 2).append(':');
			infos.append(i).append(',').append(i * 100).append(':');
		}
		// The -1 shows that the parsed value 6 really overwrites the cell.
		M.feld[2][4] = -1;
		// Row 5 lands in array index 4. Column x receives the (x + 1)-th entry, so feld[21][4] =
		// 22 * 2 = 44.
		M.fillfeld(5, zeile + "77");
		assertEquals(2, M.feld[0][4]);
		assertEquals(44, M.feld[21][4]);
		assertEquals(6, M.feld[2][4]);
		M.fillfeldinfos(3, infos.toString());
		assertEquals(1, M.feldinfos[0][2].bautage);
		assertEquals(100, M.feldinfos[0][2].aura);
		assertEquals(22, M.feldinfos[21][2].bautage);
		assertEquals(2200, M.feldinfos[21][2].aura);
	}

	@Test
	@Order(4)
	void angriffAuswaehlenZiehenUndRueckzug() throws Exception {
		neuesSpiel(11);
		// The RNG is reseeded after neuesSpiel so that the battle plays out the same way on every
		// run.
		M.RNG = new Random(11);
		baueAufStamm1();
		// The tile under the cursor is remembered so the test can prove that the retreat leaves it
		// unbuilt.
		int vorher = M.feld[M.activex - 1][M.activey - 1];
		// The first dialog entry confirms the attack. Choosing RIGHT then FIRE declines it, as the
		// workforce test shows.
		druecke(FIRE);
		warteAuf("showangriffanzahl");
		druecke(DOWN, FIRE);
		warteAuf("showangriffeinstellungen");
		druecke(DOWN, FIRE);
		warteAuf("angriff_auf_stamm");
		// den Reiter in (1, 3) waehlen und nach (2, 3) ziehen, die Indianer antworten
		druecke(LEFT, LEFT, LEFT, LEFT, UP, UP, FIRE);
		warteAuf("angriff_auf_stamm");
		druecke(RIGHT, FIRE);
		warteAuf("angriff_auf_stamm");
		// wieder waehlen und von (0, 0) zurueckziehen
		druecke(FIRE);
		warteAuf("angriff_auf_stamm");
		druecke(LEFT, LEFT, UP, UP, UP, FIRE);
		warteAuf("showoptiondialog");
		druecke(FIRE);
		meldung();
		warteAuf("startgame");
		assertEquals(vorher, M.feld[M.activex - 1][M.activey - 1]);
		// After the retreat the account is still 10000, so the building was not charged.
		assertEquals(10000, M.konto);
		assertEquals(-1, M.indianer1leben);
		// kein Schuss hat getroffen: zehn Indianer mit 250/10 und 20 Cowboys mit 20/10 Energie
		assertEquals(250, M.stamm1);
		assertEquals(20, M.einwohner);
		beende();
	}

	@Test
	@Order(5)
	void einGewonnenerKampfRaeumtDasLandDesStammes() throws Exception {
		neuesSpiel(14);
		// A tribe of size 0 and 500 residents make a win by Kampf reachable.
		M.einwohner = 500;
		M.stamm1 = 0;
		M.RNG = new Random(14);
		baueAufStamm1();
		// The cursor position is stored before the battle so the cleared tile can be found
		// afterwards.
		int x = M.activex, y = M.activey;
		druecke(FIRE);
		warteAuf("showangriffanzahl");
		druecke(DOWN, FIRE);
		warteAuf("showangriffeinstellungen");
		druecke(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, DOWN, FIRE);
		// Kampf plays the board until no Indian is left or 200 moves are used.
		new Kampf().gewinne();
		meldung();
		warteAuf("startgame");
		assertEquals(0, M.indianer1leben);
		assertEquals(0, M.stamm1);
		int mx = M.minesx[1], my = M.minesy[1];
		// These cells are ones that createlevel fills from the first tribe's block, now expected
		// empty.
		assertEquals(0, M.feld[mx][my]);
		assertEquals(0, M.feld[mx + 1][my + 2]);
		// das Cottage steht auf dem geraeumten Feld
		assertEquals(13, M.feld[x - 1][y - 1]);
		// The balance is 10000 - 500 = 9500, the same charge as an ordinary cottage.
		assertEquals(9500, M.konto);
		beende();
	}

	// vom Spielmenue aus ein Cottage auf dem Land des ersten Stammes bauen
	static void baueAufStamm1() throws Exception {
		// The cursor is 1-based, so this selects feld[mx + 1][my + 1]. The createlevel test
		// expects that cell to belong to the first tribe's block.
		gehe(M.minesx[1] + 2, M.minesy[1] + 2);
		menue(2, 0);
		druecke(FIRE);
		warteAuf("showoptiondialog");
	}

	@Test
	@Order(6)
	void angriffVerlangtZwanzigArbeiterUndSchreibtDenRestZurueck() throws Exception {
		neuesSpiel(12);
		// No laesst es
		baueAufStamm1();
		// The account stays at 10000 after declining.
		druecke(RIGHT, FIRE);
		warteAuf("startgame");
		assertEquals(10000, M.konto);
		// zu wenige Arbeiter
		M.einwohner = 19;
		baueAufStamm1();
		druecke(FIRE);
		meldung();
		meldung();
		warteAuf("startgame");
		assertEquals(19, M.einwohner);
		// der Regler geht nicht unter 20 Cowboys
		M.einwohner = 47;
		M.stamm1 = 35;
		baueAufStamm1();
		druecke(FIRE);
		warteAuf("showangriffanzahl");
		// Somewhere within these seven presses the lower bound is reached. It is answered by a
		// message that must be confirmed before further keys are read.
		druecke(LEFT, LEFT, LEFT, LEFT, LEFT, LEFT, LEFT);
		meldung();
		druecke(RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, RIGHT, DOWN, FIRE);
		warteAuf("showangriffeinstellungen");
		druecke(DOWN, FIRE);
		warteAuf("angriff_auf_stamm");
		// sofort von (0, 0) zurueck
		druecke(LEFT, LEFT, LEFT, LEFT, UP, UP, FIRE);
		warteAuf("angriff_auf_stamm");
		druecke(LEFT, UP, UP, UP, FIRE);
		warteAuf("showoptiondialog");
		druecke(FIRE);
		meldung();
		warteAuf("startgame");
		// zehn Indianer mit 35/10 und 47 Cowboys mit 47/10 Energie
		assertEquals(30, M.stamm1);
		// The expected residents are 40, seven fewer than the 47 at the start of the attack.
		assertEquals(47 - (47 - 40), M.einwohner);
		beende();
	}

	@Test
	@Order(7)
	void dasEndeZeigtDieBilanzUndTraegtDenNamenInDieBestenlisteEin() throws Exception {
		neuesSpiel(13);
		// die Demo spielt nur 24 Monate: hier ein Spiel von 5 Jahren in seiner letzten Runde
		M.spieldauer = 60;
		M.runde = 60;
		M.umsatzgesamt = 4000;
		M.umsatz = 500;
		M.RNG = new Random(1);
		// The round ends the game because runde equals spieldauer.
		naechsteRunde();
		meldung();
		warteAuf("showendergebnis");
		druecke(FIRE);
		warteAuf("highscore");
		druecke(FIRE);
		// A, B und Ready
		druecke(FIRE, RIGHT, FIRE, DOWN, DOWN, DOWN, DOWN, FIRE);
		warteAuf("startscreen");
		assertEquals("AB   ", M.topname[0]);
		// 4500 equals the 4000 of umsatzgesamt plus the 500 of umsatz set above.
		assertEquals(4500, M.topgeld[0]);
		// Slot 0 is cleared in memory and then reloaded, which proves the entry was written to the
		// Highscore store.
		M.topname[0] = "";
		M.topgeld[0] = 0;
		M.loadhighscore();
		assertEquals("AB   ", M.topname[0]);
		assertEquals(4500, M.topgeld[0]);
		// The default second name is still at index 1.
		assertEquals("Ralf", M.topname[1]);
		druecke(DOWN, DOWN, FIRE);
		warteAuf("showhighscore");
		druecke(FIRE);
		warteAuf("startscreen");
		// The store is deleted so that later runs see the default list again.
		RS.loeschen("Highscore");
	}
}
