/*
 * Runs the game's screens from one thread: each screen draws onto the shared Graphics G, forces a
 * paint through the canvas instance T with repaint and serviceRepaints, then polls the static key
 * code KC, clearing it on every pass so each press is handled once. startscreen loops over a
 * four-entry menu and dispatches to startgame, starthelp, showhighscore or shutdown. startgame
 * resets every game statistic, picks a level or loads a save according to load, and then runs the
 * main loop. That loop moves the cursor, scrolls the view window px/py, opens menus or runs
 * actions on FIRE, and returns when verloren or globalende is set.
 */
import java.util.Random;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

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
public class M extends GameCanvas implements Runnable
{ 
	/**
	 * Screen size in pixels; bottomlineheight is subtracted from vertical positions in showschild.
	 */
	public static int height, width, bottomlineheight;
	/**
	 * Nonzero ends the main loop in startgame after the game-over messages are shown.
	 */
	public static int verloren;
	/**
	 * When -1, startgame calls loadgame(1) instead of chooselevel and skips the intro; startscreen
	 * sets it to 0 for a new game.
	 */
	public static int load;
	public static int bahnhalt;
	/**
	 * startgame sets this to 885, and animate is called only while it is above -150.
	 */
	public static int bahnx;
	public static int kreditrunde;
	/**
	 * Any nonzero value makes the main loop finish its current pass and return.
	 */
	public static int globalende;
	public static String datum;
	public static int monat;
	public static int jahr;
	public static int konto;
	public static int gehalt;
	public static int einwohner;
	public static int umsatz;
	public static int zuwachs;
	public static int zufriedenheit;
	public static int produktivitaet;
	public static int tagesgoldpreis;
	public static int runde;
	public static int goldgefoerdert;
	public static int todesfaelle;
	public static int cursormodus;
	public static int stamm1;
	public static int stamm2;
	public static int indianer1leben;
	public static int indianer2leben;
	public static int kreditschonbekommen;
	/**
	 * Running totals: reset in startgame, and showendergebnis adds the current umsatz and
	 * goldgefoerdert to them on each call.
	 */
	public static int umsatzgesamt;
	public static int goldgefoerdertgesamt;
	/**
	 * Compared with 2*12, 5*12, 10*12 and 30*12 at game end to choose the demo message or the
	 * high-score slot.
	 */
	public static int spieldauer;
	public static int aurasymbole;
	/**
	 * Top-left tile of the visible window, kept in 1..22-tilew and 1..22-tileh by the main loop.
	 */
	public static int px;
	public static int py;
	/**
	 * Cursor tile, clamped to 2..21; the map is read as feld[activex-1][activey-1].
	 */
	public static int activex;
	public static int activey;
	public static int tilew;
	public static int tileh;
	/**
	 * Zero means FIRE opens gamemenu; otherwise FIRE passes it to doaction, and then it and
	 * cursormodus are reset to 0.
	 */
	public static int actionmodus;	
	/**
	 * One entry each for the 5, 10 and 30 year games, at indexes 0, 1 and 2.
	 */
	public static String[] topname;
	public static int[] topgeld;
	/**
	 * Last key code; every polling loop here reads it and sets it back to 0.
	 */
	public static int KC;
	public static Graphics G;
	public static Random RNG;
	public static M T;
	/**
	 * Tile values; 64 under the cursor shows the warning sign.
	 */
	public static int[][] feld;
	public static Image eye1;
	public static Image eye2;
	public static Image okimg;

	
	/**
	 * Indexed by monat-1.
	 */
	public static String[] monatsname;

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
			KC=0;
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
			KC=0;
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
			KC=0;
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
			KC=0;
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
			KC=0;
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
		int stttt=0;
		
		if(activex<12)
		{
		stttt=stamm1;
		}
		else
		{
		stttt=stamm2;
		}
		  
		G.drawImage(Image.createImage("/Schild.png"), width/2-50, height-99-bottomlineheight, Graphics.TOP|Graphics.LEFT);	
		tools.outstr("Keep Out" , width/2-50+15, height-99+19-bottomlineheight);
		tools.outstr("Indians!!" , width/2-50+15, height-99+19+tools.getgraphicfontheight()*1-bottomlineheight);
		tools.outstr("Residents:" , width/2-50+15, height-99+19+tools.getgraphicfontheight()*2+3-bottomlineheight);
		tools.outstr(""+stttt+"" , width/2-50+15+15, height-99+19+tools.getgraphicfontheight()*3+3-bottomlineheight);		
		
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
		Lib_runtime.gc();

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
				KC=0;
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
			KC=0;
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
				KC=0;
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
		
	
}
