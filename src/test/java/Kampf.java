/**
 * Spielt einen Kampf auf dem 11x11-Brett zu Ende: liest die Einheiten aus dem Bildschirmbild M.I
 * (jede Figur hat ihre eigene Farbe), waehlt den Cowboy, der einem Indianer am naechsten steht, und
 * schiesst, wenn der Indianer in seiner Reichweite steht, sonst zieht er auf ihn zu.
 */
class Kampf extends Spiel {
	static final int LEER = 0, INDIANER = 1, COWBOY = 3, REITER = 4;
	int[][] brett = new int[11][11];
	int cx = 5, cy = 5;

	// false, sobald der Kampf vorbei ist
	boolean lese() throws Exception {
		// das Brett steht erst, wenn das Spiel eine Weile nur auf eine Taste wartet
		long seit = System.currentTimeMillis();
		while (System.currentTimeMillis() - seit < 300) {
			String o = ort();
			if (!o.equals("angriff_auf_stamm"))
				seit = System.currentTimeMillis();
			if (!o.equals("angriff_auf_stamm") && !o.equals("schuss") && !o.equals("schlachtmessage"))
				return false;
			Thread.sleep(10);
		}
		for (int x = 0; x <= 10; x++)
			for (int y = 0; y <= 10; y++) {
				int f = farbe(M.width / 2 - 64 + 4 + x * 11 + 5, M.height / 2 - 64 + 4 + y * 11 + 5);
				brett[x][y] = f == 0xc80000 || f == 0x780000 ? INDIANER
						: f == 0x0000c8 ? COWBOY : f == 0x000078 ? REITER : LEER;
			}
		return true;
	}

	static int abstand(int x, int y, int u, int v) {
		return Math.max(Math.abs(x - u), Math.abs(y - v));
	}

	void cursor(int x, int y) throws Exception {
		while (cx != x) {
			druecke(x < cx ? LEFT : RIGHT);
			cx += x < cx ? -1 : 1;
		}
		while (cy != y) {
			druecke(y < cy ? UP : DOWN);
			cy += y < cy ? -1 : 1;
		}
	}

	void gewinne() throws Exception {
		warteAuf("angriff_auf_stamm");
		for (int zug = 0; zug < 200 && lese(); zug++) {
			int best = 99, ax = 0, ay = 0, ix = 0, iy = 0;
			for (int x = 0; x <= 10; x++)
				for (int y = 0; y <= 10; y++)
					if (brett[x][y] >= COWBOY)
						for (int u = 0; u <= 10; u++)
							for (int v = 0; v <= 10; v++)
								if (brett[u][v] == INDIANER && abstand(x, y, u, v) < best) {
									best = abstand(x, y, u, v);
									ax = x; ay = y; ix = u; iy = v;
								}
			if (best == 99)
				break;
			int reichweite = brett[ax][ay] == REITER ? 3 : 2;
			cursor(ax, ay);
			druecke(FIRE);
			if (best > reichweite) {
				// das freie Feld in Reichweite, das dem Indianer am naechsten liegt
				int zx = ax, zy = ay, rest = best;
				for (int x = Math.max(0, ax - reichweite); x <= Math.min(10, ax + reichweite); x++)
					for (int y = Math.max(0, ay - reichweite); y <= Math.min(10, ay + reichweite); y++)
						if (brett[x][y] == LEER && x + y > 0 && abstand(x, y, ix, iy) < rest) {
							rest = abstand(x, y, ix, iy);
							zx = x; zy = y;
						}
				ix = zx;
				iy = zy;
			}
			cursor(ix, iy);
			druecke(FIRE);
			if (best <= reichweite) {
				// ein Fehlschuss laesst den Cowboy gewaehlt: zurueck auf ihn und abwaehlen
				if (lese() && brett[ix][iy] == INDIANER) {
					cursor(ax, ay);
					druecke(FIRE);
				}
			}
		}
	}
}
