/*
 * Checks a fresh game from the start menu: level choice, the generated map, cursor limits and
 * scrolling, building and clearing with their costs and placement rules, the station on the rail,
 * the monthly round with wages and the December balance, the handling of debt, and the finance
 * screens. Tests prepare each case by setting M's static fields directly. Where random results are
 * asserted they reseed M.RNG after neuesSpiel. Each test returns to the start menu through beende
 * or through the end screens.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Random;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Ein Spiel aus dem Startmenue: Karte, Cursor, Bauen, Runden und Finanzen. */
@Order(2)
class SpielTest extends Spiel {

	@Test
	@Order(1)
	void neuesSpielZeigtDieKarteMitFahrendemZug() throws Exception {
		starte();
		druecke(FIRE);
		warteAuf("chooselevel");
		// These level choices are expected to give schwierigkeitsgrad 20.
		druecke(DOWN, FIRE);
		druecke(DOWN, DOWN, FIRE);
		warteAuf("showintro");
		assertEquals(20, M.schwierigkeitsgrad);
		// die Demo spielt immer 24 Monate
		assertEquals(24, M.spieldauer);
		druecke(FIRE, FIRE, FIRE, FIRE);
		warteAuf("startgame");
		assertEquals(11, M.activex);
		assertEquals(21, M.activey);
		assertEquals("January 1889", M.datum);
		assertEquals(10000, M.konto);
		int x = M.bahnx;
		// The train's x falls over time, so waiting for a smaller bahnx shows that it is moving
		// left.
		warteBis("den Zug", () -> M.bahnx < x);
		beende();
	}

	@Test
	@Order(2)
	void createlevelLegtRaenderSchieneMinenUndSiedlungen() throws Exception {
		starte();
		// createlevel is called directly from the test thread while the game waits in the start
		// menu, so it rebuilds the map without a new game.
		M.createlevel(20);
		for (int i = 0; i < 22; i++)
			assertEquals(11, M.feld[i][21]);
		for (int i = 1; i < 20; i++) {
			assertEquals(27, M.feld[0][i]);
			assertEquals(31, M.feld[21][i]);
			assertEquals(29, M.feld[i][0]);
		}
		assertEquals(28, M.feld[0][0]);
		assertEquals(30, M.feld[21][0]);
		assertEquals(26, M.feld[0][20]);
		assertEquals(32, M.feld[21][20]);
		// With argument 20 exactly three mines are expected. Each has marker 24 at (minesx - 1,
		// minesy - 1), because mine coordinates are 1-based.
		assertEquals(3, M.minescount);
		for (int i = 0; i < 3; i++)
			assertEquals(24, M.feld[M.minesx[i] - 1][M.minesy[i] - 1]);
		int x = M.minesx[1], y = M.minesy[1];
		assertEquals(60, M.feld[x][y]);
		assertEquals(61, M.feld[x + 1][y]);
		assertEquals(62, M.feld[x][y + 1]);
		assertEquals(63, M.feld[x + 1][y + 1]);
		assertEquals(64, M.feld[x + 1][y + 2]);
		x = M.minesx[2];
		y = M.minesy[2];
		// The second tribe's block starts three columns left of its mine, while the first tribe's
		// block starts at its mine's column.
		assertEquals(60, M.feld[x - 3][y]);
		assertEquals(61, M.feld[x - 2][y]);
		assertEquals(62, M.feld[x - 3][y + 1]);
		assertEquals(63, M.feld[x - 2][y + 1]);
		assertEquals(64, M.feld[x - 3][y + 2]);
	}

	@Test
	@Order(3)
	void cursorBleibtImFeldUndDieAnsichtFolgt() throws Exception {
		neuesSpiel(1);
		gehe(11, 17);
		assertEquals(16, M.py);
		// From column 11, twelve steps would reach 23. The cursor is expected to stop at 21, with
		// the view's right edge px + tilew at 22.
		for (int i = 0; i < 12; i++)
			druecke(RIGHT);
		karte();
		assertEquals(21, M.activex);
		assertEquals(22, M.px + M.tilew);
		// das Schild "Keep Out" auf dem Feld 64 des ersten Stammes
		gehe(M.minesx[1] + 2, M.minesy[1] + 3);
		assertEquals(64, M.feld[M.activex - 1][M.activey - 1]);
		// The sign appears while the cursor stands on tile 64, and one step down it disappears.
		warteBis("das Schild", () -> schild());
		druecke(DOWN);
		warteBis("die Karte ohne Schild", () -> !schild());
		beende();
	}

	// das Schild ist die einzige weisse Flaeche in der Mitte des Bildschirms
	static boolean schild() {
		return farbe(M.width / 2, M.height - 99 - M.bottomlineheight + 5) == 0xffffff;
	}

	@Test
	@Order(4)
	void einCottageKostet500UndWirdGebaut() throws Exception {
		neuesSpiel(2);
		// The target tile is emptied first, so the build does not depend on what the seed placed
		// there.
		frei(9, 19);
		gehe(9, 19);
		menue(2, 0);
		warteAuf("startgame");
		// After the menu choice the game waits on the map in actionmodus 3 until FIRE places the
		// building.
		assertEquals(3, M.actionmodus);
		druecke(FIRE);
		karte();
		// Cursor (9, 19) maps to feld[8][18]. The cottage costs 10000 - 9500 = 500 and is expected
		// to reset actionmodus to 0.
		assertEquals(13, M.feld[8][18]);
		assertEquals(2, M.feldinfos[8][18].bautage);
		assertEquals(9500, M.konto);
		assertEquals(0, M.actionmodus);
		beende();
	}

	// macht das Feld (x, y) frei
	static void frei(int x, int y) {
		// Coordinates are 1-based like the cursor, so frei(9, 19) clears feld[8][18].
		M.feld[x - 1][y - 1] = 0;
		M.feldinfos[x - 1][y - 1].bautage = 0;
	}

	@Test
	@Order(5)
	void bauenPrueftGeldFeldUndOrt() throws Exception {
		neuesSpiel(3);
		// zu wenig Geld
		M.konto = 100;
		menue(2, 0);
		meldung();
		warteAuf("startgame");
		assertEquals(0, M.actionmodus);
		M.konto = 10000;
		// ein besetztes Feld
		M.feld[10][19] = 17;
		gehe(11, 20);
		menue(1, 1);
		druecke(FIRE);
		meldung();
		assertEquals(17, M.feld[10][19]);
		// eine Mine nur auf einer Marke 24
		frei(11, 20);
		// On a tile other than marker 24 the mine is refused with a message. On the first mine's
		// marker it is placed.
		menue(3, 0);
		druecke(FIRE);
		meldung();
		gehe(M.minesx[0], M.minesy[0]);
		menue(3, 0);
		druecke(FIRE);
		karte();
		assertEquals(14, M.feld[M.minesx[0] - 1][M.minesy[0] - 1]);
		assertEquals(3, M.feldinfos[M.minesx[0] - 1][M.minesy[0] - 1].bautage);
		// The mine costs 10000 - 7000 = 3000 and starts with bautage 3.
		assertEquals(7000, M.konto);
		// Schiene, Weg und Mine lassen sich nicht raeumen
		M.feld[M.activex - 1][M.activey - 1] = 24;
		menue(1, 0);
		druecke(FIRE);
		meldung();
		assertEquals(24, M.feld[M.activex - 1][M.activey - 1]);
		assertEquals(7000, M.konto);
		beende();
	}

	@Test
	@Order(6)
	void farmUndSmithyBelegen2x2UndWerdenGanzGeraeumt() throws Exception {
		neuesSpiel(4);
		// Columns 8 to 11 of rows 17 and 18 are emptied to make room for two 2 x 2 buildings side
		// by side.
		for (int x = 8; x <= 11; x++)
			for (int y = 17; y <= 18; y++)
				frei(x, y);
		gehe(8, 17);
		menue(2, 1);
		warteAuf("startgame");
		assertEquals(2, M.cursormodus);
		druecke(FIRE);
		karte();
		assertEquals(5, M.feld[7][16]);
		assertEquals(6, M.feld[8][16]);
		assertEquals(7, M.feld[7][17]);
		assertEquals(8, M.feld[8][17]);
		// The farm costs 1000. The next building at (10, 17) costs 9000 - 7900 = 1100.
		assertEquals(9000, M.konto);
		gehe(10, 17);
		menue(2, 2);
		druecke(FIRE);
		karte();
		assertEquals(1, M.feld[9][16]);
		assertEquals(4, M.feld[10][17]);
		assertEquals(7900, M.konto);
		// die untere rechte Ecke der Farm raeumt alle vier Felder
		gehe(9, 18);
		menue(1, 0);
		druecke(FIRE);
		warteAuf("showoptiondialog");
		druecke(FIRE);
		karte();
		for (int x = 7; x <= 8; x++)
			for (int y = 16; y <= 17; y++) {
				assertEquals(0, M.feld[x][y]);
				// Each cleared cell keeps bautage 1. Clearing costs 7900 - 7850 = 50 and leaves
				// the building at [9][16] untouched.
				assertEquals(1, M.feldinfos[x][y].bautage);
			}
		assertEquals(1, M.feld[9][16]);
		assertEquals(7850, M.konto);
		beende();
	}

	@Test
	@Order(7)
	void derBahnhofStehtNurAufDerSchieneUndWirdErweitert() throws Exception {
		neuesSpiel(5);
		for (int x = 2; x <= 21; x++)
			frei(x, 21);
		frei(11, 20);
		gehe(11, 20);
		menue(3, 2);
		// Both target tiles were emptied above. The station is refused at (11, 20) but accepted at
		// (11, 21), so the rule depends on the position and not on the tile's content.
		druecke(FIRE);
		meldung();
		assertEquals(0, M.feld[10][19]);
		gehe(11, 21);
		menue(3, 2);
		druecke(FIRE);
		karte();
		assertEquals(10, M.feld[10][20]);
		gehe(12, 21);
		menue(3, 2);
		druecke(FIRE);
		karte();
		assertEquals(25, M.feld[11][20]);
		// Each of the two station placements costs 650, leaving 8700.
		assertEquals(10000 - 650 - 650, M.konto);
		beende();
	}

	@Test
	@Order(8)
	void naechsteRundeZahltLoehneUndZaehltMonatUndBauzeitWeiter() throws Exception {
		neuesSpiel(6);
		M.feldinfos[4][4].bautage = 2;
		M.RNG = new Random(1);
		naechsteRunde();
		karte();
		assertEquals(2, M.monat);
		assertEquals("February 1889", M.datum);
		assertEquals(2, M.runde);
		// The construction counter on [4][4] drops from 2 to 1 in one round.
		assertEquals(1, M.feldinfos[4][4].bautage);
		// The expected balance after one round is 9840.
		assertEquals(10000 - 20 * 8, M.konto);
		beende();
	}

	@Test
	@Order(9)
	void imDezemberFolgenDieBilanzUndEinNeuesJahr() throws Exception {
		neuesSpiel(7);
		M.monat = 12;
		M.umsatz = 500;
		M.RNG = new Random(1);
		naechsteRunde();
		warteAuf("berechnerunde");
		// After December the round shows two more pages before the map returns.
		druecke(FIRE, FIRE);
		karte();
		assertEquals(1, M.monat);
		assertEquals(1890, M.jahr);
		assertEquals("January 1890", M.datum);
		// The month's 500 of umsatz moves into umsatzgesamt, and umsatz starts again at 0.
		assertEquals(500, M.umsatzgesamt);
		assertEquals(0, M.umsatz);
		// der Muenzwurf laesst den ersten Stamm hier schrumpfen
		assertEquals(248, M.stamm1);
		assertEquals(800, M.stamm2);
		beende();
	}

	@Test
	@Order(10)
	void einMinusVerkauftDasGoldGibtEinmalKreditUndBeendetDannDasSpiel() throws Exception {
		neuesSpiel(8);
		M.konto = -1000;
		M.goldaufhalde = 100;
		M.RNG = new Random(3);
		naechsteRunde();
		meldung();
		warteAuf("startgame");
		assertEquals(0, M.goldaufhalde);
		// The 100 units in stock are sold at the day's price, and the same 160 as in the plain
		// round test is also deducted.
		assertEquals(-1000 - 160 + 100 * M.tagesgoldpreis, M.konto);
		assertEquals(100 * M.tagesgoldpreis, M.umsatz);

		// The stock is now empty and the balance is negative again, so this round grants the one
		// credit instead.
		M.konto = -1000;
		naechsteRunde();
		meldung();
		warteAuf("startgame");
		assertEquals(3, M.kreditrunde);
		assertEquals(-1, M.kreditschonbekommen);
		assertEquals(0, M.verloren);

		// Setting kreditrunde to 1 makes the next round end the game with verloren = -1.
		M.kreditrunde = 1;
		naechsteRunde();
		meldung();
		warteBis("das verlorene Spiel", () -> M.verloren == -1);
		// bankrott und die beiden Hinweise der Demo
		meldung();
		meldung();
		meldung();
		warteAuf("showendergebnis");
		druecke(FIRE);
		warteAuf("startscreen");
	}

	@Test
	@Order(11)
	void finanzenVerkaufenLoehneAuslastungStatistikUndSymbole() throws Exception {
		neuesSpiel(9);
		M.goldaufhalde = 90;
		menue(0, 1);
		warteAuf("showstatistikfinanzen");
		druecke(FIRE);
		warteAuf("showverkaufen");
		druecke(DOWN, FIRE);
		warteAuf("showstatistikfinanzen");
		// 90 units at 21 each give 1890, raising the balance to 11890.
		assertEquals(10000 + 90 * 21, M.konto);
		assertEquals(90 * 21, M.umsatz);
		assertEquals(0, M.goldaufhalde);
		druecke(UP, UP, UP, UP, FIRE);
		warteAuf("showgehaelter");
		druecke(LEFT, DOWN, FIRE);
		warteAuf("showstatistikfinanzen");
		assertEquals(6, M.gehalt);
		druecke(UP, UP, UP, FIRE);
		warteAuf("showauslastung");
		// zweimal DOWN auf Close, UP fuehrt zurueck auf das zweite Symbol
		druecke(RIGHT, DOWN, DOWN, UP);
		// The pixel lies on the frame of the second symbol. With the screen at 176 x 220 that is x
		// = 88 - 55 + 4 + 14 = 51 and y = 110 - 55 + 15 + fontheight.
		warteBis("den Rahmen um das zweite Symbol", () -> farbe(M.width / 2 - 55 + 4 + 14, M.height / 2 - 55 + 15 + tools.fontheight) == 0xff0000);
		druecke(DOWN, FIRE);
		warteAuf("showstatistikfinanzen");
		druecke(UP, UP, FIRE);
		warteAuf("showstatistik");
		druecke(FIRE, FIRE, FIRE);
		warteAuf("showstatistikfinanzen");
		druecke(UP, FIRE);
		warteAuf("showbebauung");
		druecke(FIRE);
		warteBis("die Symbole", () -> M.aurasymbole != 0);
		druecke(DOWN, FIRE);
		warteAuf("showstatistikfinanzen");
		druecke(FIRE);
		warteAuf("startgame");
		beende();
	}
}
