/*
 * Runs a turn-based skirmish on an 11×11 grid and settles its losses into the static population
 * counters. angriff_auf_stamm confirms the attack, asks for troop numbers and a level, and sets
 * out two columns of player units, three tents and two columns of defenders. It then loops: it
 * draws the board into G, pushes it to the canvas T, and waits on KC for one key. FIRE either
 * selects, moves or shoots with a player unit, and then lets one randomly chosen defender shoot or
 * advance. When the loop ends, the energy left on the board is written back to stamm1 or stamm2
 * and einwohner.
 */
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable
{
	/**
	 * Shared source for every hit roll, damage roll, level offset and defender choice in the
	 * battle.
	 */
	public static Random RNG;
	public static M T;
	public static Graphics G;
	/**
	 * Latest key code waiting to be handled; the battle loop reads it and then resets it to 0.
	 */
	public static int KC;
	/**
	 * Only IC[0] and IC[1] are used here, as the column and row counters while the cells are
	 * allocated.
	 */
	public static int[] IC;
	/**
	 * Pool of workers that must hold at least 20 to attack; battle losses are subtracted from it
	 * afterwards.
	 */
	public static int einwohner;
	public static int height;
	/**
	 * Strength of the first tribe; it scales the defenders' energy and is replaced by their
	 * leftover energy.
	 */
	public static int stamm1;
	public static int stamm2;
	public static int width;
	
/**
 * Returns -1 if the player declines, 1 if every defender is destroyed, and 0 in all other cases,
 * including too few workers or a retreat.
 */
public static int angriff_auf_stamm(int player) throws Exception{
	int schlacht_ergebney=0;
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	Image.createImage(1,1);
	
	//ausgewaehlte Einheit des Spielers
	int ein_x=0,
	ein_y=0;
	//Indianer, der am Zug ist
	int indianer_x=0,
	indianer_y=0;
	//naechster Cowboy zu diesem Indianer
	int ce_x=0,
	ce_y=0;
	// Summed energy of each side's surviving units, computed after the loop.
	int rest_verteidiger=0,
	rest_angreifer=0;
	
	//Spielfeld, Index [x][y]
	R_102[][] feld=new R_102[11][11];
	// Every cell object is created up front, so any later access to feld[x][y] with 0..10 finds a
	// cell.
	IC[0]=0;
	do
	{
		IC[1]=0;
		do
		{
			feld[IC[0]][IC[1]] = new R_102();
		}
		while(++IC[1]<=10);
	}
	while(++IC[0]<=10);
	
	Lib_runtime.gc();
	// Centres the 128-pixel board image; each cell is 11 pixels, starting 4 pixels inside the
	// image.
	int bildx=width/2-64;
	int bildy=height/2-64;
	// Defender strength comes from the tribe selected by player: 1 reads stamm1, anything else
	// reads stamm2.
	int ce_stamm;
	if(player==1)
	{
		ce_stamm=M.stamm1;
	}
	else
	{
		ce_stamm=M.stamm2;
	}
	
	// An answer of 2 from the dialog skips the battle with result -1, before the worker check
	// runs.
	if(showoptiondialog("This is Indian land. Do you really want to attack?","Yes","No")==2)
	{
		schlacht_ergebney=-1;
	}
	else if(M.einwohner>=20)
	{
		int angriffanzahl=showangriffanzahl();
		int spieler_level=showangriffeinstellungen();
		// A higher level widens the player's hit window and lowers the defenders' threshold; level
		// 2 gives reichweite 5 and spieler 11.
		int spieler_reichweite=3+spieler_level;
		int spieler=3+(10-spieler_level);
		// rotx and roty add a random 0 or 1 to these values, so level 2 gives rotx of 4 or 5 and
		// roty of 10 or 11.
		int rotx = spieler_reichweite-1+(RNG.nextInt()&Integer.MAX_VALUE)%2;
		int roty = spieler-1+(RNG.nextInt()&Integer.MAX_VALUE)%2;
		
		Lib_runtime.gc();
		
		Image indianer=Image.createImage("/Schlacht_Indianer.png");
		Image indianer_reiter=Image.createImage("/Schlacht_Indianer_Reiter.png");
		Image cowboy=Image.createImage("/Schlacht_Cowboy.png");
		Image cowboy_reiter=Image.createImage("/Schlacht_Cowboy_Reiter.png");
		Image hintergrund=Image.createImage("/SchlachtHG4.png");
		Image zelt=Image.createImage("/Schlacht_Zelt.png");
		
		// Ten units per side, and the loop ends when either count reaches 0.
		int menge_verteidiger=10;
		int menge_angreifer=10;
		boolean schlacht_ende=false;
		int v_x=5;
		int v_y=5;
		boolean angreifer_dran=false;
		
		for(int x=0;x<=10;x++)
		{
			for(int y=0;y<=10;y++)
			{
				feld[x-0][y-0].energie = 0;
				feld[x-0][y-0].zuege = 0;
				feld[x-0][y-0].typ = 0;
			}
		}
		
		int energie_angreifer;
		// Energy per unit is a tenth of the troop count, with at least 1; 47 troops give 47/2/5 =
		// 4.
		if(angriffanzahl>10)
		{
			energie_angreifer=angriffanzahl/2/5;
		}
		else
		{
			energie_angreifer=1;
		}
		//Cowboys des Spielers
		for(int k=0;k<=4;k++)
		{
			// Cell typ codes as drawn below: 0 empty, 1 and 2 defenders, 3 and 4 player units, 5
			// tent; zuege is each unit's reach in cells.
			feld[0-0][3+k-0].energie = energie_angreifer;
			feld[0-0][3+k-0].zuege = 2;
			feld[0-0][3+k-0].typ = 3;
		}
		for(int k=0;k<=4;k++)
		{
			feld[1-0][3+k-0].energie = energie_angreifer;
			feld[1-0][3+k-0].zuege = 3;
			feld[1-0][3+k-0].typ = 4;
		}
		
		int energie_verteidiger;
		// Same rule for the defenders: a tribe of 35 gives each defender energy 3.
		if(ce_stamm>10)
		{
			energie_verteidiger=ce_stamm/2/5;
		}
		else
		{
			energie_verteidiger=1;
		}
		
		//Zelte
		feld[9-0][2-0].energie = 1;
		// Tents have no reach and are never counted by either side; a unit moving onto one
		// replaces it.
		feld[9-0][2-0].zuege = 0;
		feld[9-0][2-0].typ = 5;
		
		feld[9-0][4-0].energie = 1;
		feld[9-0][4-0].zuege = 0;
		feld[9-0][4-0].typ = 5;
		
		feld[9-0][7-0].energie = 1;
		feld[9-0][7-0].zuege = 0;
		feld[9-0][7-0].typ = 5;
		
		//Indianer
		for(int k=0;k<=4;k++)
		{
			// The defender columns 7 and 8 occupy rows 3 to 7, the same rows as the player's
			// columns 0 and 1.
			feld[7-0][3+k-0].energie = energie_verteidiger;
			feld[7-0][3+k-0].zuege = 2;
			feld[7-0][3+k-0].typ = 1;
		}
		for(int k=0;k<=4;k++)
		{
			feld[8-0][3+k-0].energie = energie_verteidiger;
			feld[8-0][3+k-0].zuege = 4;
			feld[8-0][3+k-0].typ = 2;
		}
		
		while(!schlacht_ende)
		{
			G.drawImage(hintergrund,bildx,bildy,Graphics.TOP|Graphics.LEFT);
			G.setColor(0,0,0);
			G.drawRect(bildx,bildy,128,128);
			
			// Grid lines are spaced 11 pixels apart, so cell (x,y) has its top-left at
			// bildx+4+x*11+1.
			G.setColor(242,233,190);
			for(int i=0;i<=11;i++)
			{
				G.drawLine(bildx+4+i*11,bildy+4,bildx+4+i*11,bildy+124);
			}
			for(int i=0;i<=11;i++)
			{
				G.drawLine(bildx+4,bildy+4+i*11,bildx+124,bildy+4+i*11);
			}
			
			if(angreifer_dran)
			{
				G.setColor(0,0,255);
			}
			else
			{
				G.setColor(255,0,0);
			}
			// The cursor frame is blue while a unit is selected and red otherwise.
			G.drawRect(bildx+4+v_x*11+1,bildy+4+v_y*11+1,9,9);
			G.setColor(0,0,0);
			
			for(int y=0;y<=10;y++)
			{
				for(int x=0;x<=10;x++)
				{
					if(feld[x-0][y-0].typ==1)
					{
						G.drawImage(indianer,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
					}
					else
					{
						if(feld[x-0][y-0].typ==2)
						{
							G.drawImage(indianer_reiter,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
						}
						else
						{
							if(feld[x-0][y-0].typ==3)
							{
								G.drawImage(cowboy,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
							}
							else
							{
								if(feld[x-0][y-0].typ==4)
								{
									G.drawImage(cowboy_reiter,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
								}
								else
								{
									if(feld[x-0][y-0].typ==5)
									{
										G.drawImage(zelt,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
									}
								}
							}
						}
					}
				}
			}
			
			if(angreifer_dran)
			{
				G.setColor(0,0,255);
				G.drawRect(bildx+4+ein_x*11+1,bildy+4+ein_y*11+1,9,9);
				G.setColor(0,0,0);
			}
			// The whole board is drawn into G, and only then is a repaint requested and flushed.
			M canvas=T;
			canvas.repaint();
			canvas.serviceRepaints();
			
			boolean keypressed=false;
			// Polls until a key maps to a game action; a key that maps to 0 leaves keypressed
			// false and polling goes on.
			while(!keypressed)
			{
				int key=KC;
				KC=0;
				int gameAction = key != 0 ? T.getGameAction(key) : 0;
				
				if(gameAction != 0)
				{
					keypressed=true;
					// 8 is the MIDP FIRE action; 1, 6, 2 and 5 below are UP, DOWN, LEFT and RIGHT.
					if(gameAction==8)
					{
						//true, sobald der Spieler gezogen oder geschossen hat
						boolean gezogen=false;
						// Retreat is offered only while a unit is selected and the cursor is on
						// cell (0,0).
						if((v_x==0&v_y==0&angreifer_dran)&&showoptiondialog("Do you really want to retire?","Yes","No")==1)
						{
							schlacht_ende=true;
						}
						// Pressing FIRE on the selected unit deselects it; pressing it on any
						// player unit selects that unit and shows its energy.
						if(v_x == ein_x & v_y == ein_y & angreifer_dran)
						{
							angreifer_dran=false;
						}
						else
						{
							if(feld[v_x-0][v_y-0].typ==3|feld[v_x-0][v_y-0].typ==4)
							{
								int energie=feld[v_x-0][v_y-0].energie;
								schlachtmessage(v_x,v_y,300,"Energy:",""+energie);
								angreifer_dran=true;
								ein_x=v_x;
								ein_y=v_y;
							}
						}
						//auf ein leeres Feld oder ein Zelt ziehen
						if((feld[v_x-0][v_y-0].typ==0|feld[v_x-0][v_y-0].typ==5)&angreifer_dran)
						{
							// The selected unit's data is copied to the target cell and its old
							// cell cleared, which keeps one cell per unit.
							angreifer_dran=false;
							feld[v_x-0][v_y-0].energie = feld[ein_x-0][ein_y-0].energie;
							feld[v_x-0][v_y-0].zuege = feld[ein_x-0][ein_y-0].zuege;
							feld[v_x-0][v_y-0].typ = feld[ein_x-0][ein_y-0].typ;
							feld[ein_x-0][ein_y-0].energie = 0;
							feld[ein_x-0][ein_y-0].zuege = 0;
							feld[ein_x-0][ein_y-0].typ = 0;
							gezogen=true;
							
							// The board is redrawn at once so the move shows before the defenders'
							// reply runs.
							G.drawImage(hintergrund,bildx,bildy,Graphics.TOP|Graphics.LEFT);
							G.setColor(0,0,0);
							G.drawRect(bildx,bildy,128,128);
							
							G.setColor(242,233,190);
							for(int i=0;i<=11;i++)
							{
								G.drawLine(bildx+4+i*11,bildy+4,bildx+4+i*11,bildy+124);
							}
							for(int i=0;i<=11;i++)
							{
								G.drawLine(bildx+4,bildy+4+i*11,bildx+124,bildy+4+i*11);
							}
							if(angreifer_dran)
							{
								G.setColor(0,0,255);
							}
							else
							{
								G.setColor(255,0,0);
							}
							G.drawRect(bildx+4+v_x*11+1,bildy+4+v_y*11+1,9,9);
							G.setColor(0,0,0);
							
							for(int y=0;y<=10;y++)
							{
								for(int x=0;x<=10;x++)
								{
									if(feld[x-0][y-0].typ==1)
									{
										G.drawImage(indianer,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
									}
									else
									{
										if(feld[x-0][y-0].typ==2)
										{
											G.drawImage(indianer_reiter,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
										}
										else
										{
											if(feld[x-0][y-0].typ==3)
											{
												G.drawImage(cowboy,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
											}
											else
											{
												if(feld[x-0][y-0].typ==4)
												{
													G.drawImage(cowboy_reiter,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
												}
												else
												{
													if(feld[x-0][y-0].typ==5)
													{
														G.drawImage(zelt,bildx+4+x*11+1,bildy+4+y*11+1,Graphics.TOP|Graphics.LEFT);
													}
												}
											}
										}
									}
								}
							}
							
							if(angreifer_dran)
							{
								G.setColor(0,0,255);
								G.drawRect(bildx+4+ein_x*11+1,bildy+4+ein_y*11+1,9,9);
								G.setColor(0,0,0);
							}
							M canvas1=T;
							canvas1.repaint();
							canvas1.serviceRepaints();
						}
						//auf einen Indianer schiessen
						if((feld[v_x-0][v_y-0].typ==1|feld[v_x-0][v_y-0].typ==2)&angreifer_dran)
						{
							if(!angreifer_dran)
							{
								gezogen=false;
							}
							else
							{
								schuss(ein_x,ein_y,v_x,v_y,1);
								// The player hits only if both rolls pass. At level 2 with roty
								// 10, that is 5/13 for range and 13/24 for the second roll.
								if(((RNG.nextInt()&Integer.MAX_VALUE)%13)<spieler_reichweite)
								{
									if(((RNG.nextInt()&Integer.MAX_VALUE)%24)>roty)
									{
										int energie = feld[ein_x-0][ein_y-0].energie;
										// Damage is 1 to the shooter's energy, so a unit of energy
										// 4 deals 1–4.
										int schaden=1+(RNG.nextInt()&Integer.MAX_VALUE)%energie;
										int energie1 = feld[v_x-0][v_y-0].energie;
										schlachtmessage(v_x,v_y,700,"Hit!","Rest:"+energie1+" -"+schaden);
										feld[v_x-0][v_y-0].energie = feld[v_x-0][v_y-0].energie-schaden;
										if(feld[v_x-0][v_y-0].energie<1)
										{
											feld[v_x-0][v_y-0].energie = 0;
											feld[v_x-0][v_y-0].zuege = 0;
											feld[v_x-0][v_y-0].typ = 0;
											// A destroyed defender empties its cell and lowers
											// menge_verteidiger, which must keep matching the
											// defenders on the board for the pick below.
											if(--menge_verteidiger==0)
											{
												schlacht_ende=true;
											}
											angreifer_dran=false;
										}
										if(feld[v_x-0][v_y-0].energie>0)
										{
										}
									}
									else
									{
										schlachtmessage(v_x,v_y,700,"You have","missed him.");
									}
								}
								else
								{
									schlachtmessage(v_x,v_y,700,"You have","missed him.");
								}
								gezogen=true;
							}
						}
						
						//Zug der Indianer
						if(menge_verteidiger>0&gezogen)
						{
							// wahl is 1..menge_verteidiger, and the scan counts defenders column
							// by column; with wahl 3 it takes the third defender found.
							int wahl=(RNG.nextInt()&Integer.MAX_VALUE)%menge_verteidiger+1;
							int zaehler=0;
							for(int x=0;x<=10;x++)
							{
								for(int y=0;y<=10;y++)
								{
									if((feld[x-0][y-0].typ==1|feld[x-0][y-0].typ==2)&&++zaehler==wahl)
									{
										indianer_x=x;
										indianer_y=y;
									}
								}
							}
							
							//naechsten Cowboy suchen
							int kleinster=2000;
							for(int x=0;x<=10;x++)
							{
								for(int y=0;y<=10;y++)
								{
									if(feld[x-0][y-0].typ==3|feld[x-0][y-0].typ==4)
									{
										int dx=indianer_x-x;
										int dy=indianer_y-y;
										if(dx<0)
										{
											dx*=-1;
										}
										if(dy<0)
										{
											dy*=-1;
										}
										// Squared distance picks the nearest player unit; 2000 is
										// above the largest possible value, 10²+10² = 200.
										int abstand=dx*dx+dy*dy;
										if(abstand<kleinster)
										{
											kleinster=abstand;
											ce_x=x;
											ce_y=y;
										}
									}
								}
							}
							
							int zuege = feld[indianer_x-0][indianer_y-0].zuege;
							
							// Shoots if the target lies in the square of side 2*zuege+1 around the
							// defender; otherwise it moves.
							if(ce_x>=indianer_x-zuege&ce_x<=indianer_x+zuege&ce_y>=indianer_y-zuege&ce_y<=indianer_y+zuege)
							{
								schuss(indianer_x,indianer_y,ce_x,ce_y,2);
								// The defender's chance mirrors the player's, using rotx and
								// spieler, so higher levels make its hits rarer.
								if(((RNG.nextInt()&Integer.MAX_VALUE)%13)<rotx)
								{
									if(((RNG.nextInt()&Integer.MAX_VALUE)%24)>spieler)
									{
										int energie = feld[indianer_x-0][indianer_y-0].energie;
										int schaden=1+(RNG.nextInt()&Integer.MAX_VALUE)%energie;
										int energie1 = feld[ce_x-0][ce_y-0].energie;
										schlachtmessage(v_x,v_y,700,"Hit!","Rest:"+energie1+" -"+schaden);
										feld[ce_x-0][ce_y-0].energie = feld[ce_x-0][ce_y-0].energie-schaden;
										if(feld[ce_x-0][ce_y-0].energie<1)
										{
											feld[ce_x-0][ce_y-0].energie = 0;
											feld[ce_x-0][ce_y-0].zuege = 0;
											feld[ce_x-0][ce_y-0].typ = 0;
											menge_angreifer--;
											angreifer_dran=false;
											if(menge_angreifer==0)
											{
												schlacht_ende=true;
											}
										}
										if(feld[v_x-0][v_y-0].energie>0)
										{
										}
									}
									else
									{
										schlachtmessage(v_x,v_y,700,"You have","missed him.");
									}
								}
								else
								{
									schlachtmessage(v_x,v_y,700,"You have","missed him.");
								}
							}
							else
							{
								//auf den Cowboy zu ziehen
								int ziel_x;
								// Each axis steps up to zuege toward the target without passing
								// it. A defender at (7,5) with zuege 2 and target (1,4) aims for
								// (5,4).
								if(ce_x<indianer_x)
								{
									ziel_x=indianer_x-zuege;
									if(ziel_x<ce_x)
									{
										ziel_x=ce_x;
									}
								}
								else
								{
									ziel_x=indianer_x+zuege;
									if(ziel_x>ce_x)
									{
										ziel_x=ce_x;
									}
								}
								
								int ziel_y;
								if(ce_y<indianer_y)
								{
									ziel_y=indianer_y-zuege;
									if(ziel_y<ce_y)
									{
										ziel_y=ce_y;
									}
								}
								else
								{
									ziel_y=indianer_y+zuege;
									if(ziel_y>ce_y)
									{
										ziel_y=ce_y;
									}
								}
								
								// The defender moves only if the target cell is empty; otherwise
								// it stays put this turn.
								if(feld[ziel_x-0][ziel_y-0].typ==0)
								{
									feld[ziel_x-0][ziel_y-0].energie = feld[indianer_x-0][indianer_y-0].energie;
									feld[ziel_x-0][ziel_y-0].zuege = feld[indianer_x-0][indianer_y-0].zuege;
									feld[ziel_x-0][ziel_y-0].typ = feld[indianer_x-0][indianer_y-0].typ;
									feld[indianer_x-0][indianer_y-0].energie = 0;
									feld[indianer_x-0][indianer_y-0].zuege = 0;
									feld[indianer_x-0][indianer_y-0].typ = 0;
								}
							}
						}
					}
					if(gameAction==1)
					{
						v_y--;
					}
					if(gameAction==6)
					{
						v_y++;
					}
					if(gameAction==2)
					{
						v_x--;
					}
					if(gameAction==5)
					{
						v_x++;
					}
					// With nothing selected, the cursor is held to the board. With a unit
					// selected, it is first held within that unit's zuege square and then to the
					// board.
					if(!angreifer_dran)
					{
						if(v_x < 0)
						{
							v_x=0;
						}
						if(v_x>10)
						{
							v_x=10;
						}
						if(v_y < 0)
						{
							v_y=0;
						}
						if(v_y>10)
						{
							v_y=10;
						}
					}
					else
					{
						//Cursor bleibt in Reichweite der ausgewaehlten Einheit
						if(v_x<ein_x-feld[ein_x-0][ein_y-0].zuege)
						{
							v_x=ein_x-feld[ein_x-0][ein_y-0].zuege;
						}
						if(v_x>ein_x+feld[ein_x-0][ein_y-0].zuege)
						{
							v_x=ein_x+feld[ein_x-0][ein_y-0].zuege;
						}
						if(v_y<ein_y-feld[ein_x-0][ein_y-0].zuege)
						{
							v_y=ein_y-feld[ein_x-0][ein_y-0].zuege;
						}
						if(v_y>ein_y+feld[ein_x-0][ein_y-0].zuege)
						{
							v_y=ein_y+feld[ein_x-0][ein_y-0].zuege;
						}
						if(v_x < 0)
						{
							v_x=0;
						}
						if(v_x>10)
						{
							v_x=10;
						}
						if(v_y < 0)
						{
							v_y=0;
						}
						if(v_y>10)
						{
							v_y=10;
						}
					}
				}
			}
		}
		
		//Restenergie beider Seiten
		for(int x=0;x<=10;x++)
		{
			// Only units still on the board count toward the leftover energy; tents are ignored.
			for(int y=0;y<=10;y++)
			{
				if(feld[x-0][y-0].typ==3|feld[x-0][y-0].typ==4)
				{
					rest_angreifer+=feld[x-0][y-0].energie;
				}
				if(feld[x-0][y-0].typ==1|feld[x-0][y-0].typ==2)
				{
					rest_verteidiger+=feld[x-0][y-0].energie;
				}
			}
		}
		
		// The defenders' leftover energy becomes the tribe's new strength.
		if(player==1)
		{
			M.stamm1=rest_verteidiger;
		}
		else
		{
			M.stamm2=rest_verteidiger;
		}
		// Workers lose the troops sent minus the energy that survived; 47 sent with 12 left costs
		// 35.
		M.einwohner-=angriffanzahl-rest_angreifer;
		
		// Only a wiped-out defence counts as a win; a retreat or a lost army gives 0.
		if(menge_verteidiger==0)
		{
			schlacht_ergebney=1;
		}
		
		if(menge_verteidiger>0)
		{
			schlacht_ergebney=0;
		}
	}
	else
	{
		showinfowindow("You need a minimum of 20 workers to attack.");
	}
	return schlacht_ergebney;
}
}
