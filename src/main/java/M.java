import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * Hauptklasse
 * 
 */

public class M extends GameCanvas implements Runnable {
	/**
	 * Shared random source. createlevel clears the sign bit of nextInt() before taking the modulo,
	 * so every draw falls into 0..n-1.
	 */
	public static Random RNG;

	// offscreen image shown by paint()
	public static Image I;
	/**
	 * Canvas used by the static methods to repaint, to map key codes to game actions, and to
	 * become the current screen again after the help form.
	 */
	public static M T;
	/**
	 * Graphics used for all static drawing; showoptiondialog leaves its color set to black on
	 * return.
	 */
	public static Graphics G;

	// last pressed key (consumed by the dialogs) and currently held key
	public static int KC;
	/**
	 * Set on press and cleared on release, so a nonzero value means a key is currently held.
	 */
	public static int KP;
	public static int[] IC;

	public static int bottomlineheight;
	public static int textheight;
	public static int tileh;
	public static int tilew;

	public static int px;
	public static int py;
	public static int startx;
	public static int starty;

	public static int globalende;

	public static int width;

	public static int height;

	public static int gehalt;

	/**
	 * createlevel writes slots 0, 1 and 2, so both arrays need at least three entries.
	 */
	public static int[] minesx;
	public static int[] minesy;
	public static int minescount;
	public static int tagesgoldpreis;
	public static int zufriedenheit;
	public static int einwohner;

	// IMAGES - TILES - SYMBOLE
	public static Image okimg;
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

	public static Image menuoben;
	public static Image menucursor;

	public static int m;
	public static int zi;
	public static int load;

	public static int jahr;
	public static int runde;
	public static int monat;
	public static int umsatz;
	public static int umsatzgesamt;
	public static String datum;
	public static String[] monatsname;
	public static int goldaufhalde;
	public static int zuwachs;
	public static int todesfaelle;
	public static int verloren;

	/**
	 * Per-cell records indexed like feld; createlevel sets their bautage and aura to 0.
	 */
	public static R_101[][] feldinfos;
	/**
	 * Tile codes of the map. createlevel writes border codes, random codes 15..22 on interior
	 * cells, 24 for mines and 60..64 for settlement blocks.
	 */
	public static int[][] feld;

	public static int indianer2leben;
	public static int indianer1leben;
	public static int kreditschonbekommen;

	public static int bahnhalt;

	public static int[] topgeld;
	public static String[] topname;

	public static int aurasymbole;

	public static int stamm1;
	public static int stamm2;

	public static int kreditrunde;
	public static int goldgefoerdertgesamt;
	public static int goldgefoerdert;
	public static int cursormodus;

	public static int activex;
	public static int activey;
	public static int actionmodus;

	public static int bahnx;

	/**
	 * chooselevel sets this to 10, 20 or 30, the same value it passes to createlevel as the
	 * percentage of interior cells given a random tile.
	 */
	public static int schwierigkeitsgrad;
	/**
	 * Length of the game in months.
	 */
	public static int spieldauer;

	public static int konto;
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
	 * Any exception thrown by R() ends the thread without a message.
	 */
	public void run() {

		try {
			R();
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
		int dgafkontrolle = 0;

		Command com01 = new Command(new String(), Command.SCREEN, 1);
		Command com02 = new Command(new String(), Command.SCREEN, 1);
		FW.F = new Form(new String());
		FW.F.setCommandListener(FW.fw);
		Display.getDisplay(FW.fw).setCurrent(FW.F);
		FW.CD = FW.F;

		Display.getDisplay(FW.fw).setCurrent(FW.F);
		FW.CD = FW.F;

		FW.F.setTitle("Help");
		FW.F.append("Miner 1889 ");
		FW.F.append("Use the cursor keys to move on the map. Press Fire to show the game menu.");
		FW.F.append("Your aim is to build a successful goldmine. To be successful you have to build a town with different buildings.");
		FW.F.append("The different buildings have the following meaning:");
		FW.F.append("Mines are used to get gold and money (they need 3 months to build). The higher the productivity of your workers the higher is the amount of mined gold.");
		FW.F.append("Smithys are needed to create the tools for your workers (they need 2 months to build).");
		FW.F.append("Farms and shops supply your workers with food (they need 2 months to build). A good nutrition makes your workers more satisfied.");
		FW.F.append("To recreate, your workers need Saloons (they need 2 months to build)!");
		FW.F.append("A station determines the traffic route to the large cities (they need 2 months to build). The more worker you have, the bigger it should be. You can only build one train station but you can extend it.");
		FW.F.append("Your workers live and sleep in the Cottages (they need 2 months to build). Make sure that there is always enough room (20 workers can live in 1 cottage)");
		FW.F.append("A developed area can be cleared to build a new building afterwards (clearing needs 1 months)");
		FW.F.append("Pay attention where you build the buildings. Your workers want Shops and Saloons near to their Cottages and you should avoid to build a Smithy there - it will annoy the workers.");
		FW.F.append("Select \"Buildings\" in the \"Statistics\" menu to see where unhappy workers live (the red dot marks the cottage).");
		FW.F.append("You can also check the \"Symbols\" option to get in-game information about the buildings (good for beginners).");
		FW.F.append("If the option is active you will see icons on cottages where unhappy workers live. If you see a \"glass of beer\" you need to build a Saloon. If you see a \"cash register\" icon you have to build a Shop.");
		FW.F.append("When there is a \"red hamme\" your workers live to near to a smithy. Remove it and build it on a different place.");
		FW.F.append("Pay also attention to the statistics and utilisation of your buildings.");
		FW.F.append("There are Indians in the upper-left and upper-right corner of the playing field. If you want to build something on their ground you have to attack them (just try to build something there to attack).");
		FW.F.append("If you attack, you should keep in mind that war is always a bad thing. You will loose workers. So make sure that you have enough...");
		FW.F.append("The fight is round based. You (blue) start with the first move then the Indians (red) will do their move.");
		FW.F.append("To move your cowboys, just select them with the cursor and then move the cursor to an empty field.");
		FW.F.append("If you want to shoot - select a cowboy and then select an Indian.");
		FW.F.append("Please note that Cowboys with horses have a wider range than the other cowboys.");
		FW.F.append("More information about Sample Software at http://www.samplesoftware.example");
		FW.F.append("This game is (C)opyright 2006 by Sample Software. Parts of the graphics are created and (C)opyright by Alex Example");
		FW.F.append("This Software is written by John Sample");
		FW.F.append("Photos by Jane Sample");

		Command fire = new Command("OK", Command.OK, 0);
		FW.CD.addCommand(fire);

		// wait until a command has been chosen, consuming it
		Command lastcommand;
		// Reading FW.LC and clearing it in the same pass consumes the command, so later polling
		// does not see it again; the loop checks every 100 ms.
		do {
			lastcommand = FW.LC;
			FW.LC = null;
			Thread.sleep(100);
		} while (lastcommand == null);

		// FW.CD is updated together with the display so it always names the screen being shown.
		Display.getDisplay(FW.fw).setCurrent(T);
		FW.CD = T;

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
			KC = 0;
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
		boolean dgafkontrolle = true;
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

		while (dgafkontrolle) {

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
				KC = 0;
				// Keys without a game action give 0 and do not end the inner wait, so the dialog
				// is not redrawn for them.
				action = lastpressedkeycode != 0 ? T
						.getGameAction(lastpressedkeycode) : 0;

				if (action != 0) {
					taste = true;

					if (action == Canvas.FIRE) {
						dgafkontrolle = false;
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
	public static void createlevel(int charrawreichrein) throws Exception {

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
									if ((RNG.nextInt() & Integer.MAX_VALUE) % (100) < charrawreichrein) {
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
			KC = 0;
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
			KC = 0;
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

}
