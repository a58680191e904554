import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable
{

	/**
	 * Never assigned in R, but R calls repaint on it, so it must refer to the running canvas
	 * before R is called.
	 */
	public static M T;

	public static Graphics G;
	public static Image I;

	public static int width, height;

	public static Image		eye1;
	public static Image		eye2;
	public static int		m;

	/**
	 * Shared scratch counters: R replaces the array and uses IC[0] and IC[1] as its loop indices.
	 */
	public static int[]			IC;

	public static int			KC, KP;

	public static Random		RNG;

	public static Image balken, menuoben,menucursor;
	public static Image t0, t1, t2, t3, t4, t5, t6, t7, t8, t9, t10, t11, t12, t13;
	public static Image tiles, tiles2, sym1, sym2, sym3,okimg,indianer;
	
	public static Image mstart,mhilfe,mladen,mbeenden,zug;
	
	public static int schwierigkeitsgrad=0;

	public static int		zi				= 0;

	/**
	 * Layout values derived in R from the screen size and the fixed 40-pixel tile edge.
	 */
	public static int		tileh			= 0, tilew = 0, activex = 0, activey = 0, startx = 0, starty = 0;

	public static int		textheight		= 0, bottomlineheight = 0, px = 0, py = 0, bahnhalt=0;

	public static int		stamm1=0,stamm2=0,load=0;
	public static int		globalende= 0,kreditschonbekommen=0,verloren=0;
	public static int			indianer1leben=0,indianer2leben=0;


	public static int feld[][];//Bodenart
	public static R_101 feldinfos[][];//Spezialinfos

	
	public static String datum;

	public static int cursormodus=0;
	public static int actionmodus=0;
	public static int runde=0;
	public static int kreditrunde=0;
	public static int bahnx=0;
	public static int monat=0;
	public static int jahr=0;
	public static int konto=0;

	/**
	 * Three high-score slots, set to empty names and zero amounts before loadhighscore runs.
	 */
	public static String[] topname;
	public static int[] topgeld;

	public static String[] monatsname;
	
	public static int aurasymbole=0;
	public static int minescount=0;
	/**
	 * Five slots, paired by index with minesx and minesy; minescount is reset to zero alongside
	 * them.
	 */
	public static int[] minesx;
	public static int[] minesy;
	public static int produktivitaet=0;
	public static int zufriedenheit=0;
	public static int gehalt=0;
	
	public static int einwohner=0;
	public static int goldaufhalde=0;
	public static int tagesgoldpreis=0;
	public static int todesfaelle=0;
	public static int zuwachs=0;
	public static int umsatz=0;
	public static int goldgefoerdert=0;
	
	public static int umsatzgesamt=0;
	public static int goldgefoerdertgesamt=0;
	public static int spieldauer=0;
	
	// Resets the game state, loads all images while drawing the loading gauge,
	// then shows the start screen and closes the app when it returns.
	public static void R() throws Exception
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

		zi=width=height=m=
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
		// Centers the 76-pixel-wide gauge: a 240-pixel screen gives m = 82.
		m = (width - 76) / 2;
		// The fifth argument counts up through the loading steps toward the 38 passed last, so the
		// gauge advances once per loaded resource.
		tools.drawgauge(m, height - 20, 76, 5, 1, 38);
		zug = Image.createImage("/Zug.png");
		mstart = Image.createImage("/engl_m3_Start.png");
		tools.drawgauge(m, height - 20, 76, 5, 2, 38);
		
		mhilfe = Image.createImage("/engl_m3_Help.png");
		tools.drawgauge(m, height - 20, 76, 5, 3, 38);
		
		mladen = Image.createImage("/engl_m3_Top3.png");
		tools.drawgauge(m, height - 20, 76, 5, 4, 38);
		
		mbeenden = Image.createImage("/engl_m3_Close.png");
		tools.drawgauge(m, height - 20, 76, 5, 5, 38);
				
		tools.drawgauge(m, height - 20, 76, 5, 6, 38);
				
		tools.drawgauge(m, height - 20, 76, 5, 7, 38);
				
		tools.drawgauge(m, height - 20, 76, 5, 8, 38);
				
		tools.drawgauge(m, height - 20, 76, 5, 9, 38);
				
		tools.drawgauge(m, height - 20, 76, 5, 10, 38);
				
		tools.drawgauge(m, height - 20, 76, 5, 11, 38);
		
		eye1 = Image.createImage("/eye1.png");
		tools.drawgauge(m, height - 20, 76, 5, 12, 38);
		
		eye2 = Image.createImage("/eye2.png");
		tools.drawgauge(m, height - 20, 76, 5, 13, 38);
				
		
		balken = Image.createImage("/Holzbalken.png");
		tiles = Image.createImage("/TilesNG.png");
		tiles2 = Image.createImage("/TilesN2.png");
		
		// The third argument steps by 40 for each tile, from 0 for t0 to 520 for t13, with a 40 by
		// 40 size each time.
		t0 = S.ii(tiles,0,0*40, 40, 40);
		tools.drawgauge(m, height - 20, 76, 5, 14, 38);
				
		t1 = S.ii(tiles,0,1*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 15, 38);
			
		t2 = S.ii(tiles,0,2*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 16, 38);
			
		t3 = S.ii(tiles,0,3*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 17, 38);
			
		t4 = S.ii(tiles,0,4*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 18, 38);
			
		t5 = S.ii(tiles,0,5*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 19, 38);
			
		t6 = S.ii(tiles,0,6*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 20, 38);
			
		t7 = S.ii(tiles,0,7*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 21, 38);
			
		t8 = S.ii(tiles,0,8*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 22, 38);
			
		t9 = S.ii(tiles,0,9*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 23, 38);
			
		t10 = S.ii(tiles,0,10*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 24, 38);
			
		t11 = S.ii(tiles,0,11*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 25, 38);
			
		t12 = S.ii(tiles,0,12*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 26, 38);
			
		t13 = S.ii(tiles,0,13*40, 40, 40);

	tools.drawgauge(m, height - 20, 76, 5, 27, 38);
				
	sym1= Image.createImage("/Symbol_Hammer.png");
	tools.drawgauge(m, height - 20, 76, 5, 28, 38);
			
 	sym2= Image.createImage("/Symbol_Beer.png");
	tools.drawgauge(m, height - 20, 76, 5, 29, 38);
 	
 	sym3= Image.createImage("/Symbol_Cashier.png");
	tools.drawgauge(m, height - 20, 76, 5, 30, 38);
	
	indianer= Image.createImage("/indianer.png");
	tools.drawgauge(m, height - 20, 76, 5, 31, 38);
			

	// Steps 32 to 37 carry no loading and only push the gauge toward 38.
	for(zi=32;zi<=37;zi++)
{
	tools.drawgauge(m, height - 20, 76, 5, zi, 38);
}
 		menuoben= Image.createImage("/Menu4.png");
 		menucursor= Image.createImage("/menu_cursor.png");
 		okimg= Image.createImage("/OK.png");
 		



		loadhighscore();
		
		Lib_runtime.gc();

		// Runs on this thread, so destroyApp below is reached only when startscreen returns or R
		// exits through an exception.
		startscreen();



		FW.fw.destroyApp(true);
	}

}
