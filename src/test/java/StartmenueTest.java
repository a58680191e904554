/*
 * Checks the start menu before any game. It verifies screen size, font width, month names and the
 * default high scores after start, the help form and its OK command, the top-score screen, and
 * loadhighscore both with a stored Highscore store and with none.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/** Start, Hilfe und Top 3 aus dem Startmenue und das Lesen der Bestenliste. */
@Order(1)
class StartmenueTest extends Spiel {

	@Test
	@Order(1)
	void startErreichtDasMenueMitDerBestenliste() throws Exception {
		starte();
		assertEquals(176, M.width);
		assertEquals(220, M.height);
		assertEquals(7, tools.getgraphicfontwidth());
		assertEquals("January", M.monatsname[0]);
		assertEquals("Bert", M.topname[0]);
		assertEquals("Ralf", M.topname[1]);
		assertEquals("Tina", M.topname[2]);
		assertEquals(1000, M.topgeld[0]);
		assertEquals(5000, M.topgeld[1]);
		assertEquals(10000, M.topgeld[2]);
		assertSame(M.T, FW.angezeigt);
	}

	@Test
	@Order(2)
	void hilfeZeigtDenTextUndOkFuehrtZurueck() throws Exception {
		starte();
		druecke(DOWN, FIRE);
		warteAuf("starthelp");
		// The form is shown by the game thread, so the test waits until it has appeared with its
		// 27 items.
		warteBis("das Hilfe-Form", () -> FW.angezeigt instanceof Form && ((Form) FW.angezeigt).size() == 27);
		assertEquals("Help", FW.hilfe.getTitle());
		hilfeOk();
		warteAuf("startscreen");
		assertSame(M.T, FW.angezeigt);
		// das Menue nimmt wieder Tasten an
		druecke(DOWN, UP);
	}

	@Test
	@Order(3)
	void topScoresZeigtDieListeBisFire() throws Exception {
		starte();
		druecke(DOWN, DOWN, FIRE);
		warteAuf("showhighscore");
		// fill pads "Bert" with dots to eight characters.
		assertEquals("Bert....", M.fill(M.topname[0]));
		// LEFT keeps the list open; FIRE closes it.
		druecke(LEFT);
		assertEquals("showhighscore", ort());
		druecke(FIRE);
		warteAuf("startscreen");
	}

	@Test
	@Order(4)
	void loadhighscoreLiestDieGespeicherteListeUndSonstDieVorgaben() throws Exception {
		starte();
		RS.loeschen("Highscore");
		RecordStore rs = RS.oeffnen("Highscore");
		// Six records are stored, three names followed by three amounts. loadhighscore reads them
		// in that order into topname and topgeld.
		for (String s : new String[] { "Anna ", "Bob  ", "Carl ", "1500", "7000", "12000" })
			RS.anhaengen(rs, s);
		RS.schliessen(rs);
		M.loadhighscore();
		assertEquals("Anna ", M.topname[0]);
		assertEquals("Carl ", M.topname[2]);
		assertEquals(1500, M.topgeld[0]);
		assertEquals(12000, M.topgeld[2]);

		RS.loeschen("Highscore");
		// Without the store the defaults return.
		M.loadhighscore();
		assertEquals("Ralf", M.topname[1]);
		assertEquals(5000, M.topgeld[1]);
		RS.loeschen("Highscore");
	}
}
