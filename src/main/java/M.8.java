/*
 * Runs one monthly round of a mining colony simulation on a 22x22 tile grid, with all state held
 * in static fields of M. berechnerunde counts finished buildings to derive satisfaction,
 * productivity, mined gold, wage costs and worker gains and losses. It then draws modal statistic
 * pages through G and blocks, polling KC every 100 ms, until the fire key is read. Afterwards it
 * handles a negative balance, the yearly summary, high scores and one random event. RNG, G, T,
 * feld, feldinfos, okimg and topgeld must be set before a call, since each is dereferenced without
 * a null check.
 */
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable {

	public static Random RNG;
	/**
	 * Canvas instance used to flush drawing with repaint and serviceRepaints and to map key codes
	 * in KC to game actions.
	 */
	public static M T;

	/**
	 * Target of every dialog drawn during a round; output appears only after T repaints.
	 */
	public static Graphics G;

	/**
	 * Last raw key code; each wait loop reads and then zeroes it, so one press confirms at most
	 * one dialog page.
	 */
	public static int KC;

	public static int bahnhalt;
	public static int bahnx;
	public static int einwohner;

	/**
	 * Tile kind per cell, indexed [x-1][y-1] for x and y from 1 to 22; feldinfos holds the
	 * matching per-cell build state.
	 */
	public static int[][] feld;

	public static int height;

	public static R_101[][] feldinfos;

	public static int gehalt;
	public static int goldaufhalde;
	public static int goldgefoerdert;
	public static int goldgefoerdertgesamt;

	public static int jahr;

	/**
	 * Set to -1 once the one-time bank credit has been granted, which blocks a second credit.
	 */
	public static int kreditschonbekommen;
	/**
	 * Rounds of credit left; while it is above zero a negative balance is not acted on.
	 */
	public static int kreditrunde;
	public static int konto;

	public static int monat;

	public static Image okimg;

	public static int schwierigkeitsgrad;

	public static int produktivitaet;

	public static int runde;
	public static int stamm1;
	/**
	 * Round limit compared with runde; passing it sets verloren.
	 */
	public static int spieldauer;

	public static int stamm2;

	public static int tagesgoldpreis;
	public static int width;

	/**
	 * -1 marks the game as lost or over; the tests written as ~verloren != 0 are true for every
	 * other value.
	 */
	public static int verloren;

	/**
	 * Best total sales; index 0 is compared at round 60 and index 1 at round 120.
	 */
	public static int[] topgeld;

	public static int todesfaelle;

	public static int umsatz;
	/**
	 * Cumulative sales; umsatz holds only the current year and is added here in December.
	 */
	public static int umsatzgesamt;

	public static int zufriedenheit;
	public static int zuwachs;
	/**
	 * Advances the game by one round; it may block on user input several times and can throw when
	 * a dialog image cannot be loaded.
	 */
	public static void berechnerunde() throws Exception {

		int tiles1 = 0;
		int tiles5 = 0;
		int tiles12 = 0;
		int tiles9 = 0;
		int tiles13 = 0;
		int mines = 0;
		int mineOutput = 0;
		int tiles13Aura = 0;
		int perTile1 = 0;
		int tiles10 = 0;
		int perTile5 = 0;
		int perTile9 = 0;
		int randomRange = 0;
		int perTile12 = 0;
		int growthRange = 0;
		int perTile13 = 0;
		int mined = 0;
		// dialog position; stays 0 when the monthly statistics are skipped
		int boxX = 0;
		int boxY = 0;
		// "% 1" is always 0, so the tribe values only ever rise
		boolean increase = (RNG.nextInt() & 0xffffffff >>> 1) % 1 == 0;
		if (increase)
			stamm1 += (RNG.nextInt() & 0xffffffff >>> 1) % 3;
		else
			stamm1 -= (RNG.nextInt() & 0xffffffff >>> 1) % 3;
		increase = (RNG.nextInt() & 0xffffffff >>> 1) % 1 == 0;
		if (increase)
			stamm2 += (RNG.nextInt() & 0xffffffff >>> 1) % 3;
		else
			stamm2 -= (RNG.nextInt() & 0xffffffff >>> 1) % 3;
		// Counts are reset on every call because the grid is rescanned from scratch each round.
		zufriedenheit = 0;
		tiles1 = 0;
		tiles5 = 0;
		tiles12 = 0;
		tiles9 = 0;
		tiles10 = 0;
		tiles13 = 0;
		mines = 0;
		tiles13Aura = 0;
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
				// add nothing; kinds 10 and 25 both count toward tiles10.
				boolean match = feld[x - 1][y - 1] == 1
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					tiles1++;
				match = feld[x - 1][y - 1] == 5
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					tiles5++;
				match = feld[x - 1][y - 1] == 12
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					tiles12++;
				match = feld[x - 1][y - 1] == 9
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					tiles9++;
				match = (feld[x - 1][y - 1] == 10 | feld[x - 1][y - 1] == 25)
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					tiles10++;
				match = feld[x - 1][y - 1] == 13
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					tiles13++;
				match = feld[x - 1][y - 1] == 14
						& feldinfos[x - 1][y - 1].bautage == 0;
				if (match)
					mines++;
				// The aura count ignores bautage, so unfinished kind-13 cells with a nonzero aura
				// are counted too.
				match = feld[x - 1][y - 1] == 13
						& feldinfos[x - 1][y - 1].aura != 0;
				if (match)
					tiles13Aura++;
				y++;
			} while (true);
			x++;
		} while (true);
		if (tiles13 > 0)
			perTile13 = F.tI(F.fI(einwohner / tiles13)) * 5;
		else
			perTile13 = 0;
		if (mines > 0)
			mineOutput = F.tI(F.M(F.fI(einwohner / mines), F.fI(0, 33300)));
		else
			mineOutput = 0;
		if (tiles9 > 0)
			perTile9 = F.tI(F.fI(einwohner / tiles9));
		else
			perTile9 = 0;
		// Satisfaction starts from the workers per kind-13 tile; fewer workers per tile give a
		// higher base.
		if (perTile13 == 0)
			zufriedenheit = 0;
		if (perTile13 > 0 & perTile13 <= 50)
			zufriedenheit = 25 + (RNG.nextInt() & 0xffffffff >>> 1) % 5;
		if (perTile13 > 50 & perTile13 < 110)
			zufriedenheit = 12 + (RNG.nextInt() & 0xffffffff >>> 1) % 3;
		if (perTile13 >= 110 & perTile13 <= 150)
			zufriedenheit = 2 + (RNG.nextInt() & 0xffffffff >>> 1) % 3;
		if (perTile13 > 150)
			zufriedenheit = 0;
		if (tiles13 > 0 & einwohner > 0) {
			// Share is the percentage of workers living at aura tiles, and half of it is cut from
			// satisfaction; for example, a share of 40 removes 20 percent.
			int share = F.tI(F.fI(einwohner / tiles13)) * tiles13Aura * 100 / einwohner;
			zufriedenheit -= zufriedenheit * (share / 2) / 100;
		}
		if (tiles5 > 0)
			perTile5 = einwohner / tiles5;
		else
			perTile5 = 0;
		if (tiles12 > 0)
			perTile12 = einwohner / tiles12;
		else
			perTile12 = 0;
		// With no finished kind-5 tile, satisfaction is overwritten with 5 and the earlier result
		// is dropped.
		if (perTile5 == 0)
			zufriedenheit = 5;
		if (perTile5 > 0 & perTile5 < 30)
			zufriedenheit = zufriedenheit + 12
					+ (RNG.nextInt() & 0xffffffff >>> 1) % 5;
		if (perTile5 > 30 & perTile5 < 60)
			zufriedenheit = zufriedenheit + 5
					+ (RNG.nextInt() & 0xffffffff >>> 1) % 2;
		if (perTile12 > 0 & perTile12 < 70)
			zufriedenheit = zufriedenheit + 10
					+ (RNG.nextInt() & 0xffffffff >>> 1) % 6;
		if (perTile12 > 70 & perTile12 < 120)
			zufriedenheit += 5;
		if (perTile9 < 110 & perTile9 > 0)
			zufriedenheit += F.tI(F.M((F.fI(perTile9)), (F.fI(0, 10000))));
		zufriedenheit += F.tI(F.M((F.fI(gehalt * 10)), (F.fI(0, 16599))));
		// In the first three rounds satisfaction is fixed at 75 to 90, but a zero wage, checked
		// next, still overrides it with 1 to 30.
		if (runde < 4)
			zufriedenheit = 75 + (RNG.nextInt() & 0xffffffff >>> 1) % 16;
		if (gehalt == 0)
			zufriedenheit = 1 + (RNG.nextInt() & 0xffffffff >>> 1) % 30;
		if (tiles1 > 0) {
			perTile1 = einwohner / tiles1;
		} else
			perTile1 = 0;
		// Productivity follows the same pattern: a base from workers per kind-1 tile, bonuses for
		// kind-5 coverage and a share of satisfaction, and a fixed 70 to 89 in early rounds.
		if (perTile1 <= 70)
			produktivitaet = 30;
		if (perTile1 > 70 & perTile1 < 150)
			produktivitaet = 45 + (RNG.nextInt() & 0xffffffff >>> 1) % 5;
		if (perTile1 > 150 & perTile1 < 200)
			produktivitaet = 25 + (RNG.nextInt() & 0xffffffff >>> 1) % 5;
		if (perTile1 > 150)
			produktivitaet = 4;
		if (perTile5 < 30)
			produktivitaet = produktivitaet + 17
					+ (RNG.nextInt() & 0xffffffff >>> 1) % 3;
		if (perTile5 >= 31 & perTile5 < 60)
			produktivitaet = produktivitaet + 5
					+ (RNG.nextInt() & 0xffffffff >>> 1) % 2;
		produktivitaet += F.tI(F.M((F.fI(zufriedenheit)), (F.fI(0, 40000))));
		produktivitaet += F.tI(F.M((F.fI(F.tI(F.D((F.fI(tiles10)), (F.fI(0, 20000)))))),
				(F.fI(0, 10000))));
		if (runde < 4)
			produktivitaet = 70 + (RNG.nextInt() & 0xffffffff >>> 1) % 20;
		// Gold price for this round, from 6 to 25.
		tagesgoldpreis = 6 + (RNG.nextInt() & 0xffffffff >>> 1) % 20;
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
		// Without finished kind-5 tiles after round 4, between 1 and einwohner-1 workers leave;
		// the einwohner > 1 guard keeps the modulo divisor above zero.
		if (perTile5 == 0 & runde > 4 & einwohner > 1)
			todesfaelle = (RNG.nextInt() & 0xffffffff >>> 1) % (einwohner - 1) + 1;
		if (perTile5 > 70)
			todesfaelle = (RNG.nextInt() & 0xffffffff >>> 1)
					% (F.tI(F.M((F.fI(einwohner)), (F.fI(0, 10000))) + F.fI(1)));
		if (perTile5 > 100)
			todesfaelle = (RNG.nextInt() & 0xffffffff >>> 1)
					% (F.tI(F.M((F.fI(einwohner)), (F.fI(0, 30000))) + F.fI(1)));
		if (zufriedenheit >= 50 & zufriedenheit < 75)
			todesfaelle += (RNG.nextInt() & 0xffffffff >>> 1)
					% (F.tI(F.M((F.fI(einwohner)), (F.fI(0, 10000))) + F.fI(1)));
		if (zufriedenheit < 50 & zufriedenheit > 15)
			todesfaelle += (RNG.nextInt() & 0xffffffff >>> 1)
					% (F.tI(F.M((F.fI(einwohner)), (F.fI(0, 30000))) + F.fI(1)));
		if (zufriedenheit <= 15)
			todesfaelle += (RNG.nextInt() & 0xffffffff >>> 1)
					% (F.tI(F.M((F.fI(einwohner)), (F.fI(0, 50000))) + F.fI(1)));
		// Extra random losses apply only when the range is positive, which avoids a modulo by zero
		// for small populations.
		randomRange = F.tI(F.M((F.fI(einwohner)), (F.fI(0, 10000)))) / 2;
		if (randomRange > 0)
			todesfaelle += (RNG.nextInt() & 0xffffffff >>> 1) % randomRange;
		if (gehalt <= 2 & gehalt > 0)
			todesfaelle += 5;
		if (gehalt == 0)
			todesfaelle += 10;
		// A lone worker leaves with three chances in five, for drawn values 2, 3 or 4.
		if (einwohner == 1) {
			if ((RNG.nextInt() & 0xffffffff >>> 1) % 5 > 1)
				todesfaelle++;
		}
		// An empty colony ends the game here, before any growth is applied.
		if (einwohner > 0) {
			if (perTile5 < 30)
				zuwachs = (RNG.nextInt() & 0xffffffff >>> 1)
						% (F.tI(F.M((F.fI(einwohner)), (F.fI(0, 10000))) + F.fI(1)));
			if (perTile5 < 10)
				zuwachs = (RNG.nextInt() & 0xffffffff >>> 1)
						% (F.tI(F.M((F.fI(einwohner)), (F.fI(0, 30000))) + F.fI(1)));
		} else
			verloren = -1;
		if (~verloren != 0) {
			// Integer division drops remainders before multiplying; for example, satisfaction 45
			// and 37 workers give 4 * 3 = 12. A zero range also discards any growth drawn earlier.
			growthRange = F.tI(F.M((F.fI(zufriedenheit / 10 * (einwohner / 10))),
					(F.fI(0, 20000))));
			if (growthRange == 0)
				zuwachs = 0;
			else
				zuwachs += (RNG.nextInt() & 0xffffffff >>> 1) % growthRange;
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
				KC = 0;
				// Game action 8 is Canvas.FIRE; any other key is consumed and ignored.
				fire = (key != 0 ? T.getGameAction(key) : 0) == 8;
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
				KC = 0;
				fire = (key != 0 ? T.getGameAction(key) : 0) == 8;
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
				KC = 0;
				fire = (key != 0 ? T.getGameAction(key) : 0) == 8;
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
				KC = 0;
				fire = (key != 0 ? T.getGameAction(key) : 0) == 8;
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
				KC = 0;
				fire = (key != 0 ? T.getGameAction(key) : 0) == 8;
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
			if ((RNG.nextInt() & 0xffffffff >>> 1) % 10 == 5) {
				int event = 0;
				int amount = 0;
				int range = 0;
				event = (RNG.nextInt() & 0xffffffff >>> 1) % 5;
				if (event == 0) {
					// The theft amount is always computed, but it is deducted and reported only
					// when the balance is positive.
					amount = F.tI(F.M((F.fI(konto)), (F.fI(0, 10000))));
					if (konto > 0) {
						konto -= amount;
						showinfowindow("Thieves steal " + amount
								+ "$ cash from you.");
					}
				}
				if (event == 3)
					if (mines > 0) {
						range = F.tI(F.M((F.fI(einwohner)), (F.fI(0, 10000))));
						// The positive-range check avoids a modulo by zero; up to range-1 workers
						// are removed without a new check for an empty colony.
						if (range > 0) {
							amount = (RNG.nextInt() & 0xffffffff >>> 1) % range;
							einwohner -= amount;
							showinfowindow(amount
									+ " workers died because of a mine desaster.");
						}
					}
				if (event == 4) {
					// The gambling prize is between 0 and 999 and is added without conditions.
					amount = (RNG.nextInt() & 0xffffffff >>> 1) % 1000;
					konto += amount;
					showinfowindow("You have won " + amount + "$ with gambling!");
				}
			}
	}

}
