/*
 * The class keeps all game state in static fields: tile codes in feld, per-tile build countdowns
 * in feldinfos, money in konto, and the current month, year and date text. gamemenu polls the
 * shared key code KC and moves a selection over a 4x3 grid of buttons. Pressing fire either runs
 * an action at once through doaction or, after check confirms the money, stores a pending action
 * mode through doactionmodus. doaction applies an action to the tile at activex/activey, which are
 * 1-based, so every array index subtracts 1. wait polls the same KC in 10 ms steps.
 */
import javax.microedition.lcdui.game.GameCanvas;

/** 
	M is the main class of the game.
*/
public class M extends GameCanvas implements Runnable{
	/**
	 * Last key code; the polling loops read it and reset it to 0 so each value is handled only
	 * once.
	 */
	public static int KC;
	/**
	 * Only entries 1 and 2 are read here; they anchor the regions of tribe 1 and tribe 2 in
	 * doaction.
	 */
	public static int[] minesx, minesy;
	/**
	 * Tile codes indexed [x-1][y-1]: 1-4 and 5-8 are the top-left, top-right, bottom-left and
	 * bottom-right tiles of two 2x2 building types, 0 is free, and 20, 21 and 24 cannot be
	 * cleared.
	 */
	public static int[][] feld;
	/**
	 * activex and activey are 1-based; cursormodus is 2 for the 2x2 building actions and 1
	 * otherwise.
	 */
	public static int jahr, monat, konto, width, height, activex, activey, cursormodus, actionmodus;
	/**
	 * A nonzero bautage blocks building on that tile; each turn end lowers it by one.
	 */
	public static R_101[][] feldinfos;
	/** Nonzero while the Indian tribe is alive, 0 once it has been conquered. */
	public static int indianer1leben, indianer2leben;
	public static String datum;
	public static String[] monatsname;
	/**
	 * Instance used by the static methods to call getGameAction.
	 */
	public static M T;	
	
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
		boolean spy=true;
		
		x=(width/2)-48;
		y=(height/2)-48;
		
		drawgamemenu(0,0);
		
		// Only fire ends the loop, so the method always returns -1.
		while(spy) {
			boolean keyspy=false;
			while(!keyspy) {
				// Reading and resetting KC consumes the key; a code with no game action is dropped
				// silently.
				rawKeyCode=KC;
				KC=0;
				keyCode=rawKeyCode;
				gameAction=0;
				if(keyCode!=0) {gameAction=T.getGameAction(keyCode);}
				if(gameAction!=0) {
					if(gameAction==FIRE) {
						keyspy=true;
						spy=false;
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
	boolean keyspy=false;
	
	int tmpcount=0;

	// Stops early on the first key with a game action.
	while(tmpcount<count&!keyspy) {
		rawKeyCode=KC;
		KC=0;
		keyCode=rawKeyCode;
		gameAction=0;
		if(keyCode!=0) gameAction=T.getGameAction(keyCode);
		if(gameAction!=0) {
			keyspy=true;
		}
		// Wait for 10 milliseconds
		Thread.sleep(10);
		// count is rounded up to the next 10 ms, so count 25 sleeps three times, 30 ms in total.
		tmpcount+=10;
	}
	return keyspy ? -1 : 0;
  } 
  
  
}
