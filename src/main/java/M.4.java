/*
 * Renders a tile-based map game onto a GameCanvas, using only static state. drawscreen paints the
 * visible window of feld, the cursor, a minimap, a bottom bar with the date and money, and the
 * train, then pushes the frame to the display. animate moves the train one pixel left per call,
 * holding it up to 60 calls over a finished tile of code 10, and redraws that strip when it is in
 * view. drawbackground paints side strips and drawgamemenu a 4-by-3 build menu. The level fields,
 * the images, startx/starty and tilew/tileh must be set before any draw call.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M
extends GameCanvas  implements Runnable{

	public static M T;
	public static Graphics G;
	public static int width,height;
	
	/**
	 * Tile codes indexed [column][row]: 0 to 13 use the images t0 to t13, 14 to 59 a 40-pixel row
	 * of tiles, and 60 to 64 a row of indianer; cells whose feldinfos entry has nonzero bautage
	 * are drawn from tiles2 instead.
	 */
	public static int feld[][];
	
	/**
	 * One-based map coordinates of the selected cell, matched against ox+x and oy+y, so the cell
	 * marked is feld[activex-1][activey-1].
	 */
	public static int activey,activex;
	
	public static int cursormodus;//0 blau cursor, 1 roter cursor, 2 doppelte Markierung
	
	public static Image balken;

	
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
						tmp=S.ii(tiles,0,feld[ox+x-1][oy+y-1]*40,40,40);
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
						tmp=S.ii(indianer,0,0*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==61)
					{	
						tmp=S.ii(indianer,0,1*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}		
					if (feld[ox+x-1][oy+y-1]==62)
					{
						tmp=S.ii(indianer,0,2*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==63)
					{
						tmp=S.ii(indianer,0,3*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==64)
					{
						tmp=S.ii(indianer,0,4*40,40,40);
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
						tmp=S.ii(tiles2,0,12*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==1)
					{
						tmp=S.ii(tiles2,0,5*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==2)
					{
						tmp=S.ii(tiles2,0,6*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==3)
					{
						tmp=S.ii(tiles2,0,7*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==4)
					{
						tmp=S.ii(tiles2,0,8*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==5)
					{
						tmp=S.ii(tiles2,0,1*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==6)
					{
						tmp=S.ii(tiles2,0,2*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==7)
					{
						tmp=S.ii(tiles2,0,3*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==8)
					{
						tmp=S.ii(tiles2,0,4*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==9)
					{
						tmp=S.ii(tiles2,0,9*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==10)
					{
						tmp=S.ii(tiles2,0,0*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==12)
					{
						tmp=S.ii(tiles2,0,11*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==13)
					{
						tmp=S.ii(tiles2,0,10*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==14)
					{
						tmp=S.ii(tiles2,0,13*40,40,40);
						G.drawImage(tmp,startx+x*40,starty+y*40,Graphics.TOP|Graphics.LEFT);
					}
					if (feld[ox+x-1][oy+y-1]==25)
					{
						tmp=S.ii(tiles2,0,14*40,40,40);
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
		
		for (int i=0;i<=height/120;i++){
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
	    Lib_runtime.gc();
		
		
	}
	/**
	 * py decides whether the train row is in view, and px converts bahnx to screen x.
	 */
	public static int px,py;
	public static int startx,starty;
	// anzahl der Tiles
	public static int tilew,tileh;
	public static Image t0,t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13;
	public static Image sym1,sym2,sym3;
	public static Image zug;
	public static Image indianer;
	
	public static int konto=0;
	/**
	 * Train position in map pixels; animate decreases it.
	 */
	public static int bahnx;
	/**
	 * Steps the train has waited so far; waiting ends once this reaches 60.
	 */
	public static int bahnhalt=0;
	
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
		if (bahnx<840&bahnx>1&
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
	
	//	Level Daten ---------------------------------------------------------------------------
	public static R_101 feldinfos[][];
	/**
	 * Count of mines on the minimap. minesx and minesy hold their offsets, and entries 1 and 2
	 * also bound the player boxes.
	 */
	public static int minescount;
	public static int minesx[], minesy[];
	public static int aurasymbole;
	
	// 1. Spieler
	public static int indianer1leben;
	// 2. Spieler
	public static int indianer2leben;
	
	// Info Balken unten
	public static String datum;
	
	public static Image tiles;
	public static Image tiles2;
	
	// Menuebilder
	public static Image menuoben,menucursor;
	
	
	/**
	 * Height of the bottom bar. The balken strip, the date and konto are placed from its top.
	 */
	public static int bottomlineheight;
	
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
	
                                                        	
}
