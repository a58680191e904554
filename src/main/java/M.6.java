/*
 * Keeps the simulation's state in static fields and draws three modal dialogs for it: a wage
 * slider, a three-page statistics view and a per-building utilisation view. Each dialog draws
 * straight onto the shared Graphics G and pushes the frame out through the instance T with repaint
 * and serviceRepaints. It then polls the static key code KC until a game action arrives. G, T,
 * width, height and okimg must be set before any dialog runs, and showauslastung also needs feld
 * and feldinfos filled. Every dialog blocks the calling thread until the player confirms.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * 
 * Diese Klasse bildet das Grundgeruest fuer unsere Wildwest Simulation. Die
 * Klasse M ist eine Unterklasse von GameCanvas.
 * 
 */

public class M extends GameCanvas implements Runnable {

	public static Graphics		G;						// Grafikobjekt ist static
														// damit globaler zugriff
														// moeglich ist
	public static M		T;
	/**
	 * A value of 0 means no key is pending; every reader copies it and sets it back to 0, so each
	 * press is handled once.
	 */
	public static int				KC;					// Tasteneingaben sind
														// static damit von
														// ueberall aus gelesen
														// bzw. geloescht werden
														// kann
	public static int				width, height;					// coordination-size
																// -> static ->
																// from
																// everwhere
																// acessable
	public static int				feld[][];					// Is a Field static too
	/**
	 * Per-cell details parallel to feld; showauslastung reads bautage from every cell of the 22 by
	 * 22 area, so none of those entries may be null.
	 */
	public static R_101[][]							feldinfos;

	public static int				einwohner;				// Population
	public static int				goldaufhalde;				// Treasury
	public static int				zufriedenheit;				// Satisfaction
	public static int				produktivitaet;				// Productivity
	public static int				tagesgoldpreis;				// Day Gold-Price
	public static int				todesfaelle;				// Deaths
	public static int				zuwachs;				// Immigrants
	/**
	 * The only writer here is showgehaelter, which always stores an even value from 0 to 40.
	 */
	public static int				gehalt;				// Wages

	/**
	 * Drawn at the lower right of every statistics page, so it must be loaded before showstatistik
	 * runs.
	 */
	public static Image			okimg;

	/**
	 * Lets the player pick a wage with a slider. The slider position gehaltstemp runs from 0 to 20
	 * and starts at gehalt/2, so an odd wage such as 31 starts at 15 and becomes 30 if confirmed.
	 * The cursor curn is 0 for the slider, 1 for OK and 2 for Cancel; FIRE closes the dialog only
	 * on OK or Cancel.
	 */
	public static void showgehaelter() throws Exception {
		int readyer = 0;
		int curn	= 0;
		int ozpreis	= 0;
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

			// zentriert wird nach der Laenge der oz-Angabe
			tools.outstr("Wages:"+gehaltstemp*40/20+(char)36,xoff+55-(("Wages:"+ozpreis/10*gehaltstemp+" oz").length()*tools.getgraphicfontwidth()/2),yoff+3*tools.getgraphicfontheight()+8);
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
				press = KC; KC = 0;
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
			int press = KC; KC = 0;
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
			int press = KC; KC = 0;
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
			int press = KC; KC = 0;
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
			// so the remainder is lost: 7 workers and 2 cottages give 3, and the cottage's F
			// result is then multiplied by 5. A count of 0 yields 0 instead of dividing. For shops
			// the quotient is doubled first, so 7 workers and 2 shops give 6.
			if (cottageauslastung>0)	{
				cottageauslastung=F.tI(F.fI(einwohner/cottageauslastung))*5;
				
				
			}	else cottageauslastung=0;
			if (smithyauslastung>0) smithyauslastung=F.tI(F.fI(einwohner/smithyauslastung*1));		else smithyauslastung=0;
			if (farmauslastung>0) farmauslastung=F.tI(F.M(F.fI(einwohner/farmauslastung),F.fI(3,33299)));		else farmauslastung=0;
			if (saloonauslastung>0) saloonauslastung=F.tI(F.fI(einwohner/saloonauslastung*1));		else saloonauslastung=0;
			if (stationauslastung>0) stationauslastung=F.tI(F.M(F.fI(einwohner/stationauslastung),F.fI(0,50000)));		else stationauslastung=0;
			if (shopauslastung>0) shopauslastung=F.tI(F.fI(einwohner/shopauslastung*2));		else shopauslastung=0;
			if (mineauslastung>0) mineauslastung=F.tI(F.M(F.fI(einwohner/mineauslastung),F.fI(0,33300)));		else mineauslastung=0;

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
						press = KC; KC = 0;
						typ = 0;
						if (press!=0) typ=T.getGameAction(press);

						if (typ!=0) {
							readyer2=-1;
							if (typ==Canvas.FIRE)	readyer  = -1;
							// DOWN saves the selected icon in clist before jumping to Close, and
							// UP returns to that saved icon. LEFT and RIGHT move only while an
							// icon is selected, and the result is clamped to 0 to 6.
							if (typ==Canvas.UP)		pic=clist;
							if ((typ==Canvas.LEFT)&&(pic!=100))		pic--;
							if ((typ==Canvas.RIGHT)&&(pic!=100))	pic++;
							if ((typ==Canvas.DOWN))	{clist=pic; pic=100;}
							if (pic<0)	pic=0;
							if ((pic>6)&(pic!=100))	pic=6;
						}
					}
				}
				if (pic==100) list=-1;
			}
		}


}
