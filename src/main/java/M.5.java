/*
 * Static game state plus three blocking routines for a MIDP game canvas: one scores free grid
 * cells by what lies near them, one runs a highscore name-entry dialog and one runs a gold-selling
 * dialog. All three share state through the static fields. feld and feldinfos describe a 22 by 22
 * grid, G is the graphics context every dialog draws into, and T is the canvas whose repaint and
 * serviceRepaints push each finished frame to the screen. The dialogs take input by reading and
 * clearing KC and then mapping it with getGameAction, so other code must fill KC while they block
 * the calling thread.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable
{
	public static M T;
	public static Graphics G;
	public static int width;
	public static int height;
	public static Image balken;
	public static int bottomlineheight;
	public static String datum;
	public static int konto;
	public static int goldaufhalde;
	public static Image okimg;
	/**
	 * Indexed 0 to 21 on both axes; the routines below take 1-based coordinates and subtract one
	 * before reading.
	 */
	public static int feld[][];
	/**
	 * Parallel to feld; checkbebauung reads bautage and writes aura here.
	 */
	public static R_101 feldinfos[][];   //Feldinforecords
	/**
	 * Last key code; readers reset it to 0 so each press is handled once.
	 */
	public static int KC;
	public static int tagesgoldpreis;
	public static int umsatz;
	public static int umsatzgesamt;
	public static String topname[];
	public static int topgeld[];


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
	// Stays null; createImage is static, so calls through this reference never dereference it.
	Image middle=null;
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
	G.drawImage(middle.createImage("/YesNoBack.png"),x,y,20);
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
	G.drawImage(okimg,x+43,y+80,20);

	T.repaint();
	T.serviceRepaints();

		// Polls KC every 100 ms until a key maps to FIRE; all other keys are dropped.
		do
		{

		i=KC;
			KC=0;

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
	  G.drawImage(middle.createImage("/YesNoBack.png"),x,y,20);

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
				KC=0;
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
	if (i==0) name=S.gc(name,S.gc("ABCDEFGHIJKLM",i3),pos);
	if (i==1) name=S.gc(name,S.gc("NOPQRSTUVWXYZ",i3),pos);
	if (i==2) name=S.gc(name,S.gc(":.,;()+*-/ \"!",i3),pos);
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
		  Image middle=Image.createImage(1,1);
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
			G.drawImage(middle.createImage("/YesNoBack.png"),x,y,20);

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
			G.drawImage(balk,x+10,y+tools.getgraphicfontheight()*4+10,20);
			// The knob moves 9 pixels per step, from 0 to 81 pixels past the track start.
			G.drawImage(slide,x+10+((9*i2)),y+tools.getgraphicfontheight()*4+10,20);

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
						KC=0;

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
					  // height/120+1 times in 120-pixel steps, then datum goes at the left and the
					  // balance at the right, leaving the width of "0000000$".
					  for (int ix=0;height/120>=ix;ix++)
					  {
					    G.drawImage(balken,ix*120,height-bottomlineheight,20);

					  }
					  G.setColor(255,255,255);

					  G.drawString(datum,2,height-bottomlineheight+2,20);

					  G.drawString(String.valueOf('$')+konto,width-G.getFont().stringWidth("0000000$")-2,height-bottomlineheight+2,20);
					  G.setColor(0,0,0);

					  T.repaint();
	 				// und dann wird die Sache auch gleich gezeichnet...
	 				T.serviceRepaints();

					}
		return;
	  }



	}
