/*
 * Runs modal, full-screen menus on the shared canvas: a finance and buildings menu, a map overview
 * with a symbol toggle, a quit prompt and an options menu. Each menu draws its box and entries
 * into the static Graphics `G`, repaints `T` synchronously with repaint plus serviceRepaints, then
 * spins polling `KC` until a key maps to a game action. UP and DOWN move a clamped selection index
 * and FIRE acts on it. `showstatistikfinanzen` opens `showbebauung` and the other submenus.
 * `showoptions` reaches `spielbeenden`, whose only visible effect is setting `globalende`, which
 * `showoptions` watches to leave at once.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M  extends GameCanvas implements Runnable{
    
    public static M T;
    public static Graphics G;
    public static int KC;
    
    /**
     * `aurasymbole` is flipped with bitwise NOT, so starting from 0 it alternates between 0 and
     * -1; any nonzero value counts as on.
     */
    public static int width,height,aurasymbole;

    /**
     * Set to -1 by `spielbeenden` when the quit dialog returns 1; `showoptions` leaves as soon as
     * it is nonzero.
     */
    public static int globalende;

    public static int tilew;

    public static int tileh;
    
    // speicherung von bewirtschaftungsdaten
    public static R_101[][] feldinfos;
    
    /**
     * Offset of the viewport rectangle inside the 22x22 minimap drawn by `showbebauung`, in
     * minimap pixels.
     */
    public static int px,py;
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
				KC=0;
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
					KC=0;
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
					KC=0;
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

}
