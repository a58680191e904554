import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

/**
 * Hauptklasse
 * 
 */

public class M extends GameCanvas implements Runnable {
	/**
	 * Shared random source. createlevel clears the sign bit of nextInt() before taking the modulo,
	 * so every draw falls into 0..n-1.
	 * Shared source for every hit roll, damage roll, level offset and defender choice in the
	 * battle.
	 */
	public static Random RNG;

	// offscreen image shown by paint()
	public static Image I;
	/**
	 * Canvas used by the static methods to repaint, to map key codes to game actions, and to
	 * become the current screen again after the help form.
	 * Canvas instance that the static drawing code uses to repaint; G is the Graphics it draws on.
	 * Both must be set before any drawing or saving method runs.
	 * Canvas instance used to flush drawing with repaint and serviceRepaints and to map key codes
	 * in KC to game actions.
	 * Instance used by the static methods to call getGameAction.
	 * Never assigned in R, but R calls repaint on it, so it must refer to the running canvas
	 * before R is called.
	 */
	public static M T;
	/**
	 * Graphics used for all static drawing; showoptiondialog leaves its color set to black on
	 * return.
	 * Target of every dialog drawn during a round; output appears only after T repaints.
	 */
	// Grafikobjekt ist static
	// damit globaler zugriff
	// moeglich ist
	public static Graphics G;

	/**
	 * Last key code; readers reset it to 0 so each press is handled once.
	 * A value of 0 means no key is pending; every reader copies it and sets it back to 0, so each
	 * press is handled once.
	 * Last raw key code; each wait loop reads and then zeroes it, so one press confirms at most
	 * one dialog page.
	 * Latest key code waiting to be handled; the battle loop reads it and then resets it to 0.
	 * Last key code; the polling loops read it and reset it to 0 so each value is handled only
	 * once.
	 * Last key code; every polling loop here reads it and sets it back to 0.
	 */
	// last pressed key (consumed by the dialogs) and currently held key
	// Tasteneingaben sind
	// static damit von
	// ueberall aus gelesen
	// bzw. geloescht werden
	// kann
	// volatile, since several polling loops spin without a pause and must still see a new key; a
	// loop clears it only after it read a key, so a key pressed between its read and clear stays
	public static volatile int KC;
	/**
	 * Set on press and cleared on release, so a nonzero value means a key is currently held.
	 */
	public static int KP;
	/**
	 * Only IC[0] and IC[1] are used here, as the column and row counters while the cells are
	 * allocated.
	 * Shared scratch counters: R replaces the array and uses IC[0] and IC[1] as its loop indices.
	 */
	public static int[] IC;

	/**
	 * Height of the bottom bar. The balken strip, the date and konto are placed from its top.
	 * Screen size in pixels; bottomlineheight is subtracted from vertical positions in showschild.
	 */
	public static int bottomlineheight;
	public static int textheight;
	/**
	 * Layout values derived in R from the screen size and the fixed 40-pixel tile edge.
	 */
	// anzahl der Tiles
	public static int tileh;
	public static int tilew;

	/**
	 * Offset of the viewport rectangle inside the 22x22 minimap drawn by `showbebauung`, in
	 * minimap pixels.
	 * Top-left tile of the visible window, kept in 1..22-tilew and 1..22-tileh by the main loop.
	 */
	public static int px;
	/**
	 * py decides whether the train row is in view, and px converts bahnx to screen x.
	 */
	public static int py;
	public static int startx;
	public static int starty;

	/**
	 * Set to -1 by `spielbeenden` when the quit dialog returns 1; `showoptions` leaves as soon as
	 * it is nonzero.
	 * Any nonzero value makes the main loop finish its current pass and return.
	 */
	public static int globalende;

	// Variables:
	// coordination-size
	// -> static ->
	// from
	// everwhere
	// acessable
	public static int width;

	public static int height;

	/**
	 * The only writer here is showgehaelter, which always stores an even value from 0 to 40.
	 */
	// Wages
	public static int gehalt;

	/**
	 * createlevel writes slots 0, 1 and 2, so both arrays need at least three entries.
	 * Five mine positions; minesx[i] pairs with minesy[i].
	 * Only entries 1 and 2 are read here; they anchor the regions of tribe 1 and tribe 2 in
	 * doaction.
	 * Five slots, paired by index with minesx and minesy; minescount is reset to zero alongside
	 * them.
	 */
	public static int[] minesx;
	public static int[] minesy;
	/**
	 * Count of mines on the minimap. minesx and minesy hold their offsets, and entries 1 and 2
	 * also bound the player boxes.
	 */
	public static int minescount;
	// Day Gold-Price
	public static int tagesgoldpreis;
	// Satisfaction
	public static int zufriedenheit;
	/**
	 * Pool of workers that must hold at least 20 to attack; battle losses are subtracted from it
	 * afterwards.
	 */
	// Population
	public static int einwohner;

	/**
	 * Drawn at the lower right of every statistics page, so it must be loaded before showstatistik
	 * runs.
	 */
	// IMAGES - TILES - SYMBOLE
	public static Image okimg;
	/**
	 * Menu images; drawstartscreen draws one of them for the selected option.
	 */
	public static Image mstart;
	public static Image mladen;
	public static Image mbeenden;
	public static Image mhilfe;
	public static Image balken;
	public static Image indianer;

	public static Image tiles;
	public static Image tiles2;
	public static Image t0;
	public static Image t1;
	public static Image t2;
	public static Image t3;
	public static Image t4;
	public static Image t5;
	public static Image t6;
	public static Image t7;
	public static Image t8;
	public static Image t9;
	public static Image t10;
	public static Image t11;
	public static Image t12;
	public static Image t13;

	public static Image zug;

	public static Image sym1;
	public static Image sym2;
	public static Image sym3;

	public static Image eye1;
	public static Image eye2;

	// Menuebilder
	public static Image menuoben;
	public static Image menucursor;

	public static int ladebalkenx;
	public static int zi;
	/**
	 * When -1, startgame calls loadgame(1) instead of chooselevel and skips the intro; startscreen
	 * sets it to 0 for a new game.
	 */
	public static int load;

	public static int jahr;
	public static int runde;
	public static int monat;
	public static int umsatz;
	/**
	 * Cumulative sales; umsatz holds only the current year and is added here in December.
	 * Running totals: reset in startgame, and showendergebnis adds the current umsatz and
	 * goldgefoerdert to them on each call.
	 */
	public static int umsatzgesamt;
	// Info Balken unten
	public static String datum;
	/**
	 * Indexed by monat-1.
	 */
	public static String[] monatsname;
	// Treasury
	public static int goldaufhalde;
	// Immigrants
	public static int zuwachs;
	// Deaths
	public static int todesfaelle;
	/**
	 * -1 marks the game as lost or over; the tests written as ~verloren != 0 are true for every
	 * other value.
	 * Nonzero ends the main loop in startgame after the game-over messages are shown.
	 */
	public static int verloren;

	/**
	 * Per-cell records indexed like feld; createlevel sets their bautage and aura to 0.
	 * Indexed [column][row] in the same shape as feld; bautage selects the tile set and aura feeds
	 * the markers.
	 * Parallel to feld; checkbebauung reads bautage and writes aura here.
	 * Per-cell details parallel to feld; showauslastung reads bautage from every cell of the 22 by
	 * 22 area, so none of those entries may be null.
	 * A nonzero bautage blocks building on that tile; each turn end lowers it by one.
	 */
	//	Level Daten ---------------------------------------------------------------------------
	//Feldinforecords
	// speicherung von bewirtschaftungsdaten
	//Spezialinfos
	public static R_101[][] feldinfos;
	/**
	 * Tile codes of the map. createlevel writes border codes, random codes 15..22 on interior
	 * cells, 24 for mines and 60..64 for settlement blocks.
	 * Grid indexed [x][y], 22 by 22 in the save format; feldinfos has the same shape and its elements
	 * must already exist before loading.
	 * Tile codes indexed [column][row]: 0 to 13 use the images t0 to t13, 14 to 59 a 40-pixel row
	 * of tiles, and 60 to 64 a row of indianer; cells whose feldinfos entry has nonzero bautage
	 * are drawn from tiles2 instead.
	 * Indexed 0 to 21 on both axes; the routines below take 1-based coordinates and subtract one
	 * before reading.
	 * Tile kind per cell, indexed [x-1][y-1] for x and y from 1 to 22; feldinfos holds the
	 * matching per-cell build state.
	 * Tile codes indexed [x-1][y-1]: 1-4 and 5-8 are the top-left, top-right, bottom-left and
	 * bottom-right tiles of two 2x2 building types, 0 is free, and 20, 21 and 24 cannot be
	 * cleared.
	 * Tile values; 64 under the cursor shows the warning sign.
	 */
	// Is a Field static too
	//Bodenart
	public static int[][] feld;

	/**
	 * Nonzero while the Indian tribe is alive, 0 once it has been conquered.
	 */
	// 2. Spieler
	public static int indianer2leben;
	// 1. Spieler
	public static int indianer1leben;
	/**
	 * Set to -1 once the one-time bank credit has been granted, which blocks a second credit.
	 */
	public static int kreditschonbekommen;

	/**
	 * Steps the train has waited so far; waiting ends once this reaches 60.
	 */
	public static int bahnhalt;

	/**
	 * topgeld and topname are parallel three-entry tables and must be allocated before loadhighscore.
	 * Best total sales; index 0 is compared at round 60 and index 1 at round 120.
	 */
	public static int[] topgeld;
	/**
	 * One entry each for the 5, 10 and 30 year games, at indexes 0, 1 and 2.
	 * Three high-score slots, set to empty names and zero amounts before loadhighscore runs.
	 */
	public static String[] topname;

	/**
	 * `aurasymbole` is flipped with bitwise NOT, so starting from 0 it alternates between 0 and
	 * -1; any nonzero value counts as on.
	 */
	public static int aurasymbole;

	/**
	 * Strength of the first tribe; it scales the defenders' energy and is replaced by their
	 * leftover energy.
	 */
	public static int stamm1;
	public static int stamm2;

	/**
	 * Rounds of credit left; while it is above zero a negative balance is not acted on.
	 */
	public static int kreditrunde;
	public static int goldgefoerdertgesamt;
	public static int goldgefoerdert;
	//0 blau cursor, 1 roter cursor, 2 doppelte Markierung
	public static int cursormodus;

	/**
	 * activex and activey sit one above the feld indices of the cursor cell, because cells are
	 * read at x+vx-1 but compared at x+vx.
	 * One-based map coordinates of the selected cell, matched against ox+x and oy+y, so the cell
	 * marked is feld[activex-1][activey-1].
	 * activex and activey are 1-based; cursormodus is 2 for the 2x2 building actions and 1
	 * otherwise.
	 * Cursor tile, clamped to 2..21; the map is read as feld[activex-1][activey-1].
	 */
	public static int activex;
	public static int activey;
	/**
	 * Zero means FIRE opens gamemenu; otherwise FIRE passes it to doaction, and then it and
	 * cursormodus are reset to 0.
	 */
	public static int actionmodus;

	/**
	 * Train position in map pixels; animate decreases it.
	 * startgame sets this to 885, and animate is called only while it is above -150.
	 */
	public static int bahnx;

	/**
	 * chooselevel sets this to 10, 20 or 30, the same value it passes to createlevel as the
	 * percentage of interior cells given a random tile.
	 */
	public static int schwierigkeitsgrad;
	/**
	 * Length of the game in months.
	 * Round limit compared with runde; passing it sets verloren.
	 * Compared with 2*12, 5*12, 10*12 and 30*12 at game end to choose the demo message or the
	 * high-score slot.
	 */
	public static int spieldauer;

	public static int konto;
	// Productivity
	public static int produktivitaet;

	/**
	 * Passing false keeps key events enabled, so keyPressed and keyReleased are called and feed KC
	 * and KP.
	 */
	public M() {
		super(false);

		setFullScreenMode(true);

	}

	public void paint(Graphics g) {
		g.drawImage(I, 0, 0, g.TOP | g.LEFT);
	}

	/**
	 * Any exception thrown by hauptprogramm() ends the thread without a message.
	 */
	public void run() {

		try {
			hauptprogramm();
		} catch (Exception e) {} 

	}

	/**
	 * KC stays set until a dialog loop reads and clears it, while KP follows the held key.
	 */
	public void keyPressed(int keyNum) {
		KC = keyNum;
		KP = keyNum;
	}

	public void keyReleased(int keyCode) {

		KP = 0;

	}

	/**
	 * Builds a help Form with FW.fw as its command listener, shows it and blocks until a command
	 * is chosen. The OK command is added after all text is appended, and the display then returns
	 * to T.
	 */
	public static void starthelp() throws Exception {

		int lastreleasedkeycode = 0;
		int lastpressedkeycode = 0;

		Command com01 = new Command(new String(), Command.SCREEN, 1);
		Command com02 = new Command(new String(), Command.SCREEN, 1);
		FW.hilfe = new Form(new String());
		FW.hilfe.setCommandListener(FW.fw);
		Display.getDisplay(FW.fw).setCurrent(FW.hilfe);
		FW.angezeigt = FW.hilfe;

		Display.getDisplay(FW.fw).setCurrent(FW.hilfe);
		FW.angezeigt = FW.hilfe;

		FW.hilfe.setTitle("Help");
		FW.hilfe.append("Miner 1889 ");
		FW.hilfe.append("Use the cursor keys to move on the map. Press Fire to show the game menu.");
		FW.hilfe.append("Your aim is to build a successful goldmine. To be successful you have to build a town with different buildings.");
		FW.hilfe.append("The different buildings have the following meaning:");
		FW.hilfe.append("Mines are used to get gold and money (they need 3 months to build). The higher the productivity of your workers the higher is the amount of mined gold.");
		FW.hilfe.append("Smithys are needed to create the tools for your workers (they need 2 months to build).");
		FW.hilfe.append("Farms and shops supply your workers with food (they need 2 months to build). A good nutrition makes your workers more satisfied.");
		FW.hilfe.append("To recreate, your workers need Saloons (they need 2 months to build)!");
		FW.hilfe.append("A station determines the traffic route to the large cities (they need 2 months to build). The more worker you have, the bigger it should be. You can only build one train station but you can extend it.");
		FW.hilfe.append("Your workers live and sleep in the Cottages (they need 2 months to build). Make sure that there is always enough room (20 workers can live in 1 cottage)");
		FW.hilfe.append("A developed area can be cleared to build a new building afterwards (clearing needs 1 months)");
		FW.hilfe.append("Pay attention where you build the buildings. Your workers want Shops and Saloons near to their Cottages and you should avoid to build a Smithy there - it will annoy the workers.");
		FW.hilfe.append("Select \"Buildings\" in the \"Statistics\" menu to see where unhappy workers live (the red dot marks the cottage).");
		FW.hilfe.append("You can also check the \"Symbols\" option to get in-game information about the buildings (good for beginners).");
		FW.hilfe.append("If the option is active you will see icons on cottages where unhappy workers live. If you see a \"glass of beer\" you need to build a Saloon. If you see a \"cash register\" icon you have to build a Shop.");
		FW.hilfe.append("When there is a \"red hamme\" your workers live to near to a smithy. Remove it and build it on a different place.");
		FW.hilfe.append("Pay also attention to the statistics and utilisation of your buildings.");
		FW.hilfe.append("There are Indians in the upper-left and upper-right corner of the playing field. If you want to build something on their ground you have to attack them (just try to build something there to attack).");
		FW.hilfe.append("If you attack, you should keep in mind that war is always a bad thing. You will loose workers. So make sure that you have enough...");
		FW.hilfe.append("The fight is round based. You (blue) start with the first move then the Indians (red) will do their move.");
		FW.hilfe.append("To move your cowboys, just select them with the cursor and then move the cursor to an empty field.");
		FW.hilfe.append("If you want to shoot - select a cowboy and then select an Indian.");
		FW.hilfe.append("Please note that Cowboys with horses have a wider range than the other cowboys.");
		FW.hilfe.append("More information about Sample Software at http://www.samplesoftware.example");
		FW.hilfe.append("This game is (C)opyright 2006 by Sample Software. Parts of the graphics are created and (C)opyright by Alex Example");
		FW.hilfe.append("This Software is written by John Sample");
		FW.hilfe.append("Photos by Jane Sample");

		Command fire = new Command("OK", Command.OK, 0);
		FW.angezeigt.addCommand(fire);

		// wait until a command has been chosen, consuming it
		Command lastcommand;
		// Reading FW.letzterBefehl and clearing it in the same pass consumes the command, so later polling
		// does not see it again; the loop checks every 100 ms.
		do {
			lastcommand = FW.letzterBefehl;
			FW.letzterBefehl = null;
			Thread.sleep(100);
		} while (lastcommand == null);

		// FW.angezeigt is updated together with the display so it always names the screen being shown.
		Display.getDisplay(FW.fw).setCurrent(T);
		FW.angezeigt = T;

	}

	/**
	 * Draws one of three images for choice 1 to 3 below the screen centre; any other value draws
	 * nothing but still repaints. Each call loads the image from the JAR again.
	 */
	public static void drawchoosetimescreen(int schwierigkeitsgrad)
			throws Exception {

		if (schwierigkeitsgrad == 1) {
			G.drawImage(Image.createImage("/engl_m3_5Years.png"),
					(width / 2 - 10), height / 2 + 10, G.TOP | G.LEFT);
		}

		if (schwierigkeitsgrad == 2) {
			G.drawImage(Image.createImage("/engl_m3_10Years.png"),
					(width / 2 - 10), height / 2 + 10, G.TOP | G.LEFT);
		}

		if (schwierigkeitsgrad == 3) {
			G.drawImage(Image.createImage("/engl_m3_30Years.png"),
			(width / 2 - 10), height / 2 + 10, G.TOP | G.LEFT);
		}
		T.repaint();
		T.serviceRepaints();

	}

	/**
	 * Same pattern as drawchoosetimescreen, with the image centred horizontally on an assumed
	 * width of 64 pixels (x = width/2 - 32).
	 */
	public static void drawchooselevelscreen(int schwierigkeitsgrad)
			throws Exception {

		if (schwierigkeitsgrad == 1) {
			G.drawImage(Image.createImage("/engl_m3_Leicht.png"),
					(width / 2 - 64 / 2), height / 2, G.TOP | G.LEFT);
		}

		if (schwierigkeitsgrad == 2) {
			G.drawImage(Image.createImage("/engl_m3_Mittel.png"),
					(width / 2 - 64 / 2), height / 2, G.TOP | G.LEFT);
		}

		if (schwierigkeitsgrad == 3) {
			G.drawImage(Image.createImage("/engl_m3_Schwer.png"),
			(width / 2 - 64 / 2), height / 2, G.TOP | G.LEFT);
		}
		T.repaint();
		T.serviceRepaints();

	}

	/**
	 * Shows a 110x110 box centred on the screen, wraps the text into 110x85 pixels and blocks
	 * until FIRE is pressed. For example, on a 176x208 screen the box starts at (33, 49) and the
	 * OK image is drawn at (76, 133).
	 */
	public static void showinfowindow(String info) throws Exception {

		int lastpressedkeycode = 0;

		int i3 = (width / 2 - 110 / 2 + 1);
		int i4 = (height / 2 - 110 / 2) + 3;

		G.drawImage(Image.createImage("/YesNoBack.png"), (width / 2 - 110 / 2),
				(height / 2 - 110 / 2), G.TOP | G.LEFT);

		tools.outlongstr(info, i3, i4, 110, 85);

		G.drawImage(okimg, (width / 2 - 110 / 2) + 43,
				(height / 2 - 110 / 2) + 84, G.TOP | G.LEFT);

		T.repaint();
		T.serviceRepaints();

		// wait for the fire key
		while (true) {
			lastpressedkeycode = KC;
			if (lastpressedkeycode != 0) KC = 0;
			// Other keys are consumed and ignored; when no key is pending the loop sleeps 100 ms
			// before checking again.
			if (lastpressedkeycode != 0
					&& T.getGameAction(lastpressedkeycode) == Canvas.FIRE) {
				return;
			}
			Thread.sleep(100);
		}

	}

	/**
	 * Two-choice dialog that returns 1 for the ok label and 2 for the other label. It starts on 1,
	 * LEFT selects 1, RIGHT selects 2 and FIRE confirms the current choice. The whole dialog is
	 * redrawn after every key that maps to a game action.
	 */
	public static int showoptiondialog(String shortinfo, String ok, String other)
			throws Exception {

		String info = shortinfo;
		int lastpressedkeycode = 0;
		int action = 0;
		boolean dialogoffen = true;
		boolean taste = false;
		int quadratbreite = 2;

		int left = (width / 2 - 110 / 2);
		int top = (height / 2 - 110 / 2);

		// Each button is the glyph width times the number of characters plus 2 pixels. For
		// example, a 6-pixel font and "Yes" give 20 pixels. The second button is right-aligned 3
		// pixels inside the box.
		int okbreite = tools.getgraphicfontwidth() * ok.length() + 2;
		int otherbreite = tools.getgraphicfontwidth() * other.length() + 2;
		int okx = left + 3;
		int otherx = left + 110 - 3 - otherbreite;

		int returnint = 1;

		while (dialogoffen) {

			taste = false;

			G.drawImage(Image.createImage("/YesNoBack.png"), left, top,
					G.TOP | G.LEFT);

			tools.outstr(ok, okx, top + 85);
			tools.outstr(other, otherx, top + 85);

			tools.outlongstr(info, left + 1, top + 11, 110, 85);

			// The selection frame is red; the color is set back to black after the repaint so
			// later drawing is not tinted.
			G.setColor(255, 0, 0);

			// frame around the selected option
			if (returnint == 1) {

				G.drawRect(okx - 1, top + 84, okbreite,
						tools.getgraphicfontheight() + quadratbreite);

			} else {

				G.drawRect(otherx - 1, top + 84, otherbreite,
						tools.getgraphicfontheight() + quadratbreite);

			}

			T.repaint();
			T.serviceRepaints();

			G.setColor(0, 0, 0);

			// wait for a key with a game action
			while (!taste) {
				lastpressedkeycode = KC;
				if (lastpressedkeycode != 0) KC = 0;
				// Keys without a game action give 0 and do not end the inner wait, so the dialog
				// is not redrawn for them.
				action = lastpressedkeycode != 0 ? T
						.getGameAction(lastpressedkeycode) : 0;

				if (action != 0) {
					taste = true;

					if (action == Canvas.FIRE) {
						dialogoffen = false;
					}

					if (action == Canvas.LEFT) {
						returnint = 1;

					}

					if (action == Canvas.RIGHT) {
						returnint = 2;

					}

				}

			}

		}

		return returnint;

	}

	/**
	 * Fills the map using 1-based coordinates, subtracting 1 at every index. The parameter is the
	 * chance in percent that an interior cell gets a random tile code. The method then places one
	 * random mine, a settlement block near the upper left and a mine block near the right edge.
	 */
	public static void createlevel(int zufallsanteil) throws Exception {

		int mcx = 0;
		int mcy = 0;

		int bcx = 0;
		int bcy = 0;

		for (int x = 1; x <= 22; x++) {
			for (int y = 1; y <= 22; y++) {

				feldinfos[y - 1][x - 1].bautage = 0;
				feldinfos[y - 1][x - 1].aura = 0;

				// Column 22 is checked first, so its cells get 11 even in rows 1 and 22; the other
				// border cells get 27 in the top row, 31 in the bottom row and 29 in column 1.
				if (x == 22) {
					feld[y - 1][x - 1] = 11;
				} else {
					if (y == 1) {
						feld[y - 1][x - 1] = 27;
					} else {
						if (y == 22) {
							feld[y - 1][x - 1] = 31;
						} else {
							if (x == 1) {
								feld[y - 1][x - 1] = 29;
							} else {
								if (x == 22) {
									feld[y - 1][x - 1] = 0;
								} else {
									feld[y - 1][x - 1] = 0;

									// With a parameter of 20, the cell gets a tile when the draw
									// is in 0..19, which is 20 of 100 possible values.
									if ((RNG.nextInt() & Integer.MAX_VALUE) % (100) < zufallsanteil) {
										feld[y - 1][x - 1] = 15
												+ (RNG.nextInt() & Integer.MAX_VALUE) % (8);
									}

								}
							}
						}
					}
				}

			}
		}

		minescount = 1;

		for (int i = 1; i <= minescount; i++) {
			// First mine: mcx is in 2..19 and mcy in 15..19, stored in slot 0.
			mcx = (RNG.nextInt() & Integer.MAX_VALUE) % (18) + 2;
			mcy = (RNG.nextInt() & Integer.MAX_VALUE) % (5) + 15;
			minesx[i - 1] = mcx;
			minesy[i - 1] = mcy;
			feld[mcx - 1][mcy - 1] = 24;
		}

		// Raised to 3 because slots 1 and 2 are filled below.
		minescount = 3;

		// Corner codes overwrite the border codes written by the loop.
		feld[1 - 1][1 - 1] = 28;
		feld[22 - 1][1 - 1] = 30;
		feld[1 - 1][21 - 1] = 26;
		feld[22 - 1][21 - 1] = 32;

		// Zufallssiedlung
		mcx = 4 + (RNG.nextInt() & Integer.MAX_VALUE) % (3);
		mcy = 5 + (RNG.nextInt() & Integer.MAX_VALUE) % (4);
		minesx[2 - 1] = mcx;
		minesy[2 - 1] = mcy;

		feld[mcx - 1][mcy - 1] = 24;

		feld[mcx + 1 - 1][mcy + 1 - 1] = 60;
		feld[mcx + 1 + 1 - 1][mcy + 1 - 1] = 61;

		feld[mcx + 1 - 1][mcy + 1 + 1 - 1] = 62;
		feld[mcx + 1 + 1 - 1][mcy + 1 + 1 - 1] = 63;

		feld[mcx + 1 + 1 - 1][mcy + 1 + 1 + 1 - 1] = 64;

		feldinfos[mcx - 1][mcy - 1].bautage = 0;
		feldinfos[mcx - 1][mcy - 1].aura = 0;

		feldinfos[mcx + 1 - 1][mcy + 1 - 1].bautage = 0;

		feldinfos[mcx + 1 - 1][mcy + 1 - 1].aura = 0;

		feldinfos[mcx + 1 + 1 - 1][mcy + 1 - 1].bautage = 0;

		feldinfos[mcx + 1 + 1 - 1][mcy + 1 - 1].aura = 0;

		feldinfos[mcx + 1 - 1][mcy + 1 + 1 - 1].bautage = 0;

		feldinfos[mcx + 1 - 1][mcy + 1 + 1 - 1].aura = 0;

		feldinfos[mcx + 1 + 1 - 1][mcy + 1 + 1 - 1].bautage = 0;

		feldinfos[mcx + 1 + 1 - 1][mcy + 1 + 1 - 1].aura = 0;

		feldinfos[mcx + 1 + 1 - 1][mcy + 1 + 1 + 1 - 1].bautage = 0;

		feldinfos[mcx + 1 + 1 - 1][mcy + 1 + 1 + 1 - 1].aura = 0;

		// Random Bergbau

		bcx = 20 - (RNG.nextInt() & Integer.MAX_VALUE) % (3);
		bcy = 8 + (RNG.nextInt() & Integer.MAX_VALUE) % (3);

		minesx[3 - 1] = bcx;
		minesy[3 - 1] = bcy;
		feld[bcx - 1][bcy - 1] = 24;

		feld[bcx - 2 - 1][bcy + 1 - 1] = 60;
		feld[bcx - 1 - 1][bcy + 1 - 1] = 61;

		feld[bcx - 2 - 1][bcy + 2 - 1] = 62;
		feld[bcx - 1 - 1][bcy + 2 - 1] = 63;

		feld[bcx - 2 - 1][bcy + 3 - 1] = 64;

		feldinfos[bcx - 1][bcy - 1].bautage = 0;
		feldinfos[bcx - 1][bcy - 1].aura = 0;

		feldinfos[bcx - 2 - 1][bcy + 1 - 1].bautage = 0;

		feldinfos[bcx - 2 - 1][bcy + 1 - 1].aura = 0;

		feldinfos[bcx - 1 - 1][bcy + 1 - 1].bautage = 0;

		feldinfos[bcx - 1 - 1][bcy + 1 - 1].aura = 0;

		feldinfos[bcx - 2 - 1][bcy + 2 - 1].bautage = 0;

		feldinfos[bcx - 2 - 1][bcy + 2 - 1].aura = 0;

		feldinfos[bcx - 1 - 1][bcy + 2 - 1].bautage = 0;

		feldinfos[bcx - 1 - 1][bcy + 2 - 1].aura = 0;

		feldinfos[bcx - 2 - 1][bcy + 3 - 1].bautage = 0;

		feldinfos[bcx - 2 - 1][bcy + 3 - 1].aura = 0;

	}

	/**
	 * Runs two selection loops in turn: difficulty first, then game length. In each loop UP and
	 * DOWN move the choice, it is clamped to 1..3, and FIRE confirms. The map is generated only
	 * after both choices are made.
	 */
	public static void chooselevel() throws Exception {
		int lastpressedkeycode = 0;
		int action = 0;
		boolean suche = true;
		int wahlgewaehlt = 1;

		drawchooselevelscreen(wahlgewaehlt);

		while (suche) {
			lastpressedkeycode = KC;
			if (lastpressedkeycode != 0) KC = 0;
			action = lastpressedkeycode != 0 ? T
					.getGameAction(lastpressedkeycode) : 0;

			if (action != 0) {

				if (action == Canvas.FIRE) {
					suche = false;

				}

				if (action == Canvas.UP) {
					wahlgewaehlt--;

				}

				if (action == Canvas.DOWN) {
					wahlgewaehlt++;

				}

				// Clamping keeps the choice valid at the ends; for example, UP on choice 1 gives
				// 0, which is reset to 1.
				if (wahlgewaehlt < 1) {
					wahlgewaehlt = 1;
				}

				if (wahlgewaehlt > 3) {
					wahlgewaehlt = 3;
				}

				drawchooselevelscreen(wahlgewaehlt);

			}

		}

		int leichtheit = 0;

		// Choices 1, 2 and 3 map to 10, 20 and 30 percent random tiles.
		if (wahlgewaehlt == 1) {
			leichtheit = 10;
		} else {

			if (wahlgewaehlt == 2) {
				leichtheit = 20;
			} else {

				if (wahlgewaehlt == 3) {
					leichtheit = 30;
				}

			}

		}

		schwierigkeitsgrad = leichtheit;

		// Spiellaenge festlegen

		wahlgewaehlt = 1;
		suche = true;
		drawchoosetimescreen(wahlgewaehlt);

		while (suche) {
			lastpressedkeycode = KC;
			if (lastpressedkeycode != 0) KC = 0;
			action = lastpressedkeycode != 0 ? T
					.getGameAction(lastpressedkeycode) : 0;

			if (action != 0) {

				if (action == Canvas.FIRE) {
					suche = false;

				}

				if (action == Canvas.UP) {
					wahlgewaehlt--;

				}

				if (action == Canvas.DOWN) {
					wahlgewaehlt++;

				}

				if (wahlgewaehlt < 1) {
					wahlgewaehlt = 1;
				}

				if (wahlgewaehlt > 3) {
					wahlgewaehlt = 3;
				}

				drawchoosetimescreen(wahlgewaehlt);

			}

		}

		// Converts the chosen number of years into months, e.g. 10 years gives 120.
		if (wahlgewaehlt == 1) {
			spieldauer = 5 * 12;
		} else {

			if (wahlgewaehlt == 2) {
				spieldauer = 10 * 12;
			} else {

				if (wahlgewaehlt == 3) {
					spieldauer = 30 * 12;
				}

			}

		}
		// the game length is fixed to two years regardless of the choice
		spieldauer = 2 * 12;
		// Uses the difficulty percentage chosen in the first loop.
		createlevel(leichtheit);

	}

/*
 * Draws the start menu and stores and restores the high-score table and numbered game slots, using
 * the static fields below as the game's shared state. Persistence writes each value as one string
 * record in a fixed order. Loading reads records back by position, starting at 1, so savegame and
 * loadgame (and savehighscore and loadhighscore) must keep exactly the same order and count. Both
 * slot routines draw a progress gauge of 47 steps while they work. fillfeld and fillfeldinfos
 * parse the colon-separated row records that loadgame reads.
 */

// Main game canvas: start screen, high score table, and saving and loading of game slots.
//MAIN
  
 
 
 
  
  /**
   * Redraws the whole menu on G and flushes it, for opt 1 to 4. Any other opt leaves the menu area
   * showing only the title.
   */
  public static void drawstartscreen(int opt) throws Exception {
    //back
    G.setColor(255, 255, 255); G.fillRect(0, 0, M.width, M.height);
    // The frame is 143 by 189 pixels, placed around the screen centre. For example, a width of 176
    // gives a left edge of 16.
    G.setColor(160, 119, 63); G.fillRect(M.width/2-72, M.height/2-95, 137+5+1, 183+5+1);
    G.setColor(0, 0, 0); G.drawRect(M.width/2-72, M.height/2-95, 137+5+1, 183+5+1);
    // The title image is loaded from the resource again on every call.
    G.drawImage(Image.createImage("/TitleTrial.png"), M.width/2-61-5, M.height/2-89, G.TOP|G.LEFT);
       
    // All four option images go to the same spot, so only the selected one is shown.
    if(opt==1) G.drawImage(mstart, M.width/2-17-37, M.height/2-85+95, G.TOP|G.LEFT);
    if(opt==2) G.drawImage(mhilfe, M.width/2-17-37, M.height/2-85+95, G.TOP|G.LEFT);
    if(opt==3) G.drawImage(mladen, M.width/2-17-37, M.height/2-85+95, G.TOP|G.LEFT);
    if(opt==4) G.drawImage(mbeenden, M.width/2-17-37, M.height/2-85+95, G.TOP|G.LEFT);
 
    // serviceRepaints blocks until the repaint is done, so the menu is on screen before the method
    // returns.
    T.repaint(); T.serviceRepaints();

  }

  /**
   * Reads records 1 to 3 as names and 4 to 6 as amounts, matching the order savehighscore writes.
   */
  public static void loadhighscore() throws Exception {
    RecordStore recordstore_high = RS.oeffnen("Highscore");
    
    // If RS.anzahl returns zero, the store is treated as empty and the built-in table
    // below is used.
    if(RS.anzahl(recordstore_high)>0) {
      topname[1-1]=RS.lesen(recordstore_high, 1);
      topname[2-1]=RS.lesen(recordstore_high, 2);
      topname[3-1]=RS.lesen(recordstore_high, 3);
      topgeld[1-1]=Integer.parseInt(RS.lesen(recordstore_high, 4));
      topgeld[2-1]=Integer.parseInt(RS.lesen(recordstore_high, 5));
      topgeld[3-1]=Integer.parseInt(RS.lesen(recordstore_high, 6));
    }
    else {
      topname[1-1]="Bert";
      topname[2-1]="Ralf";
      topname[3-1]="Tina";
      topgeld[1-1]=1000;
      topgeld[2-1]=5000;
      topgeld[3-1]=10000;
    }
    RS.schliessen(recordstore_high);
    
  }
  //------------------------------------------------
  
  public static void savehighscore() throws Exception {
    // The same RS.loeschen comes before opening, as in savegame; the six records
    // follow in the order loadhighscore expects.
    RS.loeschen("Highscore");
    RecordStore recordstore_high = RS.oeffnen("Highscore");
    RS.anhaengen(recordstore_high, topname[1-1]);
    RS.anhaengen(recordstore_high, topname[2-1]);
    RS.anhaengen(recordstore_high, topname[3-1]);
    RS.anhaengen(recordstore_high, ""+topgeld[1-1]);
    RS.anhaengen(recordstore_high, ""+topgeld[2-1]);
    RS.anhaengen(recordstore_high, ""+topgeld[3-1]);
    RS.schliessen(recordstore_high);
  }
  
  /**
   * Writes 81 records in total: 22 field rows, 22 info rows, 5 plus 5 mine coordinates, then 27
   * single values.
   */
  public static void savegame(int gameslot) throws Exception {
    String zeile;
    RS.loeschen("Slot"+gameslot);
    RecordStore recordstore = RS.oeffnen("Slot"+gameslot);
    
    // Centres the 76-pixel gauge horizontally. The gauge advances 1 to 22 for field rows, 23 to 44
    // for info rows, then 45, 46 and 47.
    int drawonx=(M.width-76)/2;
    
    //loadscreen:
    M.G.setColor(255, 255, 255); M.G.fillRect(drawonx, M.height-20+1, 76+1, 8);
    M.G.setColor(0, 0, 0); M.T.repaint(); M.T.serviceRepaints();
    tools.drawgauge(drawonx, M.height-20, 76, 8, 1, 47);
    //--------------
    
    //spielfeld:
    for(int ii=1; 22>=ii; ii++) {
      // Each record is one y row, with x running 1 to 22. For example, values 3, 0 and 12 become
      // "3:0:12:…", one colon after every cell.
      zeile=new String("");
      for(int jj=1; 22>=jj; jj++) {
        zeile=zeile+feld[jj-1][ii-1];
        zeile=zeile+':';
      }
      RS.anhaengen(recordstore, zeile);
      tools.drawgauge(drawonx, M.height-20, 76, 8, ii, 47);
    }
    
    // each cell is stored as "bautage,aura:"
    for(int ii=1; 22>=ii; ii++) {
      zeile=new String("");
      for(int jj=1; 22>=jj; jj++) {
        // A cell becomes "bautage,aura:", for example "4,2:", which fillfeldinfos splits at the
        // comma.
        zeile=zeile+feldinfos[jj-1][ii-1].bautage;
        zeile=zeile+',';
        zeile=zeile+feldinfos[jj-1][ii-1].aura;
        
        zeile=zeile+':';
      }
      RS.anhaengen(recordstore, zeile);
      tools.drawgauge(drawonx, M.height-20, 76, 8, 22+ii, 47);
    }
    
    //minen:
    // minesx int[5]
    for(int ii=1; 5>=ii; ii++) {
      RS.anhaengen(recordstore, ""+minesx[ii-1]);
    }
    tools.drawgauge(drawonx, M.height-20, 76, 8, 45, 47);
    
    // miney int[5]
    for(int ii=1; 5>=ii; ii++) {
      RS.anhaengen(recordstore, ""+minesy[ii-1]);
    }
    tools.drawgauge(drawonx, M.height-20, 76, 8, 45+1, 47);
    
    //restliche einzelvariablen
    RS.anhaengen(recordstore, ""+activex);
    RS.anhaengen(recordstore, ""+activey);
    RS.anhaengen(recordstore, ""+einwohner);
    RS.anhaengen(recordstore, ""+gehalt);
    RS.anhaengen(recordstore, ""+monat);
    RS.anhaengen(recordstore, ""+jahr);
    RS.anhaengen(recordstore, ""+datum);
    RS.anhaengen(recordstore, ""+konto);
    RS.anhaengen(recordstore, ""+tagesgoldpreis);
    RS.anhaengen(recordstore, ""+runde);
    RS.anhaengen(recordstore, ""+zufriedenheit);
    RS.anhaengen(recordstore, ""+produktivitaet);
    RS.anhaengen(recordstore, ""+todesfaelle);
    RS.anhaengen(recordstore, ""+zuwachs);
    // tagesgoldpreis is written a second time here. loadgame reads it twice at the matching
    // positions, so the later records stay aligned.
    RS.anhaengen(recordstore, ""+tagesgoldpreis);
    
    // Flags are stored as marker text. On loading, only the exact marker gives -1 and anything
    // else gives 0, so any nonzero flag comes back as -1.
    if(kreditschonbekommen!=0)
      RS.anhaengen(recordstore, ""+"Kreditbekommen");
    else
      RS.anhaengen(recordstore, ""+"KreditNICHTbekommen");
    
    RS.anhaengen(recordstore, ""+M.kreditrunde);
    RS.anhaengen(recordstore, ""+M.goldgefoerdert);
    RS.anhaengen(recordstore, ""+M.umsatz);
    RS.anhaengen(recordstore, ""+M.umsatzgesamt);
    RS.anhaengen(recordstore, ""+M.goldgefoerdertgesamt);
    RS.anhaengen(recordstore, ""+M.spieldauer);
    RS.anhaengen(recordstore, ""+M.stamm1);
    RS.anhaengen(recordstore, ""+M.stamm2);
    
    if(indianer1leben!=0)
      RS.anhaengen(recordstore, ""+"Indianer1Leben");
    else
      RS.anhaengen(recordstore, ""+"Indianer1LebenNICHT");
    
    if(indianer2leben!=0)
      RS.anhaengen(recordstore, ""+"Indianer2Leben");
    else
      RS.anhaengen(recordstore, ""+"Indianer2LebenNICHT");
    
    RS.anhaengen(recordstore, ""+M.schwierigkeitsgrad);
    
    tools.drawgauge(drawonx, M.height-20, 76, 8, 47, 47);
    
    RS.schliessen(recordstore);
  }
  
  /**
   * Parses one row record into feld column by column for row jj. A value is committed only when
   * its colon is reached, so trailing text without a colon is dropped.
   */
  public static void fillfeld(int jj, String zeile) throws Exception {
    String wert=new String("");
    String zeichen;
    int ii=1;
    
    for(int kk=0; zeile.length()-1>=kk; kk++) {
      zeichen=new String(String.valueOf((char)S.zeichen(zeile, kk)));
      
      if(zeichen.compareTo(String.valueOf(':'))==0) {
        
        // Only the first 22 values are stored. Extra colon-terminated values are parsed but
        // ignored, since wert is not cleared for them.
        if(ii<23) {
          feld [ii-1][jj-1] = Integer.parseInt(wert);
          wert="";
          ii++;
        }
      } else {
        wert=wert+zeichen;
      }
    }
  }
  
  /**
   * Same scan as fillfeld, but each colon-terminated value is split at its first comma into
   * bautage and aura. A value without a comma makes indexOf return -1, so substring fails.
   */
  public static void fillfeldinfos(int jj, String zeile) throws Exception {
    String wert=new String("");
    String zeichen;
    int ii=1;
    
    for(int kk=0; zeile.length()-1>=kk; kk++) {
      zeichen=new String(String.valueOf((char)S.zeichen(zeile, kk)));
      
      if(zeichen.compareTo(String.valueOf(':'))==0) {
        
        if(ii<23) {

          feldinfos [ii-1][jj-1].bautage = Integer.parseInt(wert.substring(0, wert.indexOf(String.valueOf(','))));
          feldinfos [ii-1][jj-1].aura = Integer.parseInt(wert.substring(wert.indexOf(String.valueOf(','))+1));
          wert="";
          ii++;

        }
      } else  {
        wert=wert+zeichen;
      }
    }
  }
  
  /**
   * Reads the records in the same order savegame wrote them, advancing tmpi by one per record. If
   * the slot holds no records, nothing is changed beyond the gauge drawing.
   */
  public static void loadgame(int gameslot) throws Exception {
    int tmpi;
    String xx;
    RecordStore recordstore = RS.oeffnen("Slot"+gameslot);
    
    int drawonx=(M.width-76)/2;
    
    //loadscreen:
    M.G.setColor(255, 255, 255); M.G.fillRect(drawonx, M.height-20+1, 76+1, 8);
    M.G.setColor(0, 0, 0); M.T.repaint(); M.T.serviceRepaints();
    tools.drawgauge(drawonx, M.height-20, 76, 8, 1, 47);
    //--------------
    
    if(RS.anzahl(recordstore)>0) { //ob game schon gespeichert ist
      // tmpi is the next record position. It reaches 45 after the two 22-row blocks and 55 after
      // the mine coordinates.
      tmpi=1;
      for(int ii=1; 22>=ii; ii++) {
        xx=RS.lesen(recordstore, tmpi);
        fillfeld(ii, new String(xx));
        tmpi++;
        tools.drawgauge(drawonx, M.height-20, 76, 8, ii, 47);
      }
      
      for(int ii=1; 22>=ii; ii++) {
        xx=RS.lesen(recordstore, tmpi);
        fillfeldinfos(ii, new String(xx));
        tmpi++;
        tools.drawgauge(drawonx, M.height-20, 76, 8, 22+ii, 47);
      }
      
      //minen:
      // minesx int[5]
      for(int ii=1; 5>=ii; ii++) {
        minesx[ii-1] = Integer.parseInt(RS.lesen(recordstore, tmpi));
        tmpi++;
      }
      tools.drawgauge(drawonx, M.height-20, 76, 8, 45, 47);
      
      // miney int[5]
      for(int ii=1; 5>=ii; ii++) {
        minesy[ii-1] = Integer.parseInt(RS.lesen(recordstore, tmpi));
        tmpi++;
      }
      tools.drawgauge(drawonx, M.height-20, 76, 8, 45+1, 47);
      
      //restliche einzelvariablen
      activex = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      activey = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      einwohner = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      gehalt = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      monat = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      jahr = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      datum = new String(RS.lesen(recordstore, tmpi)); tmpi++;
      konto = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      tagesgoldpreis = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      runde = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      zufriedenheit = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      produktivitaet = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      todesfaelle = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      zuwachs = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      // This second read consumes the duplicate record, so the credit marker lands at the right
      // position.
      tagesgoldpreis = Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      
      
      
      
      // The credit marker is the 71st record. Any text other than the exact marker gives 0.
      String zeile4=new String(RS.lesen(recordstore, tmpi)); tmpi++;
      //kreditschonbekommen
      if(zeile4.compareTo("Kreditbekommen")==0)
        kreditschonbekommen=-1;
      else
        kreditschonbekommen=0;
      
      kreditrunde=Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      goldgefoerdert=Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      umsatz=Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      umsatzgesamt=Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      goldgefoerdertgesamt=Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      spieldauer=Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      stamm1=Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      stamm2=Integer.parseInt(RS.lesen(recordstore, tmpi)); tmpi++;
      
      
      
      //indianer1leben
      zeile4=RS.lesen(recordstore, tmpi);
      
      if(new String(zeile4).compareTo("Indianer1Leben")==0)
        indianer1leben=-1;
      else indianer1leben=0;
      
      // tmpi is not advanced after the second flag below, which is why the last read uses tmpi+1.
      tmpi++; 
      
      //indianer2leben
      zeile4=RS.lesen(recordstore, tmpi);

      if(new String(zeile4).compareTo("Indianer2Leben")==0)
        indianer2leben=-1;
      else indianer2leben=0;
      
      // The difficulty is the 81st and last record.
      schwierigkeitsgrad=Integer.parseInt(RS.lesen(recordstore, tmpi+1));

      tools.drawgauge(drawonx, M.height-20, 76, 8, 47, 47);
      // Places the view so column 11 sits in its middle and the bottom row 22 is its last visible
      // row. For example, tilew 8 gives px 7, and tileh 10 gives py 12.
      px = 11 - M.tilew/2;
      py = 21 - M.tileh + 1;
      // The selection is reset to column 11, row 21, replacing the activex and activey values just
      // loaded.
      activex=10+1;
      activey=21;
    }
    // Called on the store whether or not any records were found.
    RS.schliessen(recordstore);
  }

/*
 * Draws two rows of the tile map onto the shared Graphics G, at screen tile rows tileh-1 and
 * tileh, for the view origin vx,vy. Each cell's picture comes from its feld value. When the
 * matching feldinfos entry has nonzero bautage, the tiles2 set is used instead of the normal set.
 * Cells holding 13 can also show aura markers. After the tiles, the active cell gets a cursor
 * frame whose style depends on cursormodus. G, the images, the sizes and both arrays are static
 * and must be set before drawscreenzug is called.
 */
	/**
	 * vx and vy must be at least 1, and tilew+1 columns and 2 rows from that origin must lie
	 * inside feld, or the array read throws.
	 */
	public static void drawscreenzug(int vx,int vy) throws Exception
	{
		int qx,qy,zw,zw2,zw3;
		qx=0; qy=0; zw=0; zw2=0; zw3=0;
		Image zw_image=Image.createImage(1,1);
		// Columns run from 0 to tilew inclusive, so each row has tilew+1 cells of 40 pixels;
		// anchor 20 is Graphics.TOP|LEFT.
		for (int x=0;tilew>=x;x++)
		for (int y=0;1>=y;y++)
		{
			if (feldinfos[x+vx-1][y+vy-1].bautage==0)
			{
				if (feld[x+vx-1][y+vy-1]>13 & feld[x+vx-1][y+vy-1]<60)
				{
					// Values 14 to 59 pass the tiles strip with vertical offset value*40, so 20
					// gives 800.
					zw_image=S.ausschnitt(tiles,0,(feld[x+vx-1][y+vy-1]*40),40,40);
					G.drawImage(zw_image,startx+(x*40),starty+((tileh+y-1)*40),Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					// Values 0 to 13 use the preloaded t images, and 60 to 64 take offsets 0 to
					// 160 of the indianer strip; any other value draws nothing.
					if (feld[x+vx-1][y+vy-1]==0) G.drawImage(t0,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==1) G.drawImage(t1,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==2) G.drawImage(t2,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==3) G.drawImage(t3,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==4) G.drawImage(t4,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==5) G.drawImage(t5,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==6) G.drawImage(t6,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==7) G.drawImage(t7,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==8) G.drawImage(t8,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==9) G.drawImage(t9,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==10) G.drawImage(t10,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==11) G.drawImage(t11,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==12) G.drawImage(t12,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==13) G.drawImage(t13,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);if (feld[x+vx-1][y+vy-1]==60) {zw_image=S.ausschnitt(indianer,0,(0*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==61) {zw_image=S.ausschnitt(indianer,0,(1*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==62) {zw_image=S.ausschnitt(indianer,0,(2*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==63) {zw_image=S.ausschnitt(indianer,0,(3*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==64) {zw_image=S.ausschnitt(indianer,0,(4*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}
					if (feld[x+vx-1][y+vy-1]==13 & aurasymbole!=0)
					{
						// aura is read by place value: 1110 draws sym1 top-left, sym2 top-right
						// and sym3 bottom-right, while 110 draws only the two right-hand markers.
						zw2=feldinfos[x+vx-1][y+vy-1].aura;
						if (zw2>=1000) {G.drawImage(sym1,startx+(x*40)+1,starty+((tileh-1+y)*40)+1,Graphics.TOP|Graphics.LEFT);zw2=zw2-1000;}
						if (zw2>=100) {G.drawImage(sym2,startx+(x*40)+23,starty+((tileh-1+y)*40)+1,Graphics.TOP|Graphics.LEFT);zw2=zw2-100;}
						if (zw2>=10) {G.drawImage(sym3,startx+(x*40)+23,starty+((tileh-1+y)*40)+23,Graphics.TOP|Graphics.LEFT);zw2=zw2-10;}
					}
				}
			}
			else
			{
				// With nonzero bautage the tiles2 strip is used in its own row order, for example
				// 5 maps to row 1 and 10 to row 0; 11 and unlisted values draw nothing.
				if (feld[x+vx-1][y+vy-1]==0)
				{
					zw_image=S.ausschnitt(tiles2,0,(12*40),40,40);
					G.drawImage(zw_image,startx+(x*40),starty+((tileh+y-1)*40),Graphics.TOP|Graphics.LEFT);
				}
				else
				{
					if (feld[x+vx-1][y+vy-1]==1) {zw_image=S.ausschnitt(tiles2,0,(5*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==2) {zw_image=S.ausschnitt(tiles2,0,(6*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==3) {zw_image=S.ausschnitt(tiles2,0,(7*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==4) {zw_image=S.ausschnitt(tiles2,0,(8*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==5) {zw_image=S.ausschnitt(tiles2,0,(1*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==6) {zw_image=S.ausschnitt(tiles2,0,(2*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==7) {zw_image=S.ausschnitt(tiles2,0,(3*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==8) {zw_image=S.ausschnitt(tiles2,0,(4*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==9) {zw_image=S.ausschnitt(tiles2,0,(9*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==10) {zw_image=S.ausschnitt(tiles2,0,(0*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==12) {zw_image=S.ausschnitt(tiles2,0,(11*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==13) {zw_image=S.ausschnitt(tiles2,0,(10*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==14) {zw_image=S.ausschnitt(tiles2,0,(13*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}if (feld[x+vx-1][y+vy-1]==25) {zw_image=S.ausschnitt(tiles2,0,(14*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),Graphics.TOP|Graphics.LEFT);}
				}
			}
			if (x+vx==activex & y+vy==activey)
			{
				// A width of 39 covers 40 pixels, and the inner rectangle makes the frame two
				// pixels thick; the colour is reset to black afterwards.
				if (cursormodus==0) {G.setColor(0,0,255);G.drawRect(startx+(x*40),starty+((tileh-1+y)*40),39,39);G.drawRect(startx+(x*40)+1,starty+((tileh-1+y)*40)+1,37,37);G.setColor(0,0,0);}
				if (cursormodus==1) {G.setColor(255,0,0);G.drawRect(startx+(x*40),starty+((tileh-1+y)*40),39,39);G.drawRect(startx+(x*40)+1,starty+((tileh-1+y)*40)+1,37,37);G.setColor(0,0,0);}
				// Mode 2 only records the cell here; its frame is drawn after the loop so it is
				// not painted over by later tiles.
				if (cursormodus==2) {qx=x;qy=y;}
			}
		}
		// When activey is 20, qx and qy come straight from the active position, even if that cell
		// was not visited in this strip.
		if (activey==20) {qx=activex-vx;qy=activey-vy;}
		// Each 79x79 rectangle spans 2x2 cells starting at qx,qy, drawn in red with the same
		// two-pixel thickness.
		if (cursormodus==2 & activey>19) {G.setColor(255,0,0);G.drawRect(startx+(qx*40),starty+((tileh-1+qy)*40),79,79);G.drawRect(startx+(qx*40)+1,starty+((tileh-1+qy)*40)+1,77,77);G.setColor(0,0,0);}
		System.gc();
	}

/*
 * Renders a tile-based map game onto a GameCanvas, using only static state. drawscreen paints the
 * visible window of feld, the cursor, a minimap, a bottom bar with the date and money, and the
 * train, then pushes the frame to the display. animate moves the train one pixel left per call,
 * holding it up to 60 calls over a finished tile of code 10, and redraws that strip when it is in
 * view. drawbackground paints side strips and drawgamemenu a 4-by-3 build menu. The level fields,
 * the images, startx/starty and tilew/tileh must be set before any draw call.
 */

	
	/**
	 * ox and oy are the one-based map coordinates of the top-left visible cell, and screen cell
	 * (x,y) shows feld[ox+x-1][oy+y-1]. So ox and oy must be at least 1, and ox+tilew and oy+tileh
	 * at most the array lengths.
	 */
	public static void drawscreen(int ox,int oy)
		throws Exception
	{
 
		int fy=0,fx=0;
		
 
		Image tmp;
		Image.createImage(1,1);
		
		// Both loops are inclusive, so tilew+1 columns by tileh+1 rows of 40-pixel cells are drawn
		// from startx, starty.
		for (int x=0;x<=tilew;x++){
			for (int y=0;y<=tileh;y++){
				
				if (feldinfos[ox+x-1][oy+y-1].bautage==0){
					// Gebaeude aus dem Tileset
					if (feld[ox+x-1][oy+y-1]>13&feld[ox+x-1][oy+y-1]<60)
					{
						// Codes 14 to 59 select the row at code*40 of tiles, e.g. code 20 uses y
						// offset 800.
						tmp=S.ausschnitt(tiles,0,feld[ox+x-1][oy+y-1]*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}else{
					if (feld[ox+x-1][oy+y-1]==0)
					G.drawImage(t0,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==1)
					G.drawImage(t1,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==2)
					G.drawImage(t2,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==3)
					G.drawImage(t3,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==4)
					G.drawImage(t4,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==5)
					G.drawImage(t5,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==6)
					G.drawImage(t6,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==7)
					G.drawImage(t7,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==8)
					G.drawImage(t8,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==9)
					G.drawImage(t9,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==10)
					G.drawImage(t10,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==11)
					G.drawImage(t11,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==12)
					G.drawImage(t12,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==13)
					G.drawImage(t13,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					if (feld[ox+x-1][oy+y-1]==60)
					{
						// Codes 60 to 64 select rows 0 to 4 of indianer.
						tmp=S.ausschnitt(indianer,0,0*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==61)
					{	
						tmp=S.ausschnitt(indianer,0,1*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}		
					if (feld[ox+x-1][oy+y-1]==62)
					{
						tmp=S.ausschnitt(indianer,0,2*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==63)
					{
						tmp=S.ausschnitt(indianer,0,3*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==64)
					{
						tmp=S.ausschnitt(indianer,0,4*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					// For code 13, aura is read as decimal digits when aurasymbole is nonzero.
					// With aura 1010, sym1 is drawn top-left, which leaves 10; sym2 (top-right) is
					// skipped and sym3 is drawn bottom-right.
					if (feld[ox+x-1][oy+y-1]==13&aurasymbole!=0)
					{
						int aura=feldinfos[ox+x-1][oy+y-1].aura;
						
						if (aura>=1000){
							G.drawImage(sym1,startx+x*40+1,starty+y*40+1,Graphics.TOP|Graphics.LEFT);
							aura=aura-1000;
						}
						if (aura>=100){
							G.drawImage(sym2,startx+x*40+23,starty+y*40+1,Graphics.TOP|Graphics.LEFT);
							aura=aura-100;
						}
						if (aura>=10){
							G.drawImage(sym3,startx+x*40+23,starty+y*40+23,Graphics.TOP|Graphics.LEFT);
							aura=aura-10;
						}
						
						
						
					}
					}
				}else{
					// While bautage is nonzero, a fixed table picks the tiles2 row: code 1 uses
					// row 5 and code 10 uses row 0. Codes with no branch, such as 11, leave the
					// cell unpainted in this frame.
					if (feld[ox+x-1][oy+y-1]==0)
					{
						tmp=S.ausschnitt(tiles2,0,12*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==1)
					{
						tmp=S.ausschnitt(tiles2,0,5*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==2)
					{
						tmp=S.ausschnitt(tiles2,0,6*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==3)
					{
						tmp=S.ausschnitt(tiles2,0,7*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==4)
					{
						tmp=S.ausschnitt(tiles2,0,8*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==5)
					{
						tmp=S.ausschnitt(tiles2,0,1*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==6)
					{
						tmp=S.ausschnitt(tiles2,0,2*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==7)
					{
						tmp=S.ausschnitt(tiles2,0,3*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==8)
					{
						tmp=S.ausschnitt(tiles2,0,4*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==9)
					{
						tmp=S.ausschnitt(tiles2,0,9*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==10)
					{
						tmp=S.ausschnitt(tiles2,0,0*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==12)
					{
						tmp=S.ausschnitt(tiles2,0,11*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==13)
					{
						tmp=S.ausschnitt(tiles2,0,10*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==14)
					{
						tmp=S.ausschnitt(tiles2,0,13*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==25)
					{
						tmp=S.ausschnitt(tiles2,0,14*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
				}
				
				// Modes 0 and 1 draw a two-pixel frame inside the cell. Mode 2 only records the
				// cell, so its 2-by-2 frame is drawn after all tiles and no later tile covers it.
				if (ox+x==activex&oy+y==activey){
					// Markierungen:
					// Blauer Cursor
					if (cursormodus==0){
						G.setColor(0,0,255);
						G.drawRect(startx+x*40,starty+y*40,39,39);
						G.drawRect(startx+x*40+1,starty+y*40+1,37,37);
						G.setColor(0,0,0);
					}
					// roter Cursor
					if (cursormodus==1){
						G.setColor(255,0,0);
						G.drawRect(startx+x*40,starty+y*40,39,39);
						G.drawRect(startx+x*40+1,starty+y*40+1,37,37);
						G.setColor(0,0,0);					
					}
					// 2-fache markierung des a/b Plaetze
					if (cursormodus==2){
						fx=x;
						fy=y;
					}
				}				
			}
		}
		
		// Markierung Ab
		if (cursormodus==2){
			// Markierungen:
			// roter Cursor
			G.setColor(255,0,0);
			// The 80-pixel box spans the recorded cell and its right, lower and diagonal
			// neighbours. If the active cell was not visible, fx and fy stay 0 and the box sits on
			// the top-left cell.
			G.drawRect(startx+fx*40,starty+fy*40,79,79);
			G.drawRect(startx+fx*40+1,starty+fy*40+1,77,77);
			G.setColor(0,0,0);
		}		
		
		// Minimap wird gezeichnet
		G.setColor(0,0,0);
		// The minimap frame is 24 pixels square, one pixel outside a 22-pixel area at x width-29,
		// y 11.
		G.drawRect(width-29-1,11-1,21+2,21+2);
		G.setColor(255,255,255);

		
for (int i=1;i<=minescount;i++){
	
			// Each mine is a 2-by-2 pixel dot at its minimap offset. Entries 0 to minescount-1 are
			// read, so both arrays need at least minescount elements.
			G.drawRect(width-29-1+minesx[i-1],11-1+minesy[i-1],1,1);
		}				
		G.setColor(0,0,0);
		// Spielerplaettchen werden gezeichnet (falls vorhanden):
		
		if (indianer1leben!=0){
			
			
// Player one's box runs from the minimap corner to 3 pixels past entry 1. Player two's box runs
// from 3 pixels left of entry 2 to the right edge, so those entries must exist whenever the lives
// are nonzero.
G.drawRect(width-29-1,11-1,minesx[2-1]+3,minesy[2-1]+3);
		}
		if (indianer2leben!=0){			
G.drawRect(width-29-1+minesx[3-1]-3,11-1,22-minesx[3-1]+3+1,minesy[3-1]+3);
		}		
		G.setColor(0,0,255);
// Marks the visible window on the minimap at one pixel per map cell, offset by the one-based ox
// and oy.
G.drawRect(width-30+ox,10+oy,tilew,tileh);
		G.setColor(0,0,0);
		
		// Balken unten Zeichnen
		
		for (int i=0;i<=width/120;i++){
			G.drawImage(balken,i*120,height-bottomlineheight,Graphics.TOP|Graphics.LEFT);
		}
		G.setColor(255,255,255);
		G.drawString(datum,2,height-bottomlineheight+2,Graphics.TOP|Graphics.LEFT);
		
// The left edge is fixed by the width of "0000000$" plus a 2-pixel margin, so konto 1500 prints
// "$1500" at the same x as any other amount.
G.drawString(""+'$'+konto,
		
			 width-G.getFont()
				.stringWidth("0000000$")-
				2,height-bottomlineheight+2,Graphics.TOP|Graphics.LEFT);  
		G.setColor(0,0,0);
		
		// Bahn unten Zeichnen:	
			
		if (py+tileh>=22){
			// Bahn
			int bahnpy=startx+(bahnx-px*40);
			int bahnpx=starty+tileh*40-8;
			
			// The train is drawn after the tiles so it sits on top, 8 pixels above the top of the
			// last drawn row. Here bahnpy is the horizontal position and bahnpx the vertical one.
			G.drawImage(zug,bahnpy,bahnpx,Graphics.TOP|Graphics.LEFT);			
		}
		// repaint and then serviceRepaints are called so the frame shows before the method
		// returns.
		T.repaint();
	    T.serviceRepaints();
	    System.gc();
		
		
	}
	
	/**
	 * Call once per step: the train either waits or moves one pixel left, and it is redrawn only
	 * when the view reaches the train row.
	 */
	public static void animate() throws Exception{
		

		// Bahnpunkte setzen:
		
		// Bahnpunkt wird unten eigzeichnet wenn die
		// x-Koordinaten im rechten Bereich sind
		int bahnpx=0;
		int bahnpy=0;
		// Halt am Bahnhof (Feld 10) fuer hoechstens 60 Schritte
		if (bahnx<840&bahnx>1&&
			(feld[bahnx/40+2-1][21-1]==10&feldinfos[bahnx/40+2-1][21-1].bautage==0&bahnhalt<60))
			{
			// bahnx/40+1 is the tile column under the train, so bahnx 400 checks column 11 of row
			// index 20. Keeping bahnx below 840 holds that index at or below 21.
			bahnhalt++;
			}else{
				// Once bahnx falls to 1 or below, the tile test is skipped, so the train keeps
				// moving left without stopping.
				bahnx--;
			}
		
		
		// Once py+tileh reaches 22, drawscreenzug is given px and row 21, and the train is painted
		// over it.
		if (py+tileh>=22){
			drawscreenzug(px,21);
				// Subtracting px*40 makes bahnx relative to the view, so bahnx 500 with px 10
				// lands at startx+100.
				bahnpy=startx+(bahnx-px*40);
				bahnpx=starty+tileh*40-8;
			G.drawImage(zug,bahnpy,bahnpx,Graphics.TOP|Graphics.LEFT);
			T.repaint();
		    T.serviceRepaints();
		}
		// bahn Ende
		
	}

	// Hintergrund wird gezeichnet
	public static void drawbackground()
	throws Exception
	{
		// Rows are 12 pixels apart, from 0 to height/12 inclusive, with balken at the left edge
		// and with its left side at width-120.
		for (int y=0;y<=height/12;y++){
			G.drawImage(balken,0,y*12,Graphics.TOP|Graphics.LEFT);
			G.drawImage(balken,width-120,y*12,Graphics.TOP|Graphics.LEFT);
		}
	}
	
	/**
	 * x in 0 to 3 and y in 0 to 2 select a menu cell; any other pair leaves both labels empty.
	 */
	public static void drawgamemenu(int x,int y)
	throws Exception
	{
		String s1=new String();
		String s2=new String();
		
		// The menu's top-left corner is 48 pixels left of and above the screen centre. Cursor
		// cells are 19 pixels apart, after an 8-pixel inset.
		int mx=width/2-48;
		int my=height/2-48;		
		G.drawImage(menuoben,mx,my,Graphics.TOP|Graphics.LEFT);
		// Cursor zeichnen
		G.drawImage
			(menucursor
					,mx+8+x*19
					 ,my+8+y*19,Graphics.TOP|Graphics.LEFT);
		
		if (x==0      &y==0){
			s1=new String("Back");
			s2=new String("");
		}
		else 
		if (x==1      &y==0){
			s1=new String("Clear");
			s2=new String("$50");
		}
		else 
		if (x==2      &y==0){
			s1=new String("Cottage");
			s2=new String("$500");
		}
		else 
		if (x==3     &y==0){
			s1=new String("Mine");
			s2=new String("$3000");
		}
		else

		if (x==0      &y==1){
			s1=new String("Finances and");
			s2=new String("Statistics");
		}
		else 
		if (x==1      &y==1){
			s1=new String("Shop");
			s2=new String("$700");
		}
		else 
		if (x==2      &y==1){
			s1=new String("Farm");
			s2=new String("$1000");
		}
		else 
		if (x==3     &y==1){
			s1=new String("Saloon");
			s2=new String("$800");
		}
		else 
		
		
		if (x==0      &y==2){
			s1=new String("Next");
			s2=new String("Round");
		}
		else 
		if (x==1      &y==2){
			s1=new String("Options");
			s2=new String("");
		}
		else 
		if (x==2      &y==2){
			s1=new String("Smithy");
			s2=new String("$1100");
		}
		else 
		if (x==3     &y==2){
			s1=new String("Railway");
			s2=new String("$650");
		}
		
		
// Labels are centred assuming 7 pixels per character: "Cottage" has 7 letters, so it starts at
// mx+48-24. The price line sits 11 pixels lower.
tools.outstr(s1,
				  mx+48-(s1.length()*7)/2,my+17+50);
	tools.outstr(s2,
					mx+48-(s2.length()*7)/2,my+17+50+11);
		
		// Pushes the menu to the display at once, as drawscreen does.
		T.repaint();
	    T.serviceRepaints();
	}

/*
 * Static game state plus three blocking routines for a MIDP game canvas: one scores free grid
 * cells by what lies near them, one runs a highscore name-entry dialog and one runs a gold-selling
 * dialog. All three share state through the static fields. feld and feldinfos describe a 22 by 22
 * grid, G is the graphics context every dialog draws into, and T is the canvas whose repaint and
 * serviceRepaints push each finished frame to the screen. The dialogs take input by reading and
 * clearing KC and then mapping it with getGameAction, so other code must fill KC while they block
 * the calling thread.
 */


	/**
	 * Counts cells equal to was in the square of side 2*size+1 around the 1-based point (ix,iy),
	 * the centre included, and skips positions outside 1..22. Example: ix=1, iy=1, size=3 runs nx
	 * and ny from -2 to 4, but only the 4 by 4 corner from 1 to 4 is read.
	 */
	public static int umkreissuche(int ix,int iy,int was,int size)
	 throws Exception
	 {
	 int nx,ny;
	 int ret=0;
	 for (nx=ix-size;ix+size>=nx;nx++)
	 {
	 for (ny=iy-size;iy+size>=ny;ny++)
	 {
	 if (nx>0 & nx<23 & ny>0 & ny<23)
	 {
	 if (feld[nx-1][ny-1]==was) ret++;
	 }
	 }
	 }
	 return ret;
	 }

	/**
	 * Gives each free, unbuilt cell (value 13, bautage 0) an aura built from digit flags: 100 for
	 * a 9 within three cells, 10 for a 12 within three cells, 1000 for any of 1 to 4 within two
	 * cells. A cell with a 9 and a 2 nearby gets 1100. Cells that don't match keep their old aura.
	 */
	public static void checkbebauung()
	throws Exception
	{
		int aura=0;
		for (int ix=1;22>=ix;ix++)
		{
		     for (int iy=1;22>=iy;iy++)
		     {
			  	//Wenn Freiflaeche und noch nicht bebaut
			  	if (feld[ix-1][iy-1]==13 & feldinfos[ix-1][iy-1].bautage==0)
			  	{

						//Bahnhof in der Naehe?
						aura=0;
			  		    if (umkreissuche(ix,iy,9,3)!=0) aura=aura+100;

						//Rathausplatz in der Naehe?
			  		    if (umkreissuche(ix,iy,12,3)!=0) aura=aura+10;

						//Bank in der Naehe?
			  		    if (umkreissuche(ix,iy,1,2)!=0 | umkreissuche(ix,iy,2,2)!=0 |
			  		    	 umkreissuche(ix,iy,3,2)!=0 | umkreissuche(ix,iy,4,2)!=0) aura=aura+1000;


						feldinfos[ix-1][iy-1].aura=aura;

			  	}

  		}
		}
	}

	/**
	 * Shows a notice, waits for FIRE, then lets the player spell a five-character name on a letter
	 * grid and stores it with umsatzgesamt. Only years 5, 10 and 30 fill a slot (0, 1, 2); other
	 * values still reach savehighscore with the table unchanged.
	 */
	public static void highscore(int years)
	throws Exception
	 {
	String s=new String();
	int x,y;
	int i,i2,i3,i4;
	//Position im Namen, an der das naechste Zeichen eingesetzt wird
	int pos;
	//Eingabe beendet?
	int fertig;
	String name=new String();


	// Top-left corner of a box about 110 pixels wide centred on screen; anchor 20 in the draw
	// calls is TOP|LEFT.
	x=(width/2)-55;
	y=(height/2)-55;

	//Hintergrund
	G.drawImage(Image.createImage("/YesNoBack.png"),x,y,Graphics.TOP|Graphics.LEFT);
	//Titel
	tools.outstr("Highscore",x+5,y+8);

	G.setColor(0,155,0);

	// The underline spans the title's character count times the fixed glyph width, one pixel below
	// the font height.
	G.drawLine(x+5,y+8+tools.getgraphicfontheight()+1,x+5+tools.getgraphicfontwidth()*"Highscore".length(),y+8+tools.getgraphicfontheight()+1);

	G.setColor(0,0,0);

	s=new String("You have a Highscore for the ");
	s=s+years+" years period.";


	tools.outlongstr(s,x+1,y+tools.getgraphicfontheight()*2+5,110,85-tools.getgraphicfontheight()*2+5);


	//OK-Button
	G.drawImage(okimg,x+43,y+80,Graphics.TOP|Graphics.LEFT);

	T.repaint();
	T.serviceRepaints();

		// Polls KC every 100 ms until a key maps to FIRE; all other keys are dropped.
		do
		{

		i=KC;
			if(i!=0)KC=0;

		if (i!=0)
		{
		i=T.getGameAction(i);

		}

		if (i!=FIRE)
		{

		Thread.sleep(100);

		}
		}
		while (i!=FIRE);

	// Five blanks give the name its fixed length; pos is the cursor inside it (0..4), i the
	// selected row and i3 the selected column.
	name="     ";
	fertig=0;
	//Zeile der Auswahl: 0-2 Zeichen, 3 Name, 4 Ready
	i=0;
	i2=0;
	//Spalte der Auswahl
	i3=0;
	i4=0;
	pos=0;

	while(fertig==0)
	{
	i2=0;

	while (i2==0)
	{
	  int warten=0;
	  G.drawImage(Image.createImage("/YesNoBack.png"),x,y,Graphics.TOP|Graphics.LEFT);

	  G.setColor(0,0,0);
	  tools.outstr("ABCDEFGHIJKLM",x+7,y+tools.getgraphicfontheight()*2+5);
					tools.outstr("NOPQRSTUVWXYZ",x+7,y+tools.getgraphicfontheight()*3+5);
					tools.outstr(":.,;()+*-/ \"!",x+7,y+tools.getgraphicfontheight()*4+5);
					tools.outstr("Name: "+name,x+15,y+tools.getgraphicfontheight()*5+10);
					tools.outstr("Ready",x+35,y+tools.getgraphicfontheight()*6+15);

					// Underlines all five name slots; the slot at pos is blue and, with height 1
					// instead of 0, two pixels thick.
					for (int iix=0;4>=iix;iix++)
					{
					if (iix==pos)
					{
					G.setColor(0,0,255);

					i4=1;
					}
					else
					{
					G.setColor(0,0,0);

					i4=0;
					}

					G.drawRect(x+15+"Name: ".length()*tools.getgraphicfontwidth()+(iix*tools.getgraphicfontwidth())+1,y+tools.getgraphicfontheight()*5+10+tools.getgraphicfontheight()-1,tools.getgraphicfontwidth()-2,i4);
					}

	// The red frame marks the selection: a character cell on rows 0 to 2, a name slot on row 3, or
	// Ready on row 4.
	G.setColor(255,0,0);
					if (i==0) G.drawRect(x+7+(i3*tools.getgraphicfontwidth()),y+tools.getgraphicfontheight()*2+5,tools.getgraphicfontwidth(),tools.getgraphicfontheight()-1);
					if (i==1) G.drawRect(x+7+(i3*tools.getgraphicfontwidth()),y+tools.getgraphicfontheight()*3+5,tools.getgraphicfontwidth(),tools.getgraphicfontheight()-1);
					if (i==2) G.drawRect(x+7+(i3*tools.getgraphicfontwidth()),y+tools.getgraphicfontheight()*4+5,tools.getgraphicfontwidth(),tools.getgraphicfontheight());
					if (i==3) G.drawRect(x+15+("Name: ".length()*tools.getgraphicfontwidth())+(i3*tools.getgraphicfontwidth())+1,y+tools.getgraphicfontheight()*5+10+tools.getgraphicfontheight()-1,tools.getgraphicfontwidth()-2,1);
					if (i==4) G.drawRect(x+35-2,y+tools.getgraphicfontheight()*6+15,"Ready".length()*tools.getgraphicfontwidth()+2,tools.getgraphicfontheight());
					G.setColor(0,0,0);
				T.repaint();
 				// und dann wird die Sache auch gleich gezeichnet...
 				T.serviceRepaints();


 			// Auf eine Eingabe warten
				while (warten==0)
				{
				// Any key ends this wait and triggers a redraw; only FIRE also sets i2, so the
				// chosen row is applied below.
				int ns=KC;
				if(ns!=0)KC=0;
	if (ns!=0)
	{
		ns=T.getGameAction(ns);

	}
	if (ns!=0)
	{
	warten=~0;

	//Wenn ok gedrueckt
	if (ns==FIRE)
	{
	i2=~0;
	}

	if (ns==UP)
	{
	i=i-1;
	}
	if (ns==LEFT)
	{
	i3=i3-1;
	}
	if (ns==RIGHT)
	{
	i3=i3+1;
	}
	if (ns==DOWN)
	{
	i=i+1;
	}
	if (i3<0)
	{
	i3=0;
	}
	if (i<0)
	{
	i=0;
	}
	if (i>4)
	{
	i=4;
	}
	// Rows 0 to 2 hold 13 characters, so the column is clamped to 0..12; row 3 has five name
	// slots, 0..4.
	if (i>=0 & i<3)
	{
	if (i3<0)
	{
	i3=0;
	}
	if (i3>12)
	{
	i3=12;
	}
	}
	if (i==3)
	{

	if (i3<0)
	{
	i3=0;
	}
	if (i3>4)
	{
	i3=4;
	}
	}

	}
				}
	}

	//jetzt muss ich die Eingaben der Buchstaben checken!!!
	if (i==0) name=S.mitZeichen(name,S.zeichen("ABCDEFGHIJKLM",i3),pos);
	if (i==1) name=S.mitZeichen(name,S.zeichen("NOPQRSTUVWXYZ",i3),pos);
	if (i==2) name=S.mitZeichen(name,S.zeichen(":.,;()+*-/ \"!",i3),pos);
	// After a character is entered the cursor moves right but stops at slot 4, so later entries
	// keep landing there.
	if (i<3)
	{
	pos=pos+1;
	if (pos>4) pos=4;
	}
	// Picking a slot on the name row moves the cursor there, so a character can be overwritten.
	if (i==3) pos=i3;
	if (i==4) fertig=~0;

	}

	if (years==5)
	{
	  topname[1-1]=name;
	  topgeld[1-1]=umsatzgesamt;
	}

	if (years==10)
	{
	  topname[2-1]=name;
	  topgeld[2-1]=umsatzgesamt;
	}

	if (years==30)
	{
	  topname[3-1]=name;
	  topgeld[3-1]=umsatzgesamt;
	}


	savehighscore();

	return;
	}

	/**
	 * Modal dialog for selling gold: a ten-step slider picks how much of goldaufhalde to sell, and
	 * Sell books the proceeds into konto and umsatz. The rows are i=0 quantity, 1 Sell, 2 Cancel.
	 */
	public static void showverkaufen()
	  throws Exception
	  {

		  String s,s2;
		  Image small=Image.createImage(1,1);
		  int x,y;
		  int i,i2,i3,i4;
		//Was ist derzeit ausgewaehlt, 0 Quantity, 1 Sell, 2 Cancel
		  i=0;
		//Anzahl des zu verkaufenden Goldes im Slider eingestellt
		  i2=9;
		//Loop-condition
		  i3=0;
		//Gold auf Halde
		  i4=goldaufhalde;
		//Verlauf Slider
		  Image balk=Image.createImage("/SliderBack.png");
		//Slider
		  Image slide=Image.createImage("/Slider.png");


		  while (i3==0)
		  {
		  int warten=0;
		  x=(width/2)-55;
		  y=(height/2)-55;

			//Hintergrund
			G.drawImage(Image.createImage("/YesNoBack.png"),x,y,Graphics.TOP|Graphics.LEFT);

			//Ausgabe Gesamt-Gold auf Halde
			s2=new String("Gold:");
			s2=s2+goldaufhalde+" oz";
			s=new String("Gold:");
			s=s+goldaufhalde+" oz";

			tools.outstr(s2,x+55-(s.length()*tools.getgraphicfontwidth())/2,y+8);

			//Gold Preis
			s2=new String("Gold Price:");
			s2=s2+tagesgoldpreis;
			s=new String("Gold Price::");
			s=s+tagesgoldpreis;

			tools.outstr(s2,x+55-(s.length()*tools.getgraphicfontwidth())/2,y+tools.getgraphicfontheight()+8);

			// Below the top step the amount is (goldaufhalde/9)*i2 with integer division, so 100
			// oz at step 5 gives 11*5 = 55 oz; step 9 uses the whole stock so no remainder is
			// left.
			if (i2<9)
			{
			  s2=new String("Quantity:");
			  s2=s2+(i4/9)*i2;
			  s2=s2+" oz";
			  s=new String("Quantity:");
				s=s+(i4/9)*i2;
				s=s+" oz";

				tools.outstr(s2,x+55-(s.length()*tools.getgraphicfontwidth())/2,y+tools.getgraphicfontheight()*3+8);
			}
			else
			{
			  s2=new String("Quantity:");
			  s2=s2+goldaufhalde;
			  s2=s2+" oz";
			  s=new String("Quantity:");
				s=s+goldaufhalde;
				s=s+" oz";

				tools.outstr(s2,x+55-(s.length()*tools.getgraphicfontwidth())/2,y+tools.getgraphicfontheight()*3+8);
			}

			//Slider
			G.drawImage(balk,x+10,y+tools.getgraphicfontheight()*4+10,Graphics.TOP|Graphics.LEFT);
			// The knob moves 9 pixels per step, from 0 to 81 pixels past the track start.
			G.drawImage(slide,x+10+((9*i2)),y+tools.getgraphicfontheight()*4+10,Graphics.TOP|Graphics.LEFT);

			//Sell
			tools.outstr("Sell",x+55-("Sell".length()*tools.getgraphicfontwidth())/2,y+tools.getgraphicfontheight()*6+8);
			//Cancel
			tools.outstr("Cancel",x+55-("Cancel".length()*tools.getgraphicfontwidth())/2,y+tools.getgraphicfontheight()*7+8);

			G.setColor(255,0,0);

			if (i==0)
			{
				// The quantity frame is taller so it encloses both the amount line and the slider
				// under it.
				G.drawRect(x+3,y+7+((3+i)*tools.getgraphicfontheight()),103,tools.getgraphicfontheight()+14);
			}
			else
			{
				G.drawRect(x+15,y+7+((5+i)*tools.getgraphicfontheight()),78,tools.getgraphicfontheight());

			}

			  G.setColor(0,0,0);


					T.repaint();
	 				// und dann wird die Sache auch gleich gezeichnet...
	 				T.serviceRepaints();


	 				// Auf eine Eingabe warten
						while (warten==0)
						{

						int ns=KC;
						if(ns!=0)KC=0;

						if (ns!=0)
						{
							ns=T.getGameAction(ns);


						}
						if (ns!=0)
						{
						warten=~0;

						//Wenn ok gedrueckt
						if (ns==FIRE)
						{
						  	// FIRE closes the dialog only on Sell or Cancel and is ignored on the
						  	// quantity row.
						  	if (i>=1)
						  	{
							i3=~0;
     						}
						}

						if (ns==UP)
						{
						i=i-1;
						}
						if (ns==DOWN)
						{
						i=i+1;
						}
						if (ns==LEFT)
						{
							if (i==0)
							{
							i2=i2-1;
							}
						}
						if (ns==RIGHT)
						{
							if (i==0)
							{
							i2=i2+1;
							}
						}
						if (i2>9) i2=9;
						if (i2<0) i2=0;
						if (i<0) i=0;
						if (i>2) i=2;
						}
						}
}
		// Only Sell changes money. i4 is recomputed with the same rule as the displayed quantity,
		// so the amount sold equals the amount shown.
		if (i==1)
		{

		  if (i2<9)
		  {
		  i4=(i4/9)*i2;
					  }
		  else
		  {
		  i4=goldaufhalde;
		  }
					  // Example: 55 oz at a price of 300 adds 16500 to konto and umsatz and
					  // removes 55 oz from the stock.
					  konto=konto+i4*tagesgoldpreis;
					  umsatz=umsatz+i4*tagesgoldpreis;
					  goldaufhalde=goldaufhalde-i4;

					  // Redraws the bottom bar so the new balance shows at once: balken is drawn
					  // width/120+1 times in 120-pixel steps, then datum goes at the left and the
					  // balance at the right, leaving the width of "0000000$".
					  for (int ix=0;width/120>=ix;ix++)
					  {
					    G.drawImage(balken,ix*120,height-bottomlineheight,Graphics.TOP|Graphics.LEFT);

					  }
					  G.setColor(255,255,255);

					  G.drawString(datum,2,height-bottomlineheight+2,Graphics.TOP|Graphics.LEFT);

					  G.drawString("$"+konto,width-G.getFont().stringWidth("0000000$")-2,height-bottomlineheight+2,Graphics.TOP|Graphics.LEFT);
					  G.setColor(0,0,0);

					  T.repaint();
	 				// und dann wird die Sache auch gleich gezeichnet...
	 				T.serviceRepaints();

					}
		return;
	  }

/*
 * Keeps the simulation's state in static fields and draws three modal dialogs for it: a wage
 * slider, a three-page statistics view and a per-building utilisation view. Each dialog draws
 * straight onto the shared Graphics G and pushes the frame out through the instance T with repaint
 * and serviceRepaints. It then polls the static key code KC until a game action arrives. G, T,
 * width, height and okimg must be set before any dialog runs, and showauslastung also needs feld
 * and feldinfos filled. Every dialog blocks the calling thread until the player confirms.
 */

/**
 * 
 * Diese Klasse bildet das Grundgeruest fuer unsere Wildwest Simulation. Die
 * Klasse M ist eine Unterklasse von GameCanvas.
 * 
 */

	/**
	 * Lets the player pick a wage with a slider. The slider position gehaltstemp runs from 0 to 20
	 * and starts at gehalt/2, so an odd wage such as 31 starts at 15 and becomes 30 if confirmed.
	 * The cursor curn is 0 for the slider, 1 for OK and 2 for Cancel; FIRE closes the dialog only
	 * on OK or Cancel.
	 */
	public static void showgehaelter() throws Exception {
		int readyer = 0;
		int curn	= 0;
		Image img1	= Image.createImage(1,1);

		Image img2	= Image.createImage(1,1);
		int gehaltstemp=0;

		gehaltstemp=gehalt/2;


		Image SliderBack_png = Image.createImage("/SliderBack.png");
		Image Slider_png = Image.createImage("/Slider.png");

		while (readyer==0)	{
			int readyer2=0;
			// The box starts 55 pixels left of and above the screen centre, so xoff+55 is its
			// horizontal middle, and each text line is centred by subtracting half its width in
			// font cells.
			int xoff=width/2-55;
			int yoff=height/2-55;
			Image yesno = Image.createImage("/YesNoBack.png");
			G.drawImage(yesno, xoff, yoff, Graphics.TOP|Graphics.LEFT);
			tools.outstr("Workers:"+einwohner,xoff+55-(("Workers:"+einwohner).length()*tools.getgraphicfontwidth()/2),yoff+8);

			tools.outstr("Wages:"+gehaltstemp*40/20+(char)36,xoff+55-(("Wages:"+gehaltstemp*40/20+(char)36).length()*tools.getgraphicfontwidth()/2),yoff+3*tools.getgraphicfontheight()+8);
			G.drawImage(SliderBack_png, xoff+10, yoff+tools.getgraphicfontheight()*4+10, Graphics.TOP|Graphics.LEFT);
			// Each slider step moves the knob 4 pixels, so positions 0 to 20 span 80 pixels from
			// the left edge of the track.
			G.drawImage(Slider_png, gehaltstemp*4+xoff+10, yoff+tools.getgraphicfontheight()*4+10, Graphics.TOP|Graphics.LEFT);
			tools.outstr("OK",xoff+55-(("OK").length()*tools.getgraphicfontwidth()/2),yoff+6*tools.getgraphicfontheight()+8);
			tools.outstr("Cancel",xoff+55-(("Cancel").length()*tools.getgraphicfontwidth()/2),yoff+7*tools.getgraphicfontheight()+8);
			G.setColor(255,0,0);
			// On the slider the highlight frames both the wage text and the slider rows; on OK or
			// Cancel it frames row curn+5, which is row 6 for OK and row 7 for Cancel, where those
			// labels were drawn.
			if (curn==0)G.drawRect(xoff+3,7+yoff+(curn+3)*tools.getgraphicfontheight(), 103, 14+tools.getgraphicfontheight() );  else  {G.drawRect(15+xoff,7+yoff+(curn+5)*tools.getgraphicfontheight(), 78, tools.getgraphicfontheight() );};
			G.setColor(0,0,0);
			T.repaint();
			T.serviceRepaints();
			// The screen is redrawn only after a key: this loop keeps reading KC until a key maps
			// to a nonzero game action, then leaves so the outer loop repaints the new state.
			while(readyer2==0)	{
				int press=0;
				int typ=0;
				// holt die angeklickte Taste
				press = KC; if (press != 0) KC = 0;
				typ = 0;
				// Keys that map to no game action give 0 and are ignored.
				if (press!=0) typ=T.getGameAction(press);

				if (typ!=0) {
					readyer2=-1;
					if ((typ==Canvas.FIRE)&&(curn>=1))		{ readyer=-1;	}
					if (typ==Canvas.UP)	{  curn--;					}
					if (typ==Canvas.DOWN)	curn++;
					if ((typ==Canvas.LEFT)&&(curn==0))	gehaltstemp--;
					if ((typ==Canvas.RIGHT)&&(curn==0))		gehaltstemp++;
					// Clamping after the moves keeps the slider within 0 to 20 and the cursor
					// within 0 to 2, so UP on the slider or DOWN on Cancel changes nothing.
					if (gehaltstemp>20)		gehaltstemp=20;
					if (gehaltstemp<0)		gehaltstemp=0;
					if (curn<0)				curn=0;
					if (curn>2)				curn=2;
				}
			}
		}

		// Leaving on Cancel (curn 2) keeps the old gehalt; OK stores twice the slider position.
		if (curn==1) {
			gehalt=gehaltstemp*40/20;
		}
	}

	/**
	 * Shows three pages in turn: satisfaction and productivity, then new workers, leavings and
	 * count, then treasury and gold price. Each page waits for FIRE before the next one is drawn
	 * into the same box. Every page first redraws the background image, which covers the previous
	 * page's text.
	 */
	public static void showstatistik()	throws Exception	 {
		int xoff=width/2-55;
		int yoff=height/2-55;

		Image yesno = Image.createImage("/YesNoBack.png");
		G.drawImage(yesno, xoff, yoff, Graphics.TOP|Graphics.LEFT);
		tools.outstr("Statistics",xoff+5,yoff+8);
		G.setColor(0,155,0);
		G.drawLine(xoff+5,yoff+8+tools.getgraphicfontheight()+1,xoff+5+tools.getgraphicfontwidth()*("Statistics").length(),yoff+8+tools.getgraphicfontheight()+1);
		G.setColor(0,0,0);

		tools.outstr("Satisfaction:",xoff+5,yoff+2*tools.getgraphicfontheight()+3);
		tools.outstr(""+zufriedenheit+(char)37,xoff+10,yoff+3*tools.getgraphicfontheight()+3);
		tools.outstr("productivity:",xoff+5,yoff+4*tools.getgraphicfontheight()+3);
		tools.outstr(""+produktivitaet+(char)37,xoff+10,yoff+5*tools.getgraphicfontheight()+3);

		G.drawImage(okimg, xoff+85, yoff+80, Graphics.TOP|Graphics.LEFT);
		T.repaint();
		T.serviceRepaints();
		// Only FIRE moves on; other keys are consumed and dropped, and the loop sleeps 100 ms
		// between polls.
		while (true) {
			int press = KC; if (press != 0) KC = 0;
			int typ = 0;
			if (press!=0) typ=T.getGameAction(press);
			if (typ==Canvas.FIRE) break;
			Thread.sleep(100);
		}

		yesno = Image.createImage("/YesNoBack.png");
		G.drawImage(yesno, xoff, yoff, Graphics.TOP|Graphics.LEFT);
		tools.outstr("Workers",xoff+5,yoff+8);
		G.setColor(0,155,0);
		G.drawLine(xoff+5,yoff+8+tools.getgraphicfontheight()+1,xoff+5+tools.getgraphicfontwidth()*("Workers").length(),yoff+8+tools.getgraphicfontheight()+1);
		G.setColor(0,0,0);

		tools.outstr("New Workers:",xoff+5,yoff+2*tools.getgraphicfontheight()+3);
		tools.outstr(""+zuwachs,xoff+10,yoff+3*tools.getgraphicfontheight()+3);
		tools.outstr("Leavings:",xoff+5,yoff+4*tools.getgraphicfontheight()+3);
		tools.outstr(""+todesfaelle,xoff+10,yoff+5*tools.getgraphicfontheight()+3);
		tools.outstr("Count:",xoff+5,yoff+6*tools.getgraphicfontheight()+3);
		tools.outstr(""+einwohner,xoff+10,yoff+7*tools.getgraphicfontheight()+3);

		G.drawImage(okimg, xoff+85, yoff+80, Graphics.TOP|Graphics.LEFT);
		T.repaint();
		T.serviceRepaints();
		while (true) {
			int press = KC; if (press != 0) KC = 0;
			int typ = 0;
			if (press!=0) typ=T.getGameAction(press);
			if (typ==Canvas.FIRE) break;
			Thread.sleep(100);
		}

		yesno = Image.createImage("/YesNoBack.png");
		G.drawImage(yesno, xoff, yoff, Graphics.TOP|Graphics.LEFT);
		tools.outstr("Finances",xoff+5,yoff+8);
		G.setColor(0,155,0);
		G.drawLine(xoff+5,yoff+8+tools.getgraphicfontheight()+1,xoff+5+tools.getgraphicfontwidth()*("Finances").length(),yoff+8+tools.getgraphicfontheight()+1);
		G.setColor(0,0,0);
		tools.outstr("Gold total:",xoff+5,yoff+2*tools.getgraphicfontheight()+3);
		tools.outstr(""+goldaufhalde,xoff+10,yoff+3*tools.getgraphicfontheight()+3);
		tools.outstr("Gold price:",xoff+5,yoff+4*tools.getgraphicfontheight()+3);
		tools.outstr(""+tagesgoldpreis+"$/oz",xoff+10,yoff+5*tools.getgraphicfontheight()+3);

		G.drawImage(okimg, xoff+85, yoff+80, Graphics.TOP|Graphics.LEFT);
		T.repaint();
		T.serviceRepaints();
		while (true) {
			int press = KC; if (press != 0) KC = 0;
			int typ = 0;
			if (press!=0) typ=T.getGameAction(press);
			if (typ==Canvas.FIRE) break;
			Thread.sleep(100);
		}
	}

	/**
	 * Shows how busy each building type is. It counts finished buildings per type and turns
	 * population per building into a utilisation value. The player then browses the seven values
	 * until Close is chosen.
	 */
	public static void showauslastung()	throws Exception	 {
		int readyer=0;
		int readyer2=0;
		int pic=0;
		Image img1=Image.createImage(1,1);

		String testst=new String();
		String testst1=new String();
		int smithyauslastung=0;
		int shopauslastung=0;
		int farmauslastung=0;
		int saloonauslastung=0;
		int stationauslastung=0;
		int cottageauslastung=0;
		int mineauslastung=0;

		// fertig gebaute Gebaeude je Typ zaehlen
		for (int i=1;i<=22;i++)
			for (int j2=1;j2<=22;j2++)
				{
					// A cell counts only if its type code matches and its bautage is 0. The &
					// operator evaluates both sides, so feldinfos is read for every cell even when
					// the type does not match. Codes 10 and 25 both count as a station.
					if ((feld[i-1][j2-1]==1)&(feldinfos[i-1][j2-1].bautage==0)) smithyauslastung++;
					if ((feld[i-1][j2-1]==5)&(feldinfos[i-1][j2-1].bautage==0)) farmauslastung++;
					if ((feld[i-1][j2-1]==12)&(feldinfos[i-1][j2-1].bautage==0)) shopauslastung++;
					if ((feld[i-1][j2-1]==9)&(feldinfos[i-1][j2-1].bautage==0)) saloonauslastung++;
					if ((feld[i-1][j2-1]==10|feld[i-1][j2-1]==25)&(feldinfos[i-1][j2-1].bautage==0)) stationauslastung++;
					if ((feld[i-1][j2-1]==13)&(feldinfos[i-1][j2-1].bautage==0)) cottageauslastung++;
					if ((feld[i-1][j2-1]==14)&(feldinfos[i-1][j2-1].bautage==0)) mineauslastung++;
				}

			// Each ratio divides einwohner by the count in integer arithmetic before F is applied,
			// so the remainder is lost: 7 workers and 2 cottages give 3, and the cottage's
			// result is then multiplied by 5. A count of 0 yields 0 instead of dividing. For shops
			// the quotient is doubled first, so 7 workers and 2 shops give 6.
			if (cottageauslastung>0)	{
				cottageauslastung=einwohner/cottageauslastung*5;
				
				
			}	else cottageauslastung=0;
			if (smithyauslastung>0) smithyauslastung=einwohner/smithyauslastung;		else smithyauslastung=0;
			if (farmauslastung>0) farmauslastung=F.ganz(F.mal(F.fest(einwohner/farmauslastung),F.fest(3,33299)));		else farmauslastung=0;
			if (saloonauslastung>0) saloonauslastung=einwohner/saloonauslastung;		else saloonauslastung=0;
			if (stationauslastung>0) stationauslastung=F.ganz(F.mal(F.fest(einwohner/stationauslastung),F.fest(0,50000)));		else stationauslastung=0;
			if (shopauslastung>0) shopauslastung=einwohner/shopauslastung*2;		else shopauslastung=0;
			if (mineauslastung>0) mineauslastung=F.ganz(F.mal(F.fest(einwohner/mineauslastung),F.fest(0,33300)));		else mineauslastung=0;

			int list=0;
			int clist=0;
			Image mlisten = Image.createImage("/MiniListe.png");
			// pic 0..6 waehlt ein Gebaeude, 100 steht fuer "Close"
			while (list!=-1)	{
				// The outer loop ends only when FIRE is pressed while Close (pic 100) is selected;
				// FIRE on a building icon just redraws.
				readyer=0;
				while (readyer==0)	{
					readyer2=0;
					int xoff=width/2-55;
					int yoff=height/2-55;

					// No branch matches pic 100, so while Close is highlighted the last building's
					// name and value stay on screen.
					if (pic==0) 		{testst=new String("Cottage");		testst1=new String(""+cottageauslastung+(char)37);}
					if (pic==1) 		{testst=new String("Mine");			testst1=new String(""+mineauslastung+(char)37);}
					if (pic==2) 		{testst=new String("Shop");			testst1=new String(""+shopauslastung+(char)37);}
					if (pic==3) 		{testst=new String("Farm");			testst1=new String(""+farmauslastung+(char)37);}
					if (pic==4) 		{testst=new String("Saloon");		testst1=new String(""+saloonauslastung+(char)37);}
					if (pic==5) 		{testst=new String("Smithy");		testst1=new String(""+smithyauslastung+(char)37);}
					if (pic==6) 		{testst=new String("Train Station");testst1=new String(""+stationauslastung+(char)37);}

					Image yesno = Image.createImage("/YesNoBack.png");
					G.drawImage(yesno, xoff, yoff, Graphics.TOP|Graphics.LEFT);
					tools.outstr("Utilisation",xoff+5,yoff+8);
					G.setColor(0,155,0);
					G.drawLine(xoff+5,yoff+8+tools.getgraphicfontheight()+1,xoff+5+tools.getgraphicfontwidth()*("Utilisation").length(),yoff+8+tools.getgraphicfontheight()+1);
					G.setColor(0,0,0);
					G.drawImage(mlisten, xoff+5, yoff+8+tools.getgraphicfontheight()+7, Graphics.TOP|Graphics.LEFT);

					tools.outstr(testst,xoff+55-(testst.length()*tools.getgraphicfontwidth()/2),yoff+4*tools.getgraphicfontheight()+2);
					tools.outstr(testst1,xoff+55-(testst1.length()*tools.getgraphicfontwidth()/2),yoff+5*tools.getgraphicfontheight()+2);
					tools.outstr("Close",xoff+55-(("Close").length()*tools.getgraphicfontwidth()/2),yoff+6*tools.getgraphicfontheight()+8);

					G.setColor(255,0,0);
					// Icons in the mini list are 14 pixels apart, so the double frame moves 14
					// pixels for each step of pic.
					if (pic!=100) {G.drawRect(xoff+4+(pic)*14,8+yoff+tools.getgraphicfontheight()+7, 14, 13 ); G.drawRect(xoff+5+(pic)*14,9+yoff+tools.getgraphicfontheight()+7, 12, 11 );}  else  {G.drawRect(15+xoff,7+yoff+tools.getgraphicfontheight()*6,78,tools.getgraphicfontheight() );};
					G.setColor(0,0,0);
					T.repaint();
					T.serviceRepaints();
					while(readyer2==0)	{
						int press=0;
						int typ=0;
						// holt die angeklickte Taste
						press = KC; if (press != 0) KC = 0;
						typ = 0;
						if (press!=0) typ=T.getGameAction(press);

						if (typ!=0) {
							readyer2=-1;
							if (typ==Canvas.FIRE)	readyer  = -1;
							// DOWN on an icon saves it in clist before jumping to Close, and UP
							// on Close returns to that saved icon. LEFT and RIGHT move only while
							// an icon is selected, and the result is clamped to 0 to 6.
							if ((typ==Canvas.UP)&&(pic==100))		pic=clist;
							if ((typ==Canvas.LEFT)&&(pic!=100))		pic--;
							if ((typ==Canvas.RIGHT)&&(pic!=100))	pic++;
							if ((typ==Canvas.DOWN)&&(pic!=100))	{clist=pic; pic=100;}
							if (pic<0)	pic=0;
							if ((pic>6)&(pic!=100))	pic=6;
						}
					}
				}
				if (pic==100) list=-1;
			}
		}

/*
 * Runs modal, full-screen menus on the shared canvas: a finance and buildings menu, a map overview
 * with a symbol toggle, a quit prompt and an options menu. Each menu draws its box and entries
 * into the static Graphics `G`, repaints `T` synchronously with repaint plus serviceRepaints, then
 * spins polling `KC` until a key maps to a game action. UP and DOWN move a clamped selection index
 * and FIRE acts on it. `showstatistikfinanzen` opens `showbebauung` and the other submenus.
 * `showoptions` reaches `spielbeenden`, whose only visible effect is setting `globalende`, which
 * `showoptions` watches to leave at once.
 */
	public static void showbebauung() throws Exception
	{
		// Zeigt eine Übersicht über die Bebauung der Karte und schaltet die Symbole ein oder aus
		
		boolean beenden=false;
		int menuselection=0;
		
		// Centres a 110-pixel box; for example, width 176 gives menuX 33.
		int menuX=(width/2)-55;
		int menuY=(height/2-55);
		
		boolean sdir=false;
		
		while(!beenden)
		{
			G.drawImage(Image.createImage("/YesNoBack.png"),menuX,menuY,Graphics.TOP|Graphics.LEFT);
			tools.outstr("Buildings",menuX+5,menuY+8);
			
			G.setColor(0,155,0);
			G.drawLine(menuX+5,menuY+8+tools.getgraphicfontheight()+1,menuX+5+(tools.getgraphicfontwidth()*"Buildings".length()),menuY+8+tools.getgraphicfontheight()+1);
			
			tools.outstr("Symbols",menuX+55-((("Symbols".length())*tools.getgraphicfontwidth())/2)+12,menuY+(tools.getgraphicfontheight()*5)+8);
			tools.outstr("Close",menuX+55-(("Close".length()*tools.getgraphicfontwidth())/2),menuY+(tools.getgraphicfontheight()*7)+8);
			
			
			
			G.setColor(0,0,0);
			G.drawRect(menuX+55-((("Symbols".length())*tools.getgraphicfontwidth())/2)-13,menuY+(tools.getgraphicfontheight()*5)+8,9,9);
			G.setColor(0,0,0);
			
			// The check image is offset one pixel into the 9x9 box drawn just above.
			if(aurasymbole!=0) G.drawImage(Image.createImage("/Check.png"),menuX+55-((("Symbols".length())*tools.getgraphicfontwidth())/2)+1-13,menuY+(tools.getgraphicfontheight()*5)+8+1,Graphics.TOP|Graphics.LEFT);
			
			// Ausschnitt der Karte
			
			G.drawRect(menuX+31+11-2,menuY+(tools.getgraphicfontheight()*2)+10-2,21+3,21+3);
			G.setColor(255,255,255);
			// i and j run 1..22 and index 0..21, so `feldinfos` needs at least 22x22 non-null
			// entries. Cell (i,j) is drawn 2x2 at a one-pixel step, so neighbouring cells overlap.
			for(int i=1;i<=22;i++)
				for(int j=1;j<=22;j++)
				{
					// Aura 0 is drawn green and positive aura red; a negative aura keeps whatever
					// colour was set last.
					if(feldinfos[i-1][j-1].aura==0) G.setColor(0,170,0);
					else if(feldinfos[i-1][j-1].aura>0) G.setColor(255,60,60);
					
					G.fillRect(menuX+31+11-2+i,menuY+(tools.getgraphicfontheight()*2)+10-2+j,2,2);
				}
			G.setColor(0,0,0);
			// Frames the visible map section: minimap origin plus (px, py), with size `tilew` x
			// `tileh`.
			G.drawRect(menuX+31+11-1+px,menuY+(tools.getgraphicfontheight()*2)+10-1+py,tilew,tileh);
			
			
			G.setColor(255,0,0);
			// The highlight is on "Symbols" while `sdir` is false and on "Close" while it is true.
			if(!sdir) G.drawRect(menuX+15,menuY+(tools.getgraphicfontheight()*5)+6,78,tools.getgraphicfontheight()+2);
			else G.drawRect(menuX+15,menuY+(tools.getgraphicfontheight()*7)+7,78,tools.getgraphicfontheight()+1);
			G.setColor(0,0,0);
			
			T.repaint();
			T.serviceRepaints();
			
			boolean gedrueckt=false;
			while(!gedrueckt)
			{
				// Takes the pending key and clears `KC` so one press is handled once;
				// `getGameAction` is only called for a nonzero code.
				int keyCode=KC;
				if(keyCode!=0)KC=0;
				int gameAction=keyCode!=0 ? T.getGameAction(keyCode):0;
				if(gameAction!=0)		// es wurde eine Taste betätigt
				{
					gedrueckt=true;
					// FIRE on "Close" ends the menu; FIRE on "Symbols" toggles the flag and
					// redraws.
					if((gameAction==Canvas.FIRE)&&(sdir)) beenden=true;
					if((gameAction==Canvas.FIRE)&&(!sdir)) aurasymbole = ~aurasymbole;
					
					if(gameAction==Canvas.UP) menuselection--;
					if(gameAction==Canvas.DOWN) menuselection++;
					if(menuselection<0) menuselection=0;
					if(menuselection>1) menuselection=1;
					// Index 0 is "Symbols" and index 1 is "Close".
					sdir=(menuselection==0 ? false:true);
					
				}
			}

		}
			
	}
	public static	void showstatistikfinanzen() throws Exception
	{
		// Zeigt Finanz- und Bebauungsmenü für den Hauptspielscreen an
		
		boolean beenden=false;
		int menuselection=0;
		
		while(!beenden)
		{
			// The inner do-loop draws and reads keys until FIRE; `beenden` serves first as that
			// loop's exit flag and is reset at the next step.
			boolean gedrueckt;
			do
			{
				gedrueckt=false;
				int menuX=(width/2)-55;
				int menuY=(height/2-55);
				G.drawImage(Image.createImage("/YesNoBack.png"),menuX,menuY,Graphics.TOP|Graphics.LEFT);
				
				tools.outstr("Sell",menuX+55-((("Sell".length())*tools.getgraphicfontwidth())/2),menuY+8);
				tools.outstr("Wages",menuX+55-((("Wages".length())*tools.getgraphicfontwidth())/2),menuY+tools.getgraphicfontheight()+8);
				tools.outstr("Utilisation",menuX+55-((("Utilisation".length())*tools.getgraphicfontwidth())/2),menuY+(tools.getgraphicfontheight()*2)+8);
				tools.outstr("Statistics",menuX+55-((("Statistics".length())*tools.getgraphicfontwidth())/2),menuY+(tools.getgraphicfontheight()*3)+8);
				tools.outstr("Buildings",menuX+55-((("Buildings".length())*tools.getgraphicfontwidth())/2),menuY+(tools.getgraphicfontheight()*4)+8);
				tools.outstr("Close",menuX+55-((("Close".length())*tools.getgraphicfontwidth())/2),menuY+(tools.getgraphicfontheight()*6)+8);
				
				G.setColor(255,0,0);
				
				// Indices 0..4 map to rows 0..4, while "Close" (index 5) sits on row 6, leaving
				// row 5 empty.
				if(menuselection==5) G.drawRect(menuX+15,menuY+7+(tools.getgraphicfontheight()*6),79,tools.getgraphicfontheight());
				else G.drawRect(menuX+15,menuY+7+(tools.getgraphicfontheight()*menuselection),79,tools.getgraphicfontheight());
				G.setColor(0,0,0);
				
				T.repaint();
				T.serviceRepaints();
				while(!gedrueckt)
				{
					int keyCode=KC;
					if(keyCode!=0)KC=0;
					int gameAction=keyCode!=0 ? T.getGameAction(keyCode):0;
					if(gameAction!=0)		// es wurde eine Taste betätigt
					{
						gedrueckt=true;
						if(gameAction==Canvas.FIRE) beenden=true;
						if(gameAction==Canvas.UP) menuselection--;
						if(gameAction==Canvas.DOWN) menuselection++;
						if(menuselection<0) menuselection=0;
						if(menuselection>5) menuselection=5;
						
					}
				}
			}while(!beenden);
			beenden=false;

			if(menuselection==0)
			{
				showverkaufen();
				// After a submenu returns, the highlight moves to "Close", so one more FIRE leaves
				// this menu.
				menuselection=5;
			}
				
			else if(menuselection==1)
			{
				showgehaelter();
				menuselection=5;
			}
			else if(menuselection==2)
			{
				showauslastung();
				menuselection=5;
			}
			else if(menuselection==3)
			{
				showstatistik();
				menuselection=5;
			}
			else if(menuselection==4)
			{
				showbebauung();
				menuselection=5;
			}
			else if(menuselection==5) beenden=true;

			
		}
	}

	// fragt nach, ob das Spiel beendet werden soll
	public static void spielbeenden() throws Exception
	{
		// Only a return value of 1 ends the game; any other answer leaves `globalende` unchanged.
		if(showoptiondialog("Do you really want to quit the game?","Yes","No")==1) globalende=-1;
		
	}
	
	/*
	 * Zeigt das Optionsmenü an
	 * Zu betätigende Optionen sind die folgenden:
	 * - Spiel sichern
	 * - Spiel laden
	 * - Beenden
	 * - Schliessen
	 */
	public static void showoptions() throws Exception
	{
		boolean beenden=false;
		
		
		while(!beenden)
		{
			// The highlight starts on "Save Game" again on every pass through the outer loop.
			int menuselection=0;
			boolean gewaehlt=false;
			boolean gedrueckt=false;
			do
			{
				gedrueckt=false;
				int menuX=(width/2)-55;
				int menuY=(height/2-55);
				G.drawImage(Image.createImage("/YesNoBack.png"),menuX,menuY,Graphics.TOP|Graphics.LEFT);
				tools.outstr("Save Game",menuX+55-((("Save Game".length())*tools.getgraphicfontwidth())/2),menuY+8);
				tools.outstr("Load Game",menuX+55-((("Load Game".length())*tools.getgraphicfontwidth())/2),menuY+tools.getgraphicfontheight()+8);
				tools.outstr("Quit Game",menuX+55-((("Quit Game".length())*tools.getgraphicfontwidth())/2),menuY+(tools.getgraphicfontheight()*2)+8);
				tools.outstr("Close",menuX+55-((("Close".length())*tools.getgraphicfontwidth())/2),menuY+(tools.getgraphicfontheight()*6)+8);
				
				G.setColor(255,0,0);
				
				// Index 3 ("Close") is drawn on row 6, matching the text position at
				// `getgraphicfontheight()*6`.
				if(menuselection==3) G.drawRect(menuX+15,menuY+7+(tools.getgraphicfontheight()*6),80,tools.getgraphicfontheight());
				else G.drawRect(menuX+15,menuY+7+(tools.getgraphicfontheight()*menuselection),80,tools.getgraphicfontheight());
				G.setColor(0,0,0);
				
				T.repaint();
				T.serviceRepaints();
				while(!gedrueckt)
				{
					// Spiel wurde beendet: Menü sofort verlassen
					if(globalende!=0)
					{
						gedrueckt=true;
						gewaehlt=true;
						beenden=true;
						menuselection=5;
					}
					
					int keyCode=KC;
					if(keyCode!=0)KC=0;
					int gameAction=keyCode!=0 ? T.getGameAction(keyCode):0;
					if(gameAction!=0)		// es wurde eine Taste betätigt
					{
						gedrueckt=true;
						if(gameAction==Canvas.FIRE) gewaehlt=true;
						if(gameAction==Canvas.UP) menuselection--;
						if(gameAction==Canvas.DOWN) menuselection++;
						if(menuselection<0) menuselection=0;
						if(menuselection>3) menuselection=3;
						
					}
				}
			}while(!gewaehlt);

			// Save and Load close the menu after one call each.
			if(menuselection==0)
			{
				savegame(1);
				beenden=true;
			}
				
			if(menuselection==1)
			{
				loadgame(1);
				beenden=true;
			}
			if(menuselection==2)
			{
				// `beenden` stays false here, so the menu redraws; if the game was ended, the
				// `globalende` check then closes it.
				spielbeenden();
			}
			if(menuselection==3) beenden=true;

			
		}
	}

/*
 * Runs one monthly round of a mining colony simulation on a 22x22 tile grid, with all state held
 * in static fields of M. berechnerunde counts finished buildings to derive satisfaction,
 * productivity, mined gold, wage costs and worker gains and losses. It then draws modal statistic
 * pages through G and blocks, polling KC every 100 ms, until the fire key is read. Afterwards it
 * handles a negative balance, the yearly summary, high scores and one random event. RNG, G, T,
 * feld, feldinfos, okimg and topgeld must be set before a call, since each is dereferenced without
 * a null check.
 */
	/**
	 * Advances the game by one round; it may block on user input several times and can throw when
	 * a dialog image cannot be loaded.
	 */
	public static void berechnerunde() throws Exception {

		int smithies = 0;
		int farms = 0;
		int shops = 0;
		int saloons = 0;
		int cottages = 0;
		int mines = 0;
		int mineOutput = 0;
		int cottagesWithAura = 0;
		int perSmithy = 0;
		int stations = 0;
		int perFarm = 0;
		int perSaloon = 0;
		int randomRange = 0;
		int perShop = 0;
		int growthRange = 0;
		int perCottage = 0;
		int mined = 0;
		// dialog position; stays 0 when the monthly statistics are skipped
		int boxX = 0;
		int boxY = 0;
		// a coin toss for each tribe: it grows or shrinks by 0 to 2
		boolean increase = (RNG.nextInt() & Integer.MAX_VALUE) % 2 == 0;
		if (increase)
			stamm1 += (RNG.nextInt() & Integer.MAX_VALUE) % 3;
		else
			stamm1 -= (RNG.nextInt() & Integer.MAX_VALUE) % 3;
		increase = (RNG.nextInt() & Integer.MAX_VALUE) % 2 == 0;
		if (increase)
			stamm2 += (RNG.nextInt() & Integer.MAX_VALUE) % 3;
		else
			stamm2 -= (RNG.nextInt() & Integer.MAX_VALUE) % 3;
		// Counts are reset on every call because the grid is rescanned from scratch each round.
		zufriedenheit = 0;
		smithies = 0;
		farms = 0;
		shops = 0;
		saloons = 0;
		stations = 0;
		cottages = 0;
		mines = 0;
		cottagesWithAura = 0;
		bahnx = 885;
		bahnhalt = 0;
		// count the finished buildings of each kind on the 22x22 field
		int x = 1;
		do {
			if (x > 22)
				break;
			int y = 1;
			do {
				boolean done = y > 22;
				if (done)
					break;
				// Only cells whose bautage is 0 are counted, so buildings still under construction
				// add nothing; kinds 10 and 25 both count toward stations.
				boolean match = feld[x - 1][y - 1] == 1
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					smithies++;
				match = feld[x - 1][y - 1] == 5
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					farms++;
				match = feld[x - 1][y - 1] == 12
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					shops++;
				match = feld[x - 1][y - 1] == 9
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					saloons++;
				match = (feld[x - 1][y - 1] == 10 | feld[x - 1][y - 1] == 25)
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					stations++;
				match = feld[x - 1][y - 1] == 13
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					cottages++;
				match = feld[x - 1][y - 1] == 14
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					mines++;
				// The aura count ignores bautage, so unfinished cottages with a nonzero aura
				// are counted too.
				match = feld[x - 1][y - 1] == 13
						& feldinfos[x - 1][y - 1].aura != 0;
				if (match)
					cottagesWithAura++;
				y++;
			} while (true);
			x++;
		} while (true);
		if (cottages > 0)
			perCottage = einwohner / cottages * 5;
		else
			perCottage = 0;
		if (mines > 0)
			mineOutput = F.ganz(F.mal(F.fest(einwohner / mines), F.fest(0, 33300)));
		else
			mineOutput = 0;
		if (saloons > 0)
			perSaloon = einwohner / saloons;
		else
			perSaloon = 0;
		// Satisfaction starts from the workers per cottage; fewer workers per cottage give a
		// higher base.
		if (perCottage == 0)
			zufriedenheit = 0;
		if (perCottage > 0 & perCottage <= 50)
			zufriedenheit = 25 + (RNG.nextInt() & Integer.MAX_VALUE) % 5;
		if (perCottage > 50 & perCottage < 110)
			zufriedenheit = 12 + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
		if (perCottage >= 110 & perCottage <= 150)
			zufriedenheit = 2 + (RNG.nextInt() & Integer.MAX_VALUE) % 3;
		if (perCottage > 150)
			zufriedenheit = 0;
		if (cottages > 0 & einwohner > 0) {
			// Share is the percentage of workers living at aura tiles, and half of it is cut from
			// satisfaction; for example, a share of 40 removes 20 percent.
			int share = einwohner / cottages * cottagesWithAura * 100 / einwohner;
			zufriedenheit -= zufriedenheit * (share / 2) / 100;
		}
		if (farms > 0)
			perFarm = einwohner / farms;
		else
			perFarm = 0;
		if (shops > 0)
			perShop = einwohner / shops;
		else
			perShop = 0;
		// With no finished farm, satisfaction is overwritten with 5 and the earlier result
		// is dropped.
		if (perFarm == 0)
			zufriedenheit = 5;
		if (perFarm > 0 & perFarm < 30)
			zufriedenheit = zufriedenheit + 12
					+ (RNG.nextInt() & Integer.MAX_VALUE) % 5;
		if (perFarm > 30 & perFarm < 60)
			zufriedenheit = zufriedenheit + 5
					+ (RNG.nextInt() & Integer.MAX_VALUE) % 2;
		if (perShop > 0 & perShop < 70)
			zufriedenheit = zufriedenheit + 10
					+ (RNG.nextInt() & Integer.MAX_VALUE) % 6;
		if (perShop > 70 & perShop < 120)
			zufriedenheit += 5;
		if (perSaloon < 110 & perSaloon > 0)
			zufriedenheit += F.ganz(F.mal((F.fest(perSaloon)), (F.fest(0, 10000))));
		zufriedenheit += F.ganz(F.mal((F.fest(gehalt * 10)), (F.fest(0, 16599))));
		// In the first three rounds satisfaction is fixed at 75 to 90, but a zero wage, checked
		// next, still overrides it with 1 to 30.
		if (runde < 4)
			zufriedenheit = 75 + (RNG.nextInt() & Integer.MAX_VALUE) % 16;
		if (gehalt == 0)
			zufriedenheit = 1 + (RNG.nextInt() & Integer.MAX_VALUE) % 30;
		if (smithies > 0) {
			perSmithy = einwohner / smithies;
		} else
			perSmithy = 0;
		// Productivity follows the same pattern: a base from workers per smithy, bonuses for
		// farm coverage and a share of satisfaction, and a fixed 70 to 89 in early rounds.
		if (perSmithy <= 70)
			produktivitaet = 30;
		if (perSmithy > 70 & perSmithy < 150)
			produktivitaet = 45 + (RNG.nextInt() & Integer.MAX_VALUE) % 5;
		if (perSmithy > 150 & perSmithy < 200)
			produktivitaet = 25 + (RNG.nextInt() & Integer.MAX_VALUE) % 5;
		if (perSmithy >= 200)
			produktivitaet = 4;
		if (perFarm < 30)
			produktivitaet = produktivitaet + 17
					+ (RNG.nextInt() & Integer.MAX_VALUE) % 3;
		if (perFarm >= 31 & perFarm < 60)
			produktivitaet = produktivitaet + 5
					+ (RNG.nextInt() & Integer.MAX_VALUE) % 2;
		produktivitaet += F.ganz(F.mal((F.fest(zufriedenheit)), (F.fest(0, 40000))));
		produktivitaet += F.ganz(F.mal((F.fest(F.ganz(F.durch((F.fest(stations)), (F.fest(0, 20000)))))),
				(F.fest(0, 10000))));
		if (runde < 4)
			produktivitaet = 70 + (RNG.nextInt() & Integer.MAX_VALUE) % 20;
		// Gold price for this round, from 6 to 25.
		tagesgoldpreis = 6 + (RNG.nextInt() & Integer.MAX_VALUE) % 20;
		// gold mined this round, less per mine on higher difficulty
		if (schwierigkeitsgrad == 10) {
			int mine = 1;
			do {
				boolean done = mine > mines;
				if (done)
					break;
				mined += 5 * (produktivitaet * mineOutput / 100);
				mine++;
			} while (true);
		}
		if (schwierigkeitsgrad == 20) {
			int mine = 1;
			do {
				boolean done = mine > mines;
				if (done)
					break;
				mined += 4 * (produktivitaet * mineOutput / 100);
				mine++;
			} while (true);
		}
		if (schwierigkeitsgrad == 30) {
			int mine = 1;
			do {
				boolean done = mine > mines;
				if (done)
					break;
				mined += 3 * (produktivitaet * mineOutput / 100);
				mine++;
			} while (true);
		}
		goldgefoerdert += mined;
		goldaufhalde += mined;
		// Wages are paid every round from the account; for example, 50 workers at a wage of 3 cost
		// 150.
		konto -= einwohner * gehalt;
		todesfaelle = 0;
		zuwachs = 0;
		// Without finished farms after round 4, between 1 and einwohner-1 workers leave;
		// the einwohner > 1 guard keeps the modulo divisor above zero.
		if (perFarm == 0 & runde > 4 & einwohner > 1)
			todesfaelle = (RNG.nextInt() & Integer.MAX_VALUE) % (einwohner - 1) + 1;
		if (perFarm > 70)
			todesfaelle = (RNG.nextInt() & Integer.MAX_VALUE)
					% (F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 10000))) + F.fest(1)));
		if (perFarm > 100)
			todesfaelle = (RNG.nextInt() & Integer.MAX_VALUE)
					% (F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 30000))) + F.fest(1)));
		if (zufriedenheit >= 50 & zufriedenheit < 75)
			todesfaelle += (RNG.nextInt() & Integer.MAX_VALUE)
					% (F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 10000))) + F.fest(1)));
		if (zufriedenheit < 50 & zufriedenheit > 15)
			todesfaelle += (RNG.nextInt() & Integer.MAX_VALUE)
					% (F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 30000))) + F.fest(1)));
		if (zufriedenheit <= 15)
			todesfaelle += (RNG.nextInt() & Integer.MAX_VALUE)
					% (F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 50000))) + F.fest(1)));
		// Extra random losses apply only when the range is positive, which avoids a modulo by zero
		// for small populations.
		randomRange = F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 10000)))) / 2;
		if (randomRange > 0)
			todesfaelle += (RNG.nextInt() & Integer.MAX_VALUE) % randomRange;
		if (gehalt <= 2 & gehalt > 0)
			todesfaelle += 5;
		if (gehalt == 0)
			todesfaelle += 10;
		// A lone worker leaves with three chances in five, for drawn values 2, 3 or 4.
		if (einwohner == 1) {
			if ((RNG.nextInt() & Integer.MAX_VALUE) % 5 > 1)
				todesfaelle++;
		}
		// An empty colony ends the game here, before any growth is applied.
		if (einwohner > 0) {
			if (perFarm < 30)
				zuwachs = (RNG.nextInt() & Integer.MAX_VALUE)
						% (F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 10000))) + F.fest(1)));
			if (perFarm < 10)
				zuwachs = (RNG.nextInt() & Integer.MAX_VALUE)
						% (F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 30000))) + F.fest(1)));
		} else
			verloren = -1;
		if (~verloren != 0) {
			// Integer division drops remainders before multiplying; for example, satisfaction 45
			// and 37 workers give 4 * 3 = 12. A zero range also discards any growth drawn earlier.
			growthRange = F.ganz(F.mal((F.fest(zufriedenheit / 10 * (einwohner / 10))),
					(F.fest(0, 20000))));
			if (growthRange == 0)
				zuwachs = 0;
			else
				zuwachs += (RNG.nextInt() & Integer.MAX_VALUE) % growthRange;
			einwohner = einwohner + zuwachs - todesfaelle;
		}
		// The three statistic pages and the round counter increment happen only while at least one
		// worker remains; otherwise the game is marked lost.
		if (einwohner >= 1) {
			boxX = width / 2 - 55;
			boxY = height / 2 - 55;
			G.drawImage(Image.createImage("/YesNoBack.png"), boxX, boxY,
					G.LEFT | G.TOP);
			tools.outstr("Statistics", boxX + 5, boxY + 8);
			G.setColor(0, 155, 0);
			// The underline width is the font cell width times the title length, which matches
			// each title's rendered width in the fixed-width font.
			G.drawLine(boxX + 5, boxY + 8 + tools.getgraphicfontheight() + 1, boxX
					+ 5 + tools.getgraphicfontwidth() * "Statistics".length(),
					boxY + 8 + tools.getgraphicfontheight() + 1);
			G.setColor(0, 0, 0);
			int textY = boxY + tools.getgraphicfontheight() * 2 + 3;
			tools.outstr("Satisfaction:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 3 + 3;
			tools.outstr(zufriedenheit + "%", boxX + 10,
					textY);
			textY = boxY + tools.getgraphicfontheight() * 4 + 3;
			tools.outstr("productivity:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 5 + 3;
			tools.outstr(produktivitaet + "%", boxX + 10,
					textY);
			G.drawImage(okimg, boxX + 85, boxY + 80, G.LEFT | G.TOP);
			T.repaint();
			T.serviceRepaints();
			// wait for the fire key
			boolean fire;
			do {
				int key = KC;
				if (key != 0) KC = 0;
				// Game action 8 is Canvas.FIRE; any other key is consumed and ignored.
				fire = (key != 0 ? T.getGameAction(key) : 0) == FIRE;
				if (fire)
					break;
				Thread.sleep(100L);
			} while (true);
			G.drawImage(Image.createImage("/YesNoBack.png"), boxX, boxY,
					G.LEFT | G.TOP);
			tools.outstr("Workers", boxX + 5, boxY + 8);
			G.setColor(0, 155, 0);
			G.drawLine(boxX + 5, boxY + 8 + tools.getgraphicfontheight() + 1, boxX
					+ 5 + tools.getgraphicfontwidth() * "Workers".length(), boxY
					+ 8 + tools.getgraphicfontheight() + 1);
			G.setColor(0, 0, 0);
			textY = boxY + tools.getgraphicfontheight() * 2 + 3;
			tools.outstr("New Workers:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 3 + 3;
			tools.outstr(zuwachs + "", boxX + 10, textY);
			textY = boxY + tools.getgraphicfontheight() * 4 + 3;
			tools.outstr("Leavings:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 5 + 3;
			tools.outstr(todesfaelle + "", boxX + 10, textY);
			textY = boxY + tools.getgraphicfontheight() * 6 + 3;
			tools.outstr("Count:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 7 + 3;
			tools.outstr(einwohner + "", boxX + 10, textY);
			G.drawImage(okimg, boxX + 85, boxY + 80, G.LEFT | G.TOP);
			T.repaint();
			T.serviceRepaints();
			do {
				int key = KC;
				if (key != 0) KC = 0;
				fire = (key != 0 ? T.getGameAction(key) : 0) == FIRE;
				if (fire)
					break;
				Thread.sleep(100L);
			} while (true);
			G.drawImage(Image.createImage("/YesNoBack.png"), boxX, boxY,
					G.LEFT | G.TOP);
			tools.outstr("Finances", boxX + 5, boxY + 8);
			G.setColor(0, 155, 0);
			G.drawLine(boxX + 5, boxY + 8 + tools.getgraphicfontheight() + 1, boxX
					+ 5 + tools.getgraphicfontwidth() * "Finances".length(),
					boxY + 8 + tools.getgraphicfontheight() + 1);
			G.setColor(0, 0, 0);
			textY = boxY + tools.getgraphicfontheight() * 2 + 3;
			tools.outstr("Gold total:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 3 + 3;
			tools.outstr(goldaufhalde + "", boxX + 10, textY);
			textY = boxY + tools.getgraphicfontheight() * 4 + 3;
			tools.outstr("Gold price:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 5 + 3;
			tools.outstr(tagesgoldpreis + "$/oz", boxX + 10, textY);
			G.drawImage(okimg, boxX + 85, boxY + 80, G.LEFT | G.TOP);
			T.repaint();
			T.serviceRepaints();
			do {
				int key = KC;
				if (key != 0) KC = 0;
				fire = (key != 0 ? T.getGameAction(key) : 0) == FIRE;
				if (fire)
					break;
				Thread.sleep(100L);
			} while (true);
			runde++;
		} else {
			verloren = -1;
		}
		// The credit countdown runs before the balance check, so a three-round credit covers the
		// next two calls and the third call checks again.
		if (kreditrunde > 0)
			kreditrunde--;
		// A negative balance is handled in order: sell all stored gold at today's price, else
		// grant the one-time credit, else end the game.
		if (konto < 0 & kreditrunde == 0)
			if (goldaufhalde > 0) {
				showinfowindow("Because of wage payments your account balance is less than 0. Your gold has been sold.");
				konto = konto + tagesgoldpreis * goldaufhalde;
				umsatz += tagesgoldpreis * goldaufhalde;
				goldaufhalde = 0;
			} else if (~kreditschonbekommen != 0) {
				showinfowindow("Because of wage payments your account balance is less than 0. The bank grants a 3 months credit.");
				kreditrunde = 3;
				kreditschonbekommen = -1;
			} else {
				showinfowindow("Because of wage payments your account balance is less than 0. A credit is not granted.");
				verloren = -1;
			}
		if (runde > spieldauer) {
			verloren = -1;
		}
		// The December summary draws at boxX and boxY, which are still 0 if the statistics were
		// skipped this round.
		if (monat == 12) {
			G.drawImage(Image.createImage("/YesNoBack.png"), boxX, boxY,
					G.LEFT | G.TOP);
			tools.outstr("Balance " + jahr, boxX + 5, boxY + 8);
			G.setColor(0, 155, 0);
			G.drawLine(boxX + 5, boxY + 8 + tools.getgraphicfontheight() + 1, boxX
					+ 5 + tools.getgraphicfontwidth()
					* ("Balance " + jahr).length(),
					boxY + 8 + tools.getgraphicfontheight() + 1);
			G.setColor(0, 0, 0);
			int textY = boxY + tools.getgraphicfontheight() * 2 + 3;
			tools.outstr("Sales:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 3 + 3;
			tools.outstr("$" + umsatz + "", boxX + 10, textY);
			textY = boxY + tools.getgraphicfontheight() * 4 + 3;
			tools.outstr("Mined Gold:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 5 + 3;
			tools.outstr(goldgefoerdert + "oz", boxX + 10, textY);
			G.drawImage(okimg, boxX + 85, boxY + 80, G.LEFT | G.TOP);
			T.repaint();
			T.serviceRepaints();
			// wait for the fire key
			boolean fire;
			do {
				int key = KC;
				if (key != 0) KC = 0;
				fire = (key != 0 ? T.getGameAction(key) : 0) == FIRE;
				if (fire)
					break;
				Thread.sleep(100L);
			} while (true);
			// The yearly figures are added to the totals before the all-time page is drawn, so
			// that page already includes this year.
			umsatzgesamt += umsatz;
			goldgefoerdertgesamt += goldgefoerdert;
			G.drawImage(Image.createImage("/YesNoBack.png"), boxX, boxY,
					G.LEFT | G.TOP);
			tools.outstr("Balance (all)", boxX + 5, boxY + 8);
			G.setColor(0, 155, 0);
			G.drawLine(boxX + 5, boxY + 8 + tools.getgraphicfontheight() + 1, boxX
					+ 5 + tools.getgraphicfontwidth() * "Balance (all)".length(),
					boxY + 8 + tools.getgraphicfontheight() + 1);
			G.setColor(0, 0, 0);
			textY = boxY + tools.getgraphicfontheight() * 2 + 3;
			tools.outstr("Sales:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 3 + 3;
			tools.outstr("$" + umsatzgesamt + "",
					boxX + 10, textY);
			textY = boxY + tools.getgraphicfontheight() * 4 + 3;
			tools.outstr("Mined Gold:", boxX + 5, textY);
			textY = boxY + tools.getgraphicfontheight() * 5 + 3;
			tools.outstr(goldgefoerdertgesamt + "oz", boxX + 10, textY);
			G.drawImage(okimg, boxX + 85, boxY + 80, G.LEFT | G.TOP);
			T.repaint();
			T.serviceRepaints();
			do {
				int key = KC;
				if (key != 0) KC = 0;
				fire = (key != 0 ? T.getGameAction(key) : 0) == FIRE;
				if (fire)
					break;
				Thread.sleep(100L);
			} while (true);
			// Yearly counters are reset only after both summary pages have been confirmed.
			umsatz = 0;
			goldgefoerdert = 0;
		}
		// High scores are checked exactly at rounds 60 and 120, and only when the game runs longer
		// than that round and the total sales beat the stored entry.
		if (spieldauer > 5 * 12 && runde == 5 * 12
				&& topgeld[1 - 1] < umsatzgesamt)
			highscore(5);
		if (spieldauer > 10 * 12 && runde == 10 * 12
				&& topgeld[2 - 1] < umsatzgesamt)
			highscore(10);
		// random events
		if (~verloren != 0)
			if ((RNG.nextInt() & Integer.MAX_VALUE) % 10 == 5) {
				int event = 0;
				int amount = 0;
				int range = 0;
				event = (RNG.nextInt() & Integer.MAX_VALUE) % 5;
				if (event == 0) {
					// The theft amount is always computed, but it is deducted and reported only
					// when the balance is positive.
					amount = F.ganz(F.mal((F.fest(konto)), (F.fest(0, 10000))));
					if (konto > 0) {
						konto -= amount;
						showinfowindow("Thieves steal " + amount
								+ "$ cash from you.");
					}
				}
				if (event == 3)
					if (mines > 0) {
						range = F.ganz(F.mal((F.fest(einwohner)), (F.fest(0, 10000))));
						// The positive-range check avoids a modulo by zero; up to range-1 workers
						// are removed without a new check for an empty colony.
						if (range > 0) {
							amount = (RNG.nextInt() & Integer.MAX_VALUE) % range;
							einwohner -= amount;
							showinfowindow(amount
									+ " workers died because of a mine desaster.");
						}
					}
				if (event == 4) {
					// The gambling prize is between 0 and 999 and is added without conditions.
					amount = (RNG.nextInt() & Integer.MAX_VALUE) % 1000;
					konto += amount;
					showinfowindow("You have won " + amount + "$ with gambling!");
				}
			}
	}

/*
 * Draws modal dialogs, battle messages and shot animations straight onto the shared Graphics G,
 * then pushes each frame to the screen through the canvas T with repaint and serviceRepaints. The
 * two dialogs redraw their box on every outer pass, then busy-wait on the static KC, which they
 * read as a key code and reset to 0 so each press is handled once. Each pass maps the key to a
 * game action and moves the red cursor or the slider. Nothing is drawn to G after a dialog closes,
 * so the caller must redraw whatever the dialog covered.
 */

	public static int showangriffeinstellungen() throws Exception{
		int i=0;
		int wahl=0;
		
		int xC_index=0,yC_index=0;
		int xV=0,yV=0;
		int b=0;
		
		Image back=Image.createImage(1,1);
		int zBoxW=0;
		int zBoxH=0;
		
		Image BackUp=Image.createImage(1,1);
		int ErstellungsIndex=5;
		
		int running=0;
		
		Image SliderBack=Image.createImage("/SliderBack.png");
		Image Slider=Image.createImage("/Slider.png");
				//Basis-Postion:
		while(~running!=0){
			i=0;
			
			int x=(width/2)-(110/2);
			int y=(height/2)-(110/2);
			
			G.drawImage(Image.createImage("/YesNoBack.png"),x,y,Graphics.TOP|Graphics.LEFT);
			
			tools.outstr("Strategy",x+5,y+8);
			G.setColor(0,155,0);G.drawLine(x+5,y+8+tools.getgraphicfontheight()+1,x+5+tools.getgraphicfontwidth()*("Strategy".length()),y+8+tools.getgraphicfontheight()+1);G.setColor(0,0,0);
			tools.outstr("Defensive",x+10,y+8+2*tools.getgraphicfontheight());
			// Slider positions are ErstellungsIndex 0..10 at 8 px each, so the knob moves 0..80 px
			// from the track start, and the mark at +45 sits between steps 5 and 6.
			G.drawImage(SliderBack,x+10,y+10+tools.getgraphicfontheight()*3,Graphics.TOP|Graphics.LEFT);G.drawLine(x+10+45,y+10+3*tools.getgraphicfontheight()-2,x+10+45,y+10+(3)*tools.getgraphicfontheight()+10);
			G.drawImage(Slider,x+10+ErstellungsIndex*8,y+10+tools.getgraphicfontheight()*3,Graphics.TOP|Graphics.LEFT);
			tools.outstr("Offensiv",x-10+110-"Offensiv".length()*tools.getgraphicfontwidth(),y+8+tools.getgraphicfontheight()*4);
			tools.outstr("OK",x+(110/2)-"OK".length()*tools.getgraphicfontwidth()/2,y+8+tools.getgraphicfontheight()*6);
			G.setColor(255,0,0);
			if(yC_index==0){
				G.drawRect(x+3,y+7+tools.getgraphicfontheight()*(2+xC_index),103,2*tools.getgraphicfontheight()+14);
			}else{
				G.drawRect(x+15,y+7+tools.getgraphicfontheight()*(5+yC_index),78,tools.getgraphicfontheight());	
			}
			
			G.setColor(0,0,0);
	        
	        T.repaint();
	        T.serviceRepaints();
			// Spins without sleeping until a key is found in KC, then drops out so the outer loop
			// redraws the dialog once per accepted key.
			while(~i!=0){ 
				   int KeyCode=0;
				   int Taste=0;
				   KeyCode=KC;if(KeyCode!=0)KC=0;Taste=KeyCode!=0?T.getGameAction(KeyCode):(0);
				   if(Taste!=0){
					   i=-1;
					   // FIRE only ends the dialog on the OK row; LEFT and RIGHT only act on the
					   // slider row, so on exit yC_index is always 1.
					   if(Taste==FIRE&yC_index>=1){
						   running=-1;
					   }
					   if(Taste==UP){
						   yC_index--;
					   }
					   if(Taste==DOWN){
						   yC_index++;
						   
					   }
					   if(Taste==LEFT&yC_index==0){
						   ErstellungsIndex--;
					   }
					   if(Taste==RIGHT&yC_index==0){
						   ErstellungsIndex++; 
					   }
						// Clamping runs after every key, so the index stays in 0..10 and the
						// cursor row stays 0 or 1.
						if(ErstellungsIndex>10){ErstellungsIndex=10;}
                        if(ErstellungsIndex<0){ErstellungsIndex=0;}
					   if(yC_index<0){yC_index=0;}
					   if(yC_index>1){yC_index=1;}
				   }
			}
		}
		// Since yC_index is always 1 at exit, the slider step 0..10 is what is returned.
		return(yC_index==1)?(ErstellungsIndex):(0);
	}
	public static int showangriffanzahl() throws Exception{
		int i=0;
		int wahl=0;
		
		int xC_index=0,yC_index=0;
		int xV=0,yV=0;
		int b=0;
		
		Image back=Image.createImage(1,1);
		int zBoxW=0;
		int zBoxH=0;
		
		Image BackUp=Image.createImage(1,1);
		int ErstellungsIndex=10;
		
		int running=0;
		
		Image SliderBack=Image.createImage("/SliderBack.png");
		Image Slider=Image.createImage("/Slider.png");
		int cowboys=0;
				//Basis-Postion:
		while(~running!=0){
			i=0;
			
			int x=(width/2)-(110/2);
			int y=(height/2)-(110/2);
			
			G.drawImage(Image.createImage("/YesNoBack.png"),x,y,Graphics.TOP|Graphics.LEFT);
			
			tools.outstr("Cowboys",x+5,y+8);
			G.setColor(0,155,0);G.drawLine(x+5,y+8+tools.getgraphicfontheight()+1,x+5+tools.getgraphicfontwidth()*("Cowboys".length()),y+8+tools.getgraphicfontheight()+1);G.setColor(0,0,0);
			// The full step uses einwohner itself, so integer division never loses a remainder
			// there. With einwohner=95, step 10 gives 95 and step 3 gives 9*3=27.
			if(ErstellungsIndex==10){
				cowboys=einwohner;
			}else{
				cowboys=(einwohner/10)*ErstellungsIndex;
			}
			tools.outstr("Cowboys:"+cowboys,x+10,y+8+2*tools.getgraphicfontheight());
			G.drawImage(SliderBack,x+10,y+10+tools.getgraphicfontheight()*3,Graphics.TOP|Graphics.LEFT);
			G.drawImage(Slider,x+10+ErstellungsIndex*8,y+10+tools.getgraphicfontheight()*3,Graphics.TOP|Graphics.LEFT);
			tools.outstr("OK",x+(110/2)-"OK".length()*tools.getgraphicfontwidth()/2,y+8+tools.getgraphicfontheight()*6);
			G.setColor(255,0,0);
			if(yC_index==0){
				G.drawRect(x+3,y+7+tools.getgraphicfontheight()*(2+xC_index),103,2*tools.getgraphicfontheight()+14);
			}else{
				G.drawRect(x+15,y+7+tools.getgraphicfontheight()*(5+yC_index),78,tools.getgraphicfontheight());	
			}
			
			G.setColor(0,0,0);
	        
	        T.repaint();
	        T.serviceRepaints();
			while(~i!=0){ 
				   int KeyCode=0;
				   int Taste=0;
				   KeyCode=KC;if(KeyCode!=0)KC=0;Taste=KeyCode!=0?T.getGameAction(KeyCode):(0);
				   if(Taste!=0){
					   i=-1;
					   if(Taste==FIRE&yC_index>=1){
						   running=-1;
					   }
					   if(Taste==UP){
						   yC_index--;
					   }
					   if(Taste==DOWN){
						   yC_index++;
						   
					   }
					   if(Taste==LEFT&yC_index==0){
						   ErstellungsIndex--;
						   // The step is lowered first, and the change is undone when
						   // the new count is below 20. With 95 inhabitants,
						   // step 2 gives 18 and is refused.
						   if((einwohner/10)*ErstellungsIndex<20){
							   ErstellungsIndex++;
							   showinfowindow("You need a minimum of 20 workers to attack.");
						   }
					   }
					   if(Taste==RIGHT&yC_index==0){
						   ErstellungsIndex++; 
					   }
						if(ErstellungsIndex>10){ErstellungsIndex=10;}
                        if(ErstellungsIndex<0){ErstellungsIndex=0;}
					   if(yC_index<0){yC_index=0;}
					   if(yC_index>1){yC_index=1;}
				   }
			}
		}
		// The value was computed when the dialog was last drawn. FIRE cannot change the step, so
		// it matches what was on screen.
		return(yC_index==1)?(cowboys):(0);
	}
	
	public static void schlachtmessage(int col,int row,int anzeigen,String str1,String str2) throws Exception{
	int a=0;
	int b=0;
	Image back=Image.createImage(1,1);
	
	int x=width/2-128/2;
	int y=height/2-128/2;
	
	// The board is 128 px square, centred, with 11 px cells. Rows above 5 put the 85x35 box near
	// the top of the board; other rows put it at offset 83, near the bottom.
	if(row>5)y+=10;
	else y+=128-10-35;
	
	x+=11*col-30;
	// Keeps the box 10 px inside the board edges. For example, col 0 gives x = left - 30, so x
	// becomes left + 10.
	if(x<width/2-128/2)x=width/2-128/2+10;
	if(x>width/2-128/2+128-85)x=width/2-128/2+128-10-85;
	
	// The image from S.ausschnitt is drawn back over the same rectangle once the delay ends.
	back=S.ausschnitt(x,y,85,35);
	
	G.drawImage(Image.createImage("/Schlacht_Text_HG.png"),x,y,Graphics.TOP|Graphics.LEFT);
	
	tools.outstr(str1,x+42-(tools.getgraphicfontwidth()*(str1.length()))/2,y+5);
	tools.outstr(str2,x+42-(tools.getgraphicfontwidth()*(str2.length()))/2,y+5+tools.getgraphicfontheight());
	
	T.repaint();
	T.serviceRepaints();
	
	// -1 keeps the message on screen
	if(anzeigen!=-1){
		// anzeigen is the display time in milliseconds.
		Thread.sleep(anzeigen);
		G.drawImage(back,x,y,Graphics.TOP|Graphics.LEFT);
	}
	
}

public static void schuss(int myX,int myY,int gegX,int gegY,int typ) throws Exception{
	int i=0;

	Image back=Image.createImage(1,1);
	
	int s=5;
	
	int x=width/2-128/2;
	int y=height/2-128/2;

	// 4+s puts the shot 9 px into the shooter's 11 px cell. vx and vy use the target cell in the
	// same way.
	x+=11*myX+4+s;
	y+=11*myY+4+s;
	
	int vx=width/2-128/2+(gegX)*11+4+s;
	int vy=height/2-128/2+(gegY)*11+4+s;
	
	int xo=x;
	int yo=y;
	
	// These steps are integer division by 10 and truncate. For a 55 px gap the step is 5, so after
	// 10 frames the shot stops 5 px short.
	int stepx=(vx-xo)/10;
	int stepy=(vy-yo)/10;
	// This local shadows the static width only from here on, so the earlier centring lines still
	// use the screen width.
	int width=5;
	
	int b=1;
	
	int ly=0;
	int lx=0;
	
	for(b=1;b<=10;b++){
		
		// lx is 0 only before the first frame, so there is no previous square to restore then.
		if(lx!=0){G.drawImage(back,lx,ly,Graphics.TOP|Graphics.LEFT);}
		
		back=S.ausschnitt(x,y,width,width);
		
		if(typ==1){
			G.fillArc(x,y,width-2,width-2,0,360);
		}else{
			// When x equals vx the shot is drawn as a horizontal dash; otherwise it is drawn as a
			// vertical dash.
			if(x==vx){
				G.drawLine(x,y,x+width-1,y);	
			}else{
				G.drawLine(x,y,x,y+width-1);
			}
		}
		ly=y;
		lx=x;
		x+=stepx;
		y+=stepy;
		T.repaint();
		T.serviceRepaints();
		
		Thread.sleep(10);
	}
	// Removes the last drawn frame so no trace of the shot stays on the board.
	G.drawImage(back,lx,ly,Graphics.TOP|Graphics.LEFT);
	
}

/*
 * Runs a turn-based skirmish on an 11×11 grid and settles its losses into the static population
 * counters. angriff_auf_stamm confirms the attack, asks for troop numbers and a level, and sets
 * out two columns of player units, three tents and two columns of defenders. It then loops: it
 * draws the board into G, pushes it to the canvas T, and waits on KC for one key. FIRE either
 * selects, moves or shoots with a player unit, and then lets one randomly chosen defender shoot or
 * advance. When the loop ends, the energy left on the board is written back to stamm1 or stamm2
 * and einwohner.
 */
	
/**
 * Returns -1 if the player declines, 1 if every defender is destroyed, and 0 in all other cases,
 * including too few workers or a retreat.
 */
public static int angriff_auf_stamm(int player) throws Exception{
	int schlacht_ergebnis=0;
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	
	//ausgewaehlte Einheit des Spielers
	int ein_x=0,
	ein_y=0;
	//Indianer, der am Zug ist
	int indianer_x=0,
	indianer_y=0;
	//naechster Cowboy zu diesem Indianer
	int ce_x=0,
	ce_y=0;
	// Summed energy of each side's surviving units, computed after the loop.
	int rest_verteidiger=0,
	rest_angreifer=0;
	
	//Spielfeld, Index [x][y]
	R_102[][] feld=new R_102[11][11];
	// Every cell object is created up front, so any later access to feld[x][y] with 0..10 finds a
	// cell.
	IC[0]=0;
	do
	{
		IC[1]=0;
		do
		{
			feld[IC[0]][IC[1]] = new R_102();
		}
		while(++IC[1]<=10);
	}
	while(++IC[0]<=10);
	
	System.gc();
	// Centres the 128-pixel board image; each cell is 11 pixels, starting 4 pixels inside the
	// image.
	int bildx=width/2-64;
	int bildy=height/2-64;
	// Defender strength comes from the tribe selected by player: 1 reads stamm1, anything else
	// reads stamm2.
	int ce_stamm;
	if(player==1)
	{
		ce_stamm=M.stamm1;
	}
	else
	{
		ce_stamm=M.stamm2;
	}
	
	// An answer of 2 from the dialog skips the battle with result -1, before the worker check
	// runs.
	if(showoptiondialog("This is Indian land. Do you really want to attack?","Yes","No")==2)
	{
		schlacht_ergebnis=-1;
	}
	else if(M.einwohner>=20)
	{
		int angriffanzahl=showangriffanzahl();
		int spieler_level=showangriffeinstellungen();
		// A higher level widens the player's hit window and lowers the defenders' threshold; level
		// 2 gives reichweite 5 and spieler 11.
		int spieler_reichweite=3+spieler_level;
		int spieler=3+(10-spieler_level);
		// rotx and roty add a random 0 or 1 to these values, so level 2 gives rotx of 4 or 5 and
		// roty of 10 or 11.
		int rotx = spieler_reichweite-1+(RNG.nextInt()&Integer.MAX_VALUE)%2;
		int roty = spieler-1+(RNG.nextInt()&Integer.MAX_VALUE)%2;
		
		System.gc();
		
		Image indianer=Image.createImage("/Schlacht_Indianer.png");
		Image indianer_reiter=Image.createImage("/Schlacht_Indianer_Reiter.png");
		Image cowboy=Image.createImage("/Schlacht_Cowboy.png");
		Image cowboy_reiter=Image.createImage("/Schlacht_Cowboy_Reiter.png");
		Image hintergrund=Image.createImage("/SchlachtHG4.png");
		Image zelt=Image.createImage("/Schlacht_Zelt.png");
		
		// Ten units per side, and the loop ends when either count reaches 0.
		int menge_verteidiger=10;
		int menge_angreifer=10;
		boolean schlacht_ende=false;
		int v_x=5;
		int v_y=5;
		boolean angreifer_dran=false;
		
		for(int x=0;x<=10;x++)
		{
			for(int y=0;y<=10;y++)
			{
				feld[x-0][y-0].energie = 0;
				feld[x-0][y-0].zuege = 0;
				feld[x-0][y-0].typ = 0;
			}
		}
		
		int energie_angreifer;
		// Energy per unit is a tenth of the troop count, with at least 1; 47 troops give 47/2/5 =
		// 4.
		if(angriffanzahl>10)
		{
			energie_angreifer=angriffanzahl/2/5;
		}
		else
		{
			energie_angreifer=1;
		}
		//Cowboys des Spielers
		for(int k=0;k<=4;k++)
		{
			// Cell typ codes as drawn below: 0 empty, 1 and 2 defenders, 3 and 4 player units, 5
			// tent; zuege is each unit's reach in cells.
			feld[0-0][3+k-0].energie = energie_angreifer;
			feld[0-0][3+k-0].zuege = 2;
			feld[0-0][3+k-0].typ = 3;
		}
		for(int k=0;k<=4;k++)
		{
			feld[1-0][3+k-0].energie = energie_angreifer;
			feld[1-0][3+k-0].zuege = 3;
			feld[1-0][3+k-0].typ = 4;
		}
		
		int energie_verteidiger;
		// Same rule for the defenders: a tribe of 35 gives each defender energy 3.
		if(ce_stamm>10)
		{
			energie_verteidiger=ce_stamm/2/5;
		}
		else
		{
			energie_verteidiger=1;
		}
		
		//Zelte
		feld[9-0][2-0].energie = 1;
		// Tents have no reach and are never counted by either side; a unit moving onto one
		// replaces it.
		feld[9-0][2-0].zuege = 0;
		feld[9-0][2-0].typ = 5;
		
		feld[9-0][4-0].energie = 1;
		feld[9-0][4-0].zuege = 0;
		feld[9-0][4-0].typ = 5;
		
		feld[9-0][7-0].energie = 1;
		feld[9-0][7-0].zuege = 0;
		feld[9-0][7-0].typ = 5;
		
		//Indianer
		for(int k=0;k<=4;k++)
		{
			// The defender columns 7 and 8 occupy rows 3 to 7, the same rows as the player's
			// columns 0 and 1.
			feld[7-0][3+k-0].energie = energie_verteidiger;
			feld[7-0][3+k-0].zuege = 2;
			feld[7-0][3+k-0].typ = 1;
		}
		for(int k=0;k<=4;k++)
		{
			feld[8-0][3+k-0].energie = energie_verteidiger;
			feld[8-0][3+k-0].zuege = 4;
			feld[8-0][3+k-0].typ = 2;
		}
		
		while(!schlacht_ende)
		{
			G.drawImage(hintergrund,bildx,bildy,Graphics.TOP|Graphics.LEFT);
			G.setColor(0,0,0);
			G.drawRect(bildx,bildy,128,128);
			
			// Grid lines are spaced 11 pixels apart, so cell (x,y) has its top-left at
			// bildx+4+x*11+1.
			G.setColor(242,233,190);
			for(int i=0;i<=11;i++)
			{
				G.drawLine(bildx+4+i*11,bildy+4,bildx+4+i*11,bildy+124);
			}
			for(int i=0;i<=11;i++)
			{
				G.drawLine(bildx+4,bildy+4+i*11,bildx+124,bildy+4+i*11);
			}
			
			if(angreifer_dran)
			{
				G.setColor(0,0,255);
			}
			else
			{
				G.setColor(255,0,0);
			}
			// The cursor frame is blue while a unit is selected and red otherwise.
			G.drawRect(bildx+4+v_x*11+1,bildy+4+v_y*11+1,9,9);
			G.setColor(0,0,0);
			
			for(int y=0;y<=10;y++)
			{
				for(int x=0;x<=10;x++)
				{
					if(feld[x-0][y-0].typ==1)
					{
						G.drawImage(indianer,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
					}
					else
					{
						if(feld[x-0][y-0].typ==2)
						{
							G.drawImage(indianer_reiter,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
						}
						else
						{
							if(feld[x-0][y-0].typ==3)
							{
								G.drawImage(cowboy,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
							}
							else
							{
								if(feld[x-0][y-0].typ==4)
								{
									G.drawImage(cowboy_reiter,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
								}
								else
								{
									if(feld[x-0][y-0].typ==5)
									{
										G.drawImage(zelt,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
									}
								}
							}
						}
					}
				}
			}
			
			if(angreifer_dran)
			{
				G.setColor(0,0,255);
				G.drawRect(bildx+4+ein_x*11+1,bildy+4+ein_y*11+1,9,9);
				G.setColor(0,0,0);
			}
			// The whole board is drawn into G, and only then is a repaint requested and flushed.
			M canvas=T;
			canvas.repaint();
			canvas.serviceRepaints();
			
			boolean keypressed=false;
			// Polls until a key maps to a game action; a key that maps to 0 leaves keypressed
			// false and polling goes on.
			while(!keypressed)
			{
				int key=KC;
				if(key!=0)KC=0;
				int gameAction = key != 0 ? T.getGameAction(key) : 0;
				
				if(gameAction != 0)
				{
					keypressed=true;
					if(gameAction==FIRE)
					{
						//true, sobald der Spieler gezogen oder geschossen hat
						boolean gezogen=false;
						// Retreat is offered only while a unit is selected and the cursor is on
						// cell (0,0).
						if((v_x==0&v_y==0&angreifer_dran)&&showoptiondialog("Do you really want to retire?","Yes","No")==1)
						{
							schlacht_ende=true;
							angreifer_dran=false;
						}
						// Pressing FIRE on the selected unit deselects it; pressing it on any
						// player unit selects that unit and shows its energy.
						if(v_x == ein_x & v_y == ein_y & angreifer_dran)
						{
							angreifer_dran=false;
						}
						else
						{
							if(feld[v_x-0][v_y-0].typ==3|feld[v_x-0][v_y-0].typ==4)
							{
								int energie=feld[v_x-0][v_y-0].energie;
								schlachtmessage(v_x,v_y,300,"Energy:",""+energie);
								angreifer_dran=true;
								ein_x=v_x;
								ein_y=v_y;
							}
						}
						//auf ein leeres Feld oder ein Zelt ziehen
						if((feld[v_x-0][v_y-0].typ==0|feld[v_x-0][v_y-0].typ==5)&angreifer_dran)
						{
							// The selected unit's data is copied to the target cell and its old
							// cell cleared, which keeps one cell per unit.
							angreifer_dran=false;
							feld[v_x-0][v_y-0].energie = feld[ein_x-0][ein_y-0].energie;
							feld[v_x-0][v_y-0].zuege = feld[ein_x-0][ein_y-0].zuege;
							feld[v_x-0][v_y-0].typ = feld[ein_x-0][ein_y-0].typ;
							feld[ein_x-0][ein_y-0].energie = 0;
							feld[ein_x-0][ein_y-0].zuege = 0;
							feld[ein_x-0][ein_y-0].typ = 0;
							gezogen=true;
							
							// The board is redrawn at once so the move shows before the defenders'
							// reply runs.
							G.drawImage(hintergrund,bildx,bildy,Graphics.TOP|Graphics.LEFT);
							G.setColor(0,0,0);
							G.drawRect(bildx,bildy,128,128);
							
							G.setColor(242,233,190);
							for(int i=0;i<=11;i++)
							{
								G.drawLine(bildx+4+i*11,bildy+4,bildx+4+i*11,bildy+124);
							}
							for(int i=0;i<=11;i++)
							{
								G.drawLine(bildx+4,bildy+4+i*11,bildx+124,bildy+4+i*11);
							}
							if(angreifer_dran)
							{
								G.setColor(0,0,255);
							}
							else
							{
								G.setColor(255,0,0);
							}
							G.drawRect(bildx+4+v_x*11+1,bildy+4+v_y*11+1,9,9);
							G.setColor(0,0,0);
							
							for(int y=0;y<=10;y++)
							{
								for(int x=0;x<=10;x++)
								{
									if(feld[x-0][y-0].typ==1)
									{
										G.drawImage(indianer,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
									}
									else
									{
										if(feld[x-0][y-0].typ==2)
										{
											G.drawImage(indianer_reiter,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
										}
										else
										{
											if(feld[x-0][y-0].typ==3)
											{
												G.drawImage(cowboy,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
											}
											else
											{
												if(feld[x-0][y-0].typ==4)
												{
													G.drawImage(cowboy_reiter,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
												}
												else
												{
													if(feld[x-0][y-0].typ==5)
													{
														G.drawImage(zelt,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
													}
												}
											}
										}
									}
								}
							}
							
							if(angreifer_dran)
							{
								G.setColor(0,0,255);
								G.drawRect(bildx+4+ein_x*11+1,bildy+4+ein_y*11+1,9,9);
								G.setColor(0,0,0);
							}
							M canvas1=T;
							canvas1.repaint();
							canvas1.serviceRepaints();
						}
						//auf einen Indianer schiessen
						if((feld[v_x-0][v_y-0].typ==1|feld[v_x-0][v_y-0].typ==2)&angreifer_dran)
						{
							if(!angreifer_dran)
							{
								gezogen=false;
							}
							else
							{
								schuss(ein_x,ein_y,v_x,v_y,1);
								// The player hits only if both rolls pass. At level 2 with roty
								// 10, that is 5/13 for range and 13/24 for the second roll.
								if(((RNG.nextInt()&Integer.MAX_VALUE)%13)<spieler_reichweite)
								{
									if(((RNG.nextInt()&Integer.MAX_VALUE)%24)>roty)
									{
										int energie = feld[ein_x-0][ein_y-0].energie;
										// Damage is 1 to the shooter's energy, so a unit of energy
										// 4 deals 1–4.
										int schaden=1+(RNG.nextInt()&Integer.MAX_VALUE)%energie;
										int energie1 = feld[v_x-0][v_y-0].energie;
										schlachtmessage(v_x,v_y,700,"Hit!","Rest:"+energie1+" -"+schaden);
										feld[v_x-0][v_y-0].energie = feld[v_x-0][v_y-0].energie-schaden;
										if(feld[v_x-0][v_y-0].energie<1)
										{
											feld[v_x-0][v_y-0].energie = 0;
											feld[v_x-0][v_y-0].zuege = 0;
											feld[v_x-0][v_y-0].typ = 0;
											// A destroyed defender empties its cell and lowers
											// menge_verteidiger, which must keep matching the
											// defenders on the board for the pick below.
											if(--menge_verteidiger==0)
											{
												schlacht_ende=true;
											}
											angreifer_dran=false;
										}
										if(feld[v_x-0][v_y-0].energie>0)
										{
										}
									}
									else
									{
										schlachtmessage(v_x,v_y,700,"You have","missed him.");
									}
								}
								else
								{
									schlachtmessage(v_x,v_y,700,"You have","missed him.");
								}
								gezogen=true;
							}
						}
						
						//Zug der Indianer
						if(menge_verteidiger>0&gezogen)
						{
							// wahl is 1..menge_verteidiger, and the scan counts defenders column
							// by column; with wahl 3 it takes the third defender found.
							int wahl=(RNG.nextInt()&Integer.MAX_VALUE)%menge_verteidiger+1;
							int zaehler=0;
							for(int x=0;x<=10;x++)
							{
								for(int y=0;y<=10;y++)
								{
									if((feld[x-0][y-0].typ==1|feld[x-0][y-0].typ==2)&&++zaehler==wahl)
									{
										indianer_x=x;
										indianer_y=y;
									}
								}
							}
							
							//naechsten Cowboy suchen
							int kleinster=2000;
							for(int x=0;x<=10;x++)
							{
								for(int y=0;y<=10;y++)
								{
									if(feld[x-0][y-0].typ==3|feld[x-0][y-0].typ==4)
									{
										int dx=indianer_x-x;
										int dy=indianer_y-y;
										if(dx<0)
										{
											dx*=-1;
										}
										if(dy<0)
										{
											dy*=-1;
										}
										// Squared distance picks the nearest player unit; 2000 is
										// above the largest possible value, 10²+10² = 200.
										int abstand=dx*dx+dy*dy;
										if(abstand<kleinster)
										{
											kleinster=abstand;
											ce_x=x;
											ce_y=y;
										}
									}
								}
							}
							
							int zuege = feld[indianer_x-0][indianer_y-0].zuege;
							
							// Shoots if the target lies in the square of side 2*zuege+1 around the
							// defender; otherwise it moves.
							if(ce_x>=indianer_x-zuege&ce_x<=indianer_x+zuege&ce_y>=indianer_y-zuege&ce_y<=indianer_y+zuege)
							{
								schuss(indianer_x,indianer_y,ce_x,ce_y,2);
								// The defender's chance mirrors the player's, using rotx and
								// spieler, so higher levels make its hits rarer.
								if(((RNG.nextInt()&Integer.MAX_VALUE)%13)<rotx)
								{
									if(((RNG.nextInt()&Integer.MAX_VALUE)%24)>spieler)
									{
										int energie = feld[indianer_x-0][indianer_y-0].energie;
										int schaden=1+(RNG.nextInt()&Integer.MAX_VALUE)%energie;
										int energie1 = feld[ce_x-0][ce_y-0].energie;
										schlachtmessage(ce_x,ce_y,700,"Hit!","Rest:"+energie1+" -"+schaden);
										feld[ce_x-0][ce_y-0].energie = feld[ce_x-0][ce_y-0].energie-schaden;
										if(feld[ce_x-0][ce_y-0].energie<1)
										{
											feld[ce_x-0][ce_y-0].energie = 0;
											feld[ce_x-0][ce_y-0].zuege = 0;
											feld[ce_x-0][ce_y-0].typ = 0;
											menge_angreifer--;
											angreifer_dran=false;
											if(menge_angreifer==0)
											{
												schlacht_ende=true;
											}
										}
										if(feld[v_x-0][v_y-0].energie>0)
										{
										}
									}
									else
									{
										schlachtmessage(ce_x,ce_y,700,"He has","missed you.");
									}
								}
								else
								{
									schlachtmessage(ce_x,ce_y,700,"He has","missed you.");
								}
							}
							else
							{
								//auf den Cowboy zu ziehen
								int ziel_x;
								// Each axis steps up to zuege toward the target without passing
								// it. A defender at (7,5) with zuege 2 and target (1,4) aims for
								// (5,4).
								if(ce_x<indianer_x)
								{
									ziel_x=indianer_x-zuege;
									if(ziel_x<ce_x)
									{
										ziel_x=ce_x;
									}
								}
								else
								{
									ziel_x=indianer_x+zuege;
									if(ziel_x>ce_x)
									{
										ziel_x=ce_x;
									}
								}
								
								int ziel_y;
								if(ce_y<indianer_y)
								{
									ziel_y=indianer_y-zuege;
									if(ziel_y<ce_y)
									{
										ziel_y=ce_y;
									}
								}
								else
								{
									ziel_y=indianer_y+zuege;
									if(ziel_y>ce_y)
									{
										ziel_y=ce_y;
									}
								}
								
								// The defender moves only if the target cell is empty; otherwise
								// it stays put this turn.
								if(feld[ziel_x-0][ziel_y-0].typ==0)
								{
									feld[ziel_x-0][ziel_y-0].energie = feld[indianer_x-0][indianer_y-0].energie;
									feld[ziel_x-0][ziel_y-0].zuege = feld[indianer_x-0][indianer_y-0].zuege;
									feld[ziel_x-0][ziel_y-0].typ = feld[indianer_x-0][indianer_y-0].typ;
									feld[indianer_x-0][indianer_y-0].energie = 0;
									feld[indianer_x-0][indianer_y-0].zuege = 0;
									feld[indianer_x-0][indianer_y-0].typ = 0;
								}
							}
						}
					}
					if(gameAction==UP)
					{
						v_y--;
					}
					if(gameAction==DOWN)
					{
						v_y++;
					}
					if(gameAction==LEFT)
					{
						v_x--;
					}
					if(gameAction==RIGHT)
					{
						v_x++;
					}
					// With nothing selected, the cursor is held to the board. With a unit
					// selected, it is first held within that unit's zuege square and then to the
					// board.
					if(!angreifer_dran)
					{
						if(v_x < 0)
						{
							v_x=0;
						}
						if(v_x>10)
						{
							v_x=10;
						}
						if(v_y < 0)
						{
							v_y=0;
						}
						if(v_y>10)
						{
							v_y=10;
						}
					}
					else
					{
						//Cursor bleibt in Reichweite der ausgewaehlten Einheit
						if(v_x<ein_x-feld[ein_x-0][ein_y-0].zuege)
						{
							v_x=ein_x-feld[ein_x-0][ein_y-0].zuege;
						}
						if(v_x>ein_x+feld[ein_x-0][ein_y-0].zuege)
						{
							v_x=ein_x+feld[ein_x-0][ein_y-0].zuege;
						}
						if(v_y<ein_y-feld[ein_x-0][ein_y-0].zuege)
						{
							v_y=ein_y-feld[ein_x-0][ein_y-0].zuege;
						}
						if(v_y>ein_y+feld[ein_x-0][ein_y-0].zuege)
						{
							v_y=ein_y+feld[ein_x-0][ein_y-0].zuege;
						}
						if(v_x < 0)
						{
							v_x=0;
						}
						if(v_x>10)
						{
							v_x=10;
						}
						if(v_y < 0)
						{
							v_y=0;
						}
						if(v_y>10)
						{
							v_y=10;
						}
					}
				}
			}
		}
		
		//Restenergie beider Seiten
		for(int x=0;x<=10;x++)
		{
			// Only units still on the board count toward the leftover energy; tents are ignored.
			for(int y=0;y<=10;y++)
			{
				if(feld[x-0][y-0].typ==3|feld[x-0][y-0].typ==4)
				{
					rest_angreifer+=feld[x-0][y-0].energie;
				}
				if(feld[x-0][y-0].typ==1|feld[x-0][y-0].typ==2)
				{
					rest_verteidiger+=feld[x-0][y-0].energie;
				}
			}
		}
		
		// The defenders' leftover energy becomes the tribe's new strength.
		if(player==1)
		{
			M.stamm1=rest_verteidiger;
		}
		else
		{
			M.stamm2=rest_verteidiger;
		}
		// Workers lose the troops sent minus the energy that survived; 47 sent with 12 left costs
		// 35.
		M.einwohner-=angriffanzahl-rest_angreifer;
		
		// Only a wiped-out defence counts as a win; a retreat or a lost army gives 0.
		if(menge_verteidiger==0)
		{
			schlacht_ergebnis=1;
		}
		
		if(menge_verteidiger>0)
		{
			schlacht_ergebnis=0;
		}
	}
	else
	{
		showinfowindow("You need a minimum of 20 workers to attack.");
	}
	return schlacht_ergebnis;
}

/*
 * The class keeps all game state in static fields: tile codes in feld, per-tile build countdowns
 * in feldinfos, money in konto, and the current month, year and date text. gamemenu polls the
 * shared key code KC and moves a selection over a 4x3 grid of buttons. Pressing fire either runs
 * an action at once through doaction or, after check confirms the money, stores a pending action
 * mode through doactionmodus. doaction applies an action to the tile at activex/activey, which are
 * 1-based, so every array index subtracts 1. wait polls the same KC in 10 ms steps.
 */

/** 
	M is the main class of the game.
*/
	
	/** Carries out the selected action on the active field. */
	public static void doaction(int action) throws Exception {
		// Result of an assault: 1 won, 0 not successful, 3 no assault
		int war_at_region = 3;
		// Actions 5, 9 and 10 never start an assault.
		if(action!=5&action!=9&action!=10) {
			// Only upper bounds are tested, so with minesx[1]=5 and minesy[1]=4 every tile with
			// x<=7 and y<=6 counts as tribe 1's region.
			if(activex < minesx[2-1] + 3 & activey < minesy[2-1] + 3) {
				if(indianer1leben !=0){
					// A result of 1 wipes the tribe's tiles below, 0 shows a failure message; if
					// both regions match, the second result decides.
					war_at_region = angriff_auf_stamm(1);
					if(war_at_region ==1) {
						indianer1leben =0;
						// In 1-based coordinates the five tiles are (mx+1,my+1), (mx+2,my+1),
						// (mx+1,my+2), (mx+2,my+2) and (mx+2,my+3).
						feld[minesx[2-1] + 1-1][minesy[2-1] + 1-1]=0;
						feld[minesx[2-1]+1 + 1-1][minesy[2-1] + 1-1]=0;
						feld[minesx[2-1] + 1-1][minesy[2-1]+1 + 1-1]=0;
						feld[minesx[2-1]+1 + 1-1][minesy[2-1]+1 + 1-1]=0;
						feld[minesx[2-1]+1 + 1-1][minesy[2-1]+2 + 1-1]=0;
					}
					if(war_at_region ==0) showinfowindow("The assault was not successful.");
				}
			}
			// Tribe 2's region lies from x > minesx[2]-3 rightwards and above y < minesy[2]+3.
			if(activex > minesx[3-1] - 3 & activey < minesy[3-1] + 3) {
				if(indianer2leben!=0){
					war_at_region = angriff_auf_stamm(2);
					if(war_at_region ==1) {
						indianer2leben =0;
						// In 1-based coordinates these are (mx-2,my+1), (mx-1,my+1), (mx-2,my+2),
						// (mx-1,my+2) and (mx-2,my+3).
						feld[minesx[3-1] - 2-1][minesy[3-1] + 1-1]=0;
						feld[minesx[3-1] - 1-1][minesy[3-1] + 1-1]=0;
						feld[minesx[3-1] - 2-1][minesy[3-1] + 2-1]=0;
						feld[minesx[3-1] - 1-1][minesy[3-1] + 2-1]=0;
						feld[minesx[3-1] - 2-1][minesy[3-1] + 3-1]=0;
					}
					if(war_at_region ==0) showinfowindow("The assault was not successful.");
				}
			}
			if(war_at_region ==1) showinfowindow("You won the battle.");
		}
		// A failed assault (0) skips every board action, the turn end and the statistics.
		if(war_at_region ==1|war_at_region ==3) {
			// Board action ?
			if(action==2) {
				// Clear the field?
				if(feld[activex-1][activey-1]!=20&feld[activex-1][activey-1]!=21&feld[activex-1][activey-1]!=24) {
					// After a won battle the field is cleared without asking
					if(war_at_region ==1||showoptiondialog("Clear the field?","Yes", "No")==1) {
						// Clearing costs 50, and bautage 1 keeps the tile unbuildable until the
						// next turn end.
						konto=konto-50;
						// Top-left tile of a 2x2 building?
						if(feld[activex-1][activey-1]==1|feld[activex-1][activey-1]==5) {
							feld[activex-1][activey-1]=0; feldinfos[activex-1][activey-1].bautage = 1;
							feld[activex+1-1][activey-1]=0; feldinfos[activex+1-1][activey-1].bautage = 1;
							feld[activex+1-1][activey+1-1]=0; feldinfos[activex+1-1][activey+1-1].bautage = 1;
							feld[activex-1][activey+1-1]=0; feldinfos[activex-1][activey+1-1].bautage = 1;
						} else if(feld[activex-1][activey-1]==2|feld[activex-1][activey-1]==6) {
							feld[activex-1][activey-1]=0; feldinfos[activex-1][activey-1].bautage = 1;
							feld[activex-1-1][activey-1]=0; feldinfos[activex-1-1][activey-1].bautage = 1;
							feld[activex-1-1][activey+1-1]=0; feldinfos[activex-1-1][activey+1-1].bautage = 1;
							feld[activex-1][activey+1-1]=0; feldinfos[activex-1][activey+1-1].bautage = 1;
						} else if(feld[activex-1][activey-1]==3|feld[activex-1][activey-1]==7) {
							feld[activex-1][activey-1]=0; feldinfos[activex-1][activey-1].bautage = 1;
							feld[activex-1][activey-1-1]=0; feldinfos[activex-1][activey-1-1].bautage = 1;
							feld[activex+1-1][activey-1-1]=0; feldinfos[activex+1-1][activey-1-1].bautage = 1;
							feld[activex+1-1][activey-1]=0; feldinfos[activex+1-1][activey-1].bautage = 1;
						} else if(feld[activex-1][activey-1]==4|feld[activex-1][activey-1]==8) {
							feld[activex-1][activey-1]=0; feldinfos[activex-1][activey-1].bautage = 1;
							feld[activex-1-1][activey-1]=0; feldinfos[activex-1-1][activey-1].bautage = 1;
							feld[activex-1-1][activey-1-1]=0; feldinfos[activex-1-1][activey-1-1].bautage = 1;
							feld[activex-1][activey-1-1]=0; feldinfos[activex-1][activey-1-1].bautage = 1;
						} else { feld[activex-1][activey-1] = 0; feldinfos[activex-1][activey-1].bautage = 1; }
					}
				} else showinfowindow("You cannot clear this field.");
			}
			// The non-short-circuit & evaluates every test; the tile must be free and its
			// countdown finished.
			if(action==3&feld[activex-1][activey-1]==0&feldinfos[activex-1][activey-1].bautage ==0) {
				feld[activex-1][activey-1]=13; feldinfos[activex-1][activey-1].bautage = 2; konto-=500;
			} else {
				if(action==3) showinfowindow("You need to clear the field first!.");
			}

			if(action==4&feld[activex-1][activey-1]==24&feldinfos[activex-1][activey-1].bautage ==0) {
				feld[activex-1][activey-1]=14; feldinfos[activex-1][activey-1].bautage = 3; konto-=3000;
			} else {
				if(action==4) showinfowindow("Mines can only be placed on the white marks.");
			}
			// The 2x2 building anchors at the selected tile as its top-left; only that tile's
			// countdown is tested, the other three just need code 0.
			if(action==11&feld[activex-1][activey-1]==0&feldinfos[activex-1][activey-1].bautage ==0&feld[activex+1-1][activey-1]==0&
			feld[activex-1][activey+1-1]==0&feld[activex+1-1][activey+1-1]==0) {
				feld[activex-1][activey-1]=1; feldinfos[activex-1][activey-1].bautage = 2;
				feld[activex+1-1][activey-1]=2; feldinfos[activex+1-1][activey-1].bautage = 2;
				feld[activex-1][activey+1-1]=3; feldinfos[activex-1][activey+1-1].bautage = 2;
				feld[activex+1-1][activey+1-1]=4; feldinfos[activex+1-1][activey+1-1].bautage = 2;
				konto-=1100;
			} else {
				if(action==11) showinfowindow("You need to clear the field first!.");
			}
			if(action==7&feld[activex-1][activey-1]==0&feldinfos[activex-1][activey-1].bautage ==0&feld[activex+1-1][activey-1]==0&
			feld[activex-1][activey+1-1]==0&feld[activex+1-1][activey+1-1]==0) {
				feld[activex-1][activey-1]=5; feldinfos[activex-1][activey-1].bautage = 2;
				feld[activex+1-1][activey-1]=6; feldinfos[activex+1-1][activey-1].bautage = 2;
				feld[activex-1][activey+1-1]=7; feldinfos[activex-1][activey+1-1].bautage = 2;
				feld[activex+1-1][activey+1-1]=8; feldinfos[activex+1-1][activey+1-1].bautage = 2;
				konto-=1000;
			} else {
				if(action==7) showinfowindow("You need to clear the field first!.");
			}
			if(action==8&feld[activex-1][activey-1]==0&feldinfos[activex-1][activey-1].bautage ==0) {
				feld[activex-1][activey-1]=9; feldinfos[activex-1][activey-1].bautage = 2; konto-=800;
			} else {
				if(action==8) showinfowindow("You need to clear the field first!.");
			}
			if(action==6&feld[activex-1][activey-1]==0&feldinfos[activex-1][activey-1].bautage ==0) {
				feld[activex-1][activey-1]=12; feldinfos[activex-1][activey-1].bautage = 2; konto-=700;
			} else {
				if(action==6) showinfowindow("You need to clear the field first!.");
			}
			if(action==10) showoptions();
			if(action==9) {
				berechnerunde();
				//Spielzeit
				for(int x=1;x<=22;x++) {
					for(int y=1;y<=22;y++) {
						// A tile given bautage 2 becomes buildable again after two turn ends.
						if(feldinfos[x-1][y-1].bautage !=0) feldinfos[x-1][y-1].bautage -= 1;
					}
				}
				// Month 12 of year y rolls over to month 1 of year y+1.
				monat++; if(monat==13) {monat=1;jahr++;}
				// (char)32 is a space between the month name and the year.
				datum=new String(monatsname[monat-1]+(char)32+jahr);
			}
			// Runs after every action that was not blocked by a failed assault.
			checkbebauung();
			if(action==5) showstatistikfinanzen();
			if(action==12&feld[activex-1][activey-1]==0&feldinfos[activex-1][activey-1].bautage ==0) {
				//Bahnhof darf nur auf Bahngleis gebaut warden
				if(activey==21) {
					// power turns -1 if row 21 already holds a code 10 tile, so the first station
					// gets code 10 and any later one gets 25.
					int power=0;
					for(int x=1;x<=22;x++) {
						if(feld[x-1][21-1]==10)power=-1;
					}
					// The station branch is tested after checkbebauung has already run for this
					// action.
					if(power!=0)	feld[activex-1][activey-1]=25;
					else			feld[activex-1][activey-1]=10;
					
					feldinfos[activex-1][activey-1].bautage = 2; konto-=650;
				} else showinfowindow("A train station can only be build at rails.");
			} else {
				if(action==12) showinfowindow("You need to clear the field first!.");
			}
		}
		
		
	}
	
	/** Sets the action mode and the matching cursor mode. */
	public static void doactionmodus(int i) throws Exception {


	actionmodus=i;
	// Actions 7 and 11 place 2x2 buildings.
	if (i==7 |i==11) {
      cursormodus=2;
    }
    else {
      cursormodus=1;
    }
  }

    /** Check if the player has enough money to do the action. */
    public static int check(int cost) throws Exception {
	// Returns -1 when affordable, 0 otherwise; with konto 400 and cost 500 the result is 0 and the
	// message is shown.
	int v=-1;


	if (konto-cost<0) {
		showinfowindow("You have not enough money");
		v=0;
    }
    return v;
  }

	/** All buttons and the money are displayed. */
	public static int gamemenu() throws Exception {
		int rawKeyCode,keyCode,gameAction,x,y;
		int auswahl_basis=0,tab_auswahl_basis=0;
		boolean menuoffen=true;
		
		x=(width/2)-48;
		y=(height/2)-48;
		
		drawgamemenu(0,0);
		
		// Only fire ends the loop, so the method always returns -1.
		while(menuoffen) {
			boolean tastegedrueckt=false;
			while(!tastegedrueckt) {
				// Reading and resetting KC consumes the key; a code with no game action is dropped
				// silently.
				rawKeyCode=KC;
				if(rawKeyCode!=0)KC=0;
				keyCode=rawKeyCode;
				gameAction=0;
				if(keyCode!=0) {gameAction=T.getGameAction(keyCode);}
				if(gameAction!=0) {
					if(gameAction==FIRE) {
						tastegedrueckt=true;
						menuoffen=false;
						// The grid columns are tab_auswahl_basis 0-3 and the rows are
						// auswahl_basis 0-2; column 0 row 0 has no branch, so fire there just
						// closes the menu.
						if(tab_auswahl_basis==1&auswahl_basis==0) {	
							// Each cost passed to check matches the amount doaction later deducts
							// for the same action.
							if(check(50)!=0) doactionmodus(2);
						} else if(tab_auswahl_basis==2&auswahl_basis==0) {
							if(check(500)!=0) doactionmodus(3);
						} else if(tab_auswahl_basis==3&auswahl_basis==0) {
							if(check(3000)!=0) doactionmodus(4);
						} else if(tab_auswahl_basis==0&auswahl_basis==1) {
							doaction(5);
						} else if(tab_auswahl_basis==1&auswahl_basis==1) {
							if(check(700)!=0) doactionmodus(6);
						} else if(tab_auswahl_basis==2&auswahl_basis==1) {
							if(check(1000)!=0) doactionmodus(7);
						} else if(tab_auswahl_basis==3&auswahl_basis==1) {
							if(check(800)!=0) doactionmodus(8);
						} else if(tab_auswahl_basis==0&auswahl_basis==2) {
							doaction(9);
						} else if(tab_auswahl_basis==1&auswahl_basis==2) {
							doaction(10);
						} else if(tab_auswahl_basis==2&auswahl_basis==2) {
							if(check(1100)!=0) doactionmodus(11);
						} else if(tab_auswahl_basis==3&auswahl_basis==2) {
							if(check(650)!=0) doactionmodus(12);
						}
					} else if(gameAction==UP) {
						// The selection stops at the grid edges instead of wrapping.
						if(auswahl_basis!=0) auswahl_basis--;
					} else if(gameAction==DOWN) {
						if(auswahl_basis!=2) auswahl_basis++;
					} else if(gameAction==LEFT) {
						if(tab_auswahl_basis!=0) tab_auswahl_basis--;
					} else if(gameAction==RIGHT) {
						if(tab_auswahl_basis!=3) tab_auswahl_basis++;
					}
					// Redraws after every recognised key, fire included.
					drawgamemenu(tab_auswahl_basis,auswahl_basis);
				}
			}
		}
		return -1;
	}

	/** Waits up to count milliseconds; returns -1 if a key was pressed meanwhile, otherwise 0. */
  public static int wait(int count) throws Exception {
	int rawKeyCode,keyCode,gameAction=0;
	boolean tastegedrueckt=false;
	
	int tmpcount=0;

	// Stops early on the first key with a game action.
	while(tmpcount<count&!tastegedrueckt) {
		rawKeyCode=KC;
		if(rawKeyCode!=0)KC=0;
		keyCode=rawKeyCode;
		gameAction=0;
		if(keyCode!=0) gameAction=T.getGameAction(keyCode);
		if(gameAction!=0) {
			tastegedrueckt=true;
		}
		// Wait for 10 milliseconds
		Thread.sleep(10);
		// count is rounded up to the next 10 ms, so count 25 sleeps three times, 30 ms in total.
		tmpcount+=10;
	}
	return tastegedrueckt ? -1 : 0;
  } 

/*
 * Runs the game's screens from one thread: each screen draws onto the shared Graphics G, forces a
 * paint through the canvas instance T with repaint and serviceRepaints, then polls the static key
 * code KC, clearing it on every pass so each press is handled once. startscreen loops over a
 * four-entry menu and dispatches to startgame, starthelp, showhighscore or shutdown. startgame
 * resets every game statistic, picks a level or loads a save according to load, and then runs the
 * main loop. That loop moves the cursor, scrolls the view window px/py, opens menus or runs
 * actions on FIRE, and returns when verloren or globalende is set.
 */

// Intro, end-of-game, high score and start screens, and the main game loop.
// Members declared in other parts of the class that this code uses:
//   public static void starthelp() throws Exception
//   public static void showinfowindow(String s) throws Exception
//   public static void chooselevel() throws Exception
//   public static void drawstartscreen(int i) throws Exception
//   public static void loadgame(int i) throws Exception
//   public static void drawscreen(int i, int i1) throws Exception
//   public static void animate() throws Exception
//   public static void drawbackground() throws Exception
//   public static void highscore(int i) throws Exception
//   public static void doaction(int i) throws Exception
//   public static int gamemenu() throws Exception

	/**
	 * Shows four pictures in a row, each centred in a 128 pixel box, and waits for FIRE before
	 * showing the next.
	 */
	public static void showintro()
	 throws Exception
	{
		int intro;
		intro=0;
		int taste;
		String img;
		
		img=new String("");
		int imgx;
		int imgy;
		img="";
		
		imgx=width/2-64;
		imgy=height/2-64;
		img="Intro1n.png";		
		String path="";
		// Builds "/engl_Intro1n.png", loaded from the root of the application's resources.
		path=String.valueOf('/')+"engl_"+img;
		G.drawImage(Image.createImage(path), imgx, imgy , Graphics.TOP|Graphics.LEFT);
		// serviceRepaints blocks until the paint has happened, so the picture is on screen before
		// the wait starts.
		M.T.repaint();
		M.T.serviceRepaints();
		// Any key other than FIRE is read, cleared and ignored; KC is checked every 100 ms.
		while(true)
		{
			taste=KC;
			if(taste!=0)KC=0;
			if(taste!=0 && T.getGameAction(taste)==Canvas.FIRE) break;
			Thread.sleep(100);
		}	
		img="Intro2n.png";
		
		path=String.valueOf('/')+"engl_"+img;
		G.drawImage(Image.createImage(path), imgx, imgy , Graphics.TOP|Graphics.LEFT);
		M.T.repaint();
		M.T.serviceRepaints();
		while(true)
		{
			taste=KC;
			if(taste!=0)KC=0;
			if(taste!=0 && T.getGameAction(taste)==Canvas.FIRE) break;
			Thread.sleep(100);
		}	
		img="Intro3n.png";
		
		path=String.valueOf('/')+"engl_"+img;
		G.drawImage(Image.createImage(path), imgx, imgy , Graphics.TOP|Graphics.LEFT);
		M.T.repaint();
		M.T.serviceRepaints();
		while(true)
		{
			taste=KC;
			if(taste!=0)KC=0;
			if(taste!=0 && T.getGameAction(taste)==Canvas.FIRE) break;
			Thread.sleep(100);
		}	
		img="Intro4n.png";
		
		path=String.valueOf('/')+"engl_"+img;
		G.drawImage(Image.createImage(path), imgx, imgy , Graphics.TOP|Graphics.LEFT);
		M.T.repaint();
		M.T.serviceRepaints();
		while(true)
		{
			taste=KC;
			if(taste!=0)KC=0;
			if(taste!=0 && T.getGameAction(taste)==Canvas.FIRE) break;
			Thread.sleep(100);
		}	
	} 

	/**
	 * Shows the final totals in a 110 pixel box; the totals grow on every call, so it must run
	 * once per game.
	 */
	public static void showendergebnis() 
	 throws Exception
	{

		int imgx;
		int imgy;
		int taste;
		imgx=width/2-55;
		imgy=height/2-55;

		umsatzgesamt+=umsatz;
		goldgefoerdertgesamt+=goldgefoerdert;		
		G.drawImage(Image.createImage("/YesNoBack.png"), imgx, imgy , Graphics.TOP|Graphics.LEFT);	
		
		tools.outstr("Final Balance" , imgx+5, imgy+8);
		G.setColor(0,155,0);
		// The underline spans the character width times 13, the length of the heading.
		G.drawLine(imgx+5, imgy+8+tools.getgraphicfontheight()+1, imgx+5+tools.getgraphicfontwidth()*"Final Balance".length(), imgy+8+tools.getgraphicfontheight()+1);
		G.setColor(0,0,0);

		tools.outstr("Sales:" , imgx+5, imgy+tools.getgraphicfontheight()*2+3);
		tools.outstr(""+'$'+umsatzgesamt+"" , imgx+10, imgy+tools.getgraphicfontheight()*3+3);
		
		tools.outstr("Mined Gold:" , imgx+5, imgy+tools.getgraphicfontheight()*4+3);
		tools.outstr(""+goldgefoerdertgesamt+"oz" , imgx+10, imgy+tools.getgraphicfontheight()*5+3);
		
		G.drawImage(okimg, imgx+85, imgy+80 , Graphics.TOP|Graphics.LEFT);

		M.T.repaint();
		M.T.serviceRepaints();

		while(true)
		{
			taste=KC;
			if(taste!=0)KC=0;
			if(taste!=0 && T.getGameAction(taste)==Canvas.FIRE) break;
			Thread.sleep(100);
		}	
	} 
	
	/**
	 * Cursor columns below 12 show stamm1, the rest stamm2; the sign is drawn over the map without
	 * waiting for a key, so the next drawscreen replaces it.
	 */
	public static void showschild() throws Exception
	{
		int stamm=0;
		
		if(activex<12)
		{
		stamm=stamm1;
		}
		else
		{
		stamm=stamm2;
		}
		  
		G.drawImage(Image.createImage("/Schild.png"), width/2-50, height-99-bottomlineheight, Graphics.TOP|Graphics.LEFT);	
		tools.outstr("Keep Out" , width/2-50+15, height-99+19-bottomlineheight);
		tools.outstr("Indians!!" , width/2-50+15, height-99+19+tools.getgraphicfontheight()*1-bottomlineheight);
		tools.outstr("Residents:" , width/2-50+15, height-99+19+tools.getgraphicfontheight()*2+3-bottomlineheight);
		tools.outstr(""+stamm+"" , width/2-50+15+15, height-99+19+tools.getgraphicfontheight()*3+3-bottomlineheight);		
		
		M.T.repaint();
		M.T.serviceRepaints();  
	}

	public static void startgame()
	 throws Exception
	{
		int p;
		int taste;
		taste=0;	
		int ende;
		ende=0;
		int i;
		i=0;
		int j;
		int k;


		i=0;
		j=0; 
		k=0;

		Image softkeys;
		softkeys=null;
			
		softkeys=Image.createImage(1, 1);
		p=0;
		i=0;
		System.gc();

			verloren=0;
			indianer1leben=-1;
			indianer2leben=-1;
			
			ende=0;
			globalende=0;
			
			einwohner=20;
			gehalt=8;
			monat=1;
			jahr=1889;
			String datumtemp="";
			// Gives "<month name> <year>", since char 32 is a space.
			datumtemp=monatsname[monat-1];
			datumtemp+=(char)32;
			datumtemp+=jahr;
			
			datum=new String(datumtemp);
			konto=10000;
			tagesgoldpreis=11;
			cursormodus=0;
			runde=1;
			zufriedenheit=80;
			produktivitaet=80;
			todesfaelle=0;
			zuwachs = 0;
			tagesgoldpreis=21;
			
			kreditschonbekommen=0;
			kreditrunde=0;
			goldgefoerdert=0;
			umsatz=0;
			umsatzgesamt=0;
			goldgefoerdertgesamt=0;
			stamm1=250;
			stamm2=800;
			aurasymbole=0;
			
			
			// load is -1 when a saved game is to be loaded
			if(load!=-1)
			{
				chooselevel();
			}
			else
			{
				loadgame(1);
			}
			
			// Centres column 11 horizontally and puts row 21 on the last visible row: with tilew 8
			// and tileh 8, px is 7 and py is 14, showing rows 14 to 21.
			px=11-tilew/2;
			py=21-tileh+1;

			activex=11;
			activey=21;

			
			
			drawbackground();
			drawscreen(px,py);
						
			// Only a new game gets the intro; the screen is drawn again afterwards because the
			// intro pictures cover it.
			if(load!=-1)
			{
				showintro(); 
			}				
			
			drawscreen(px,py);
			
			bahnx=885;
			bahnhalt=0;
			
			while(ende==0)
	        {
				// ende is set here, but the rest of the pass still runs before the loop test ends
				// it.
				if(globalende!=0)
				{
					ende=-1;
					taste=-1;
				}
				
				taste=KC;
				if(taste!=0)KC=0;
				int action=0;
				if(taste!=0){action = T.getGameAction(taste);}
				
				if(action!=0)
				{
					if(action==Canvas.FIRE)
					{
						if(actionmodus==0)
						{
						gamemenu();
						}
						else
						{
							doaction(actionmodus);
							cursormodus=0;
							actionmodus=0;
						}
						
					}
					else
					if(action==Canvas.UP)
					{
							activey--;
					}	
					else
					if(action==Canvas.DOWN)
					{
							activey++;
					}	
					else
					if(action==Canvas.LEFT)
					{
							activex--;
					}	
					else
					if(action==Canvas.RIGHT)
					{
							activex++;
					}					
					// Only one bound is fixed per pass, which is enough because a key moves just
					// one coordinate by one.
					if(activex<2){ activex=2;}
					else
					if(activex>21){ activex=21; }
					else
					if(activey<2){ activey=2;}
					else
					if(activey>21) { activey=21; }

					// scroll the view so the cursor stays visible
					if(cursormodus==2)
					{
						if(activex<=px){ px--; }
						else
						if(activex+1>=px+tilew){ px++; }
						else
						if(activey+1>=py+tileh){ py++; }
						else
						if(activey<=py){ py--; } 
					}
					else
					{
						if(activex<=px){ px--; }
						else
						if(activex>=px+tilew){ px++; }
						else
						if(activey>=py+tileh){ py++; }
						else
						if(activey<=py){ py--; }		
					}
					

					// Steps of one are enough here because px and py change by at most one per
					// pass; the limits keep the window within tiles 1 to 21.
					if(px+tilew>22){ px--; } 
					else
					if(px<1){ px=1; } 
					
					if(py+tileh>22){ py--; } 
					else
					if(py<1){ py=1; } 
										
					drawscreen(px,py);

				// Checked only after a key press, right after the redraw, so the sign stays until
				// the next move.
				if(feld[activex-1][activey-1]==64)
				{
					showschild();
				}

				}
				
				// Several messages can show at once if more than one ending condition holds.
				if(verloren!=0)
				{
					if(runde>spieldauer)showinfowindow("This was the last round. Game over!");
					if(einwohner<1)showinfowindow("You have no workers. The game is over.");
					if(konto<0)showinfowindow("You have become bankrupt. The game is over.");
					if(spieldauer==2*12)
					{
						showinfowindow("This is a limited demo version. You can buy the full game online.");	
						showinfowindow("Go to www.minergame.example and buy \"Miner 1889\" now!");	
					}
					// the final totals, once per game, before the high scores compare them
					showendergebnis();
					
					// Only the single stored score for that game length is compared; highscore
					// receives the length in years.
					if(spieldauer==5*12){
					if(topgeld[1-1]<umsatzgesamt){ highscore(5); }
					}
					if(spieldauer==10*12 ){
					if(topgeld[2-1]<umsatzgesamt){ highscore(10); }
					}
					if(spieldauer==30*12){
					if(topgeld[3-1]<umsatzgesamt){ highscore(30); }
					}
					
					// After the pause the loop ends, and control goes back to the start menu.
					Thread.sleep(1000);
					
					ende=-1;
					taste=-1;
				}
				
				// Sets the loop's pace at about 50 ms per pass plus drawing time.
				Thread.sleep(50);
				if(bahnx>-150)
				{
				animate();
				}

			}
	}
	
	/**
	 * Pads names shorter than 8 characters with '.': "Bob" becomes "Bob.....", and longer names
	 * are returned unchanged.
	 */
	public static String fill(String input)
	 throws Exception 
	{
		int i;
		i=0;
		String out;
		out=new String("");
		out=new String(input);
		// pad with dots to a width of 8 characters
		for(i=1;i<=8;i++)
		{
			if(i>input.length())
			{
				out=out+(char)46;
			}
		}
		return new String(out);
	}
	
	public static void showhighscore()
	 throws Exception 
	{
		int imgx;
		int imgy;

		int ende=0;
		int taste=0;
		
		
		
		G.drawImage(Image.createImage("/TitleTrial.png"), width/2-66, height/2-89, Graphics.TOP|Graphics.LEFT);	

		imgx=width/2-64;
		imgy=height/2-64;
		
		G.drawImage(Image.createImage("/HighscoreBack.png"), imgx, imgy , Graphics.TOP|Graphics.LEFT);	
		G.drawRect(imgx, imgy, 127, 127);
		
		tools.outstr("Top Scores", imgx+25, imgy+2);
		G.setColor(0,155,0);
		G.drawLine(imgx+25, imgy+2+tools.getgraphicfontheight()+1, imgx+25+tools.getgraphicfontwidth()*"Top Scores".length(), imgy+2+tools.getgraphicfontheight()+1);
		G.setColor(0,0,0);			

		tools.outstr("5 Years:", imgx+5, imgy+tools.getgraphicfontheight()*2+2);
		
		// Each row is the padded name, then '$' (char 36), then the amount, e.g. "Bob.....$5000".
		tools.outstr(""+fill(topname[1-1])+""+(char)36+topgeld[1-1]+"", imgx+5, imgy+tools.getgraphicfontheight()*3+2);
		
		tools.outstr("10 Years:", imgx+5, imgy+tools.getgraphicfontheight()*5);
		
		tools.outstr(""+fill(topname[2-1])+""+(char)36+topgeld[2-1]+"", imgx+5, imgy+tools.getgraphicfontheight()*6);
		

		tools.outstr("30 Years:", imgx+5, imgy+tools.getgraphicfontheight()*8-2);
		
		tools.outstr(""+fill(topname[3-1])+""+(char)36+topgeld[3-1]+"", imgx+5, imgy+tools.getgraphicfontheight()*9-2);
		
		
		G.drawImage(okimg, imgx+55, imgy+111, Graphics.TOP|Graphics.LEFT);							
		
		G.setColor(0,0,0);
		
		M.T.repaint();
		M.T.serviceRepaints();

		while(true)
		{
			taste=KC;
			if(taste!=0)KC=0;
			if(taste!=0 && T.getGameAction(taste)==Canvas.FIRE) break;
			Thread.sleep(100);
		}	
	
	}
	
	/**
	 * ende is never set to -1 here, so the menu reappears after each chosen screen returns.
	 */
	public static void startscreen()
	 throws Exception
	{
		int menu;
		int a;
		int ende;
		int taste;
		ende=0;
		menu=0;
		boolean ist;
		ist=false;
		
		a=0;
	        while(ende!=-1) 
		{
			menu=1;
			boolean an;
			an=true;
			
			drawstartscreen(menu);
			
			// Any key redraws the menu with the choice kept in 1..4; FIRE ends the loop and keeps
			// the current choice.
			while(an!=false) 
			{
			
				taste=KC;
				if(taste!=0)KC=0;
				a=0;
				if(taste!=0){a = T.getGameAction(taste);}
		
				if(a!=0)
				{
					if(a==Canvas.FIRE)
					{
						an=false;
					}
					if(a==Canvas.UP)
					{
						menu--;
					}
					if(a==Canvas.DOWN)
					{
						menu++;
					}
					if(menu<1){menu=1;}
					if(menu>4){menu=4; } 
					drawstartscreen(menu);
				}
				
				// now and then draw an eye at random on the title picture
				if(((RNG.nextInt()&0x7FFFFFFF)%31000)==5)
				{
				
					if(((RNG.nextInt()&0x7FFFFFFF)%2)==1)
					{
						G.drawImage(eye1, width/2-66+78, height/2-89+117, Graphics.TOP|Graphics.LEFT);
					}	
					else
					{
						G.drawImage(eye2, width/2-66+78, height/2-89+117, Graphics.TOP|Graphics.LEFT);
					}					
					M.T.repaint();
					M.T.serviceRepaints();
				}	
				// Same as above, for the second eye position with odds of about one in 30000.
				if(((RNG.nextInt()&0x7FFFFFFF)%30000)==5)
				{
				
					if(((RNG.nextInt()&0x7FFFFFFF)%2)==1)
					{
						G.drawImage(eye1, width/2-66+58, height/2-89+79, Graphics.TOP|Graphics.LEFT);
					}	
					else
					{
						G.drawImage(eye2, width/2-66+58, height/2-89+79, Graphics.TOP|Graphics.LEFT);
					}					
					M.T.repaint();
					M.T.serviceRepaints();
				}				
			}
					
			if(menu==1)
			{
				load=0;
				startgame();
			}
			if(menu==2)
			{
				starthelp();
			}
			if(menu==3)
			{
				showhighscore();
			}
			if(menu==4)
			{
				// After destroyApp the thread joins itself, which blocks it without end, so the
				// lines after it do not run.
				FW.fw.destroyApp(true);
			        Thread.currentThread().join();							
				Thread.sleep(1000);
			}

		
		}		
	}

	
	// Resets the game state, loads all images while drawing the loading gauge,
	// then shows the start screen and closes the app when it returns.
	public static void hauptprogramm() throws Exception
	{
		RNG= new Random();
		IC = new int[25];
		KC=KP=0;
		
		// Every image field gets a 1x1 image first, so none is null while the real files are read
		// below.
		balken = Image.createImage(1, 1);
		mstart = Image.createImage(1, 1);
		mhilfe = Image.createImage(1, 1);
		mladen = Image.createImage(1, 1);
		mbeenden = Image.createImage(1, 1);
		eye1 = Image.createImage(1, 1);
		eye2 = Image.createImage(1, 1);
		indianer= Image.createImage(1, 1);
		
		
		t0 = Image.createImage(1, 1);
		t1 = Image.createImage(1, 1);
		t2 = Image.createImage(1, 1);
		t3 = Image.createImage(1, 1);
		t4 = Image.createImage(1, 1);
		t5 = Image.createImage(1, 1);
		t6 = Image.createImage(1, 1);
		t7 = Image.createImage(1, 1);
		t8 = Image.createImage(1, 1);
		t9 = Image.createImage(1, 1);
		t10 = Image.createImage(1, 1);
		t11 = Image.createImage(1, 1);
		t12 = Image.createImage(1, 1);
		t13 = Image.createImage(1, 1);
		tiles = Image.createImage(1, 1);
		tiles2 = Image.createImage(1, 1);
		zug = Image.createImage(1, 1);
		
		sym1=Image.createImage(1, 1);
		sym2=Image.createImage(1, 1);
		sym3=Image.createImage(1, 1);
		okimg=Image.createImage(1, 1);
		
		menuoben=Image.createImage(1, 1);
		menucursor=Image.createImage(1, 1);

		
		
		schwierigkeitsgrad=0;

		zi=width=height=ladebalkenx=
		tileh=tilew=activex=activey=startx=starty=textheight=bottomlineheight=px=py=
		bahnhalt=stamm1=stamm2=load=globalende=kreditschonbekommen=verloren=
		indianer1leben=indianer2leben=0;

		feld= new int[22][22];
		feldinfos= new R_101[22][22];
		// Every one of the 484 cells gets its own R_101, so no cell of feldinfos is null after a
		// reset.
		for(IC[0]=0;IC[0]<22;IC[0]++)
			for(IC[1]=0;IC[1]<22;IC[1]++)
				feldinfos[IC[0]][IC[1]]= new R_101();
		

		    	datum= new String();


	// Resetting jahr and konto here means a new game starts with no carried-over date or balance.
	cursormodus=actionmodus=runde=kreditrunde=bahnx=monat=jahr=0;

	topname= new String[3];
	for(IC[0]=0;IC[0]<3;IC[0]++)
		topname[IC[0]]= new String();
	topgeld= new int[3];
	
	monatsname= new String[12];
	for(IC[0]=0;IC[0]<12;IC[0]++)
		monatsname[IC[0]]= new String();

		minesx=new int[5];
		minesy=new int[5];
		aurasymbole=minescount=0;
	
		produktivitaet=zufriedenheit=gehalt=konto=einwohner=goldaufhalde=tagesgoldpreis=todesfaelle=zuwachs=umsatz=goldgefoerdert=0;
		umsatzgesamt=goldgefoerdertgesamt=spieldauer=0;
		
		// Screengrößen ermitteln

		height = I.getHeight();
		// The screen size comes from I's dimensions, not from the canvas.
		width = I.getWidth();
		G.setColor(0, 0, 0);

		G.drawString("Loading...", width / 2 - G.getFont().stringWidth(("Loading...")) / 2, height / 2,
				Graphics.TOP | Graphics.LEFT);
						
		// serviceRepaints waits for the pending paint, so "Loading..." is on screen before the
		// slower work starts.
		T.repaint();
		T.serviceRepaints();
		
		
		// The sample string stands in for the widest date-and-money line; if it is wider than the
		// screen, three-letter names with a dot are used. It is measured with G's font at this
		// point, before the small proportional font is set below.
		if(!(G.getFont().stringWidth("September 2009 0000000$")>width))
		{
			monatsname[0]="January";
			monatsname[2-1]="February";
			monatsname[3-1]="March";
			monatsname[4-1]="April";
			monatsname[5-1]="May";
			monatsname[6-1]="June";
			monatsname[7-1]="July";
			monatsname[8-1]="August";
			monatsname[9-1]="September";
			monatsname[10-1]="October";
			monatsname[11-1]="November";
			monatsname[12-1]="December";
		}
		else
		{
			monatsname[0]="Jan.";
			monatsname[2-1]="Feb.";
			monatsname[3-1]="Mar.";
			monatsname[4-1]="Apr.";
			monatsname[5-1]="May.";
			monatsname[6-1]="Jun.";
			monatsname[7-1]="Jul.";
			monatsname[8-1]="Aug.";
			monatsname[9-1]="Sep.";
			monatsname[10-1]="Oct.";
			monatsname[11-1]="Nov.";
			monatsname[12-1]="Dec.";
		}
		
		
		tools.fontinit("lucidaconsole_7x11_ct.png",7,11);
		G.setFont(Font.getFont(Font.FACE_PROPORTIONAL,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		textheight = G.getFont().getHeight();
		bottomlineheight = textheight + 2;
		
		// Whole tiles that fit: with a 240x320 screen, tileh = (320-12)/40 = 7 and tilew = 240/40
		// = 6.
		tileh=(height-12) / 40;
		tilew=width / 40;
		

		// With width 240 and tilew 6, startx = 240-240-20 = -20, so the grid origin can lie left
		// of the screen. starty is similar: if textheight were 13, bottomlineheight is 15 and
		// starty = 320-15-280-40 = -15.
		startx = width - (tilew*40) - (40/2);
		starty = height - bottomlineheight - (tileh*40) - 40;
		
		
		// Splashpicture

		G.setColor(255, 255, 255);
		G.fillRect(0, 0, width, height);
		T.repaint();
		T.serviceRepaints();
		
		// The splash is drawn with its top-left corner 64 pixels up and left of the screen center.
		Image splashImage = Image.createImage("/Muster-Runner.png");
		G.drawImage(splashImage, width / 2 - 64, height / 2 - 64,
							Graphics.TOP | Graphics.LEFT);
		T.repaint();
		T.serviceRepaints();
		// Centers the 76-pixel-wide gauge: a 240-pixel screen gives ladebalkenx = 82.
		ladebalkenx = (width - 76) / 2;
		// The fifth argument counts up through the loading steps toward the 38 passed last, so the
		// gauge advances once per loaded resource.
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 1, 38);
		zug = Image.createImage("/Zug.png");
		mstart = Image.createImage("/engl_m3_Start.png");
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 2, 38);
		
		mhilfe = Image.createImage("/engl_m3_Help.png");
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 3, 38);
		
		mladen = Image.createImage("/engl_m3_Top3.png");
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 4, 38);
		
		mbeenden = Image.createImage("/engl_m3_Close.png");
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 5, 38);
				
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 6, 38);
				
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 7, 38);
				
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 8, 38);
				
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 9, 38);
				
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 10, 38);
				
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 11, 38);
		
		eye1 = Image.createImage("/eye1.png");
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 12, 38);
		
		eye2 = Image.createImage("/eye2.png");
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 13, 38);
				
		
		balken = Image.createImage("/Holzbalken.png");
		tiles = Image.createImage("/TilesNG.png");
		tiles2 = Image.createImage("/TilesN2.png");
		
		// The third argument steps by 40 for each tile, from 0 for t0 to 520 for t13, with a 40 by
		// 40 size each time.
		t0 = S.ausschnitt(tiles,0,0*40, 40, 40);
		tools.drawgauge(ladebalkenx, height - 20, 76, 5, 14, 38);
				
		t1 = S.ausschnitt(tiles,0,1*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 15, 38);
			
		t2 = S.ausschnitt(tiles,0,2*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 16, 38);
			
		t3 = S.ausschnitt(tiles,0,3*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 17, 38);
			
		t4 = S.ausschnitt(tiles,0,4*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 18, 38);
			
		t5 = S.ausschnitt(tiles,0,5*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 19, 38);
			
		t6 = S.ausschnitt(tiles,0,6*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 20, 38);
			
		t7 = S.ausschnitt(tiles,0,7*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 21, 38);
			
		t8 = S.ausschnitt(tiles,0,8*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 22, 38);
			
		t9 = S.ausschnitt(tiles,0,9*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 23, 38);
			
		t10 = S.ausschnitt(tiles,0,10*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 24, 38);
			
		t11 = S.ausschnitt(tiles,0,11*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 25, 38);
			
		t12 = S.ausschnitt(tiles,0,12*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 26, 38);
			
		t13 = S.ausschnitt(tiles,0,13*40, 40, 40);

	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 27, 38);
				
	sym1= Image.createImage("/Symbol_Hammer.png");
	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 28, 38);
			
 	sym2= Image.createImage("/Symbol_Beer.png");
	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 29, 38);
 	
 	sym3= Image.createImage("/Symbol_Cashier.png");
	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 30, 38);
	
	indianer= Image.createImage("/indianer.png");
	tools.drawgauge(ladebalkenx, height - 20, 76, 5, 31, 38);
			

	// Steps 32 to 37 carry no loading and only push the gauge toward 38.
	for(zi=32;zi<=37;zi++)
{
	tools.drawgauge(ladebalkenx, height - 20, 76, 5, zi, 38);
}
 		menuoben= Image.createImage("/Menu4.png");
 		menucursor= Image.createImage("/menu_cursor.png");
 		okimg= Image.createImage("/OK.png");
 		



		loadhighscore();
		
		System.gc();

		// Runs on this thread, so destroyApp below is reached only when startscreen returns or R
		// exits through an exception.
		startscreen();



		FW.fw.destroyApp(true);
	}

}
