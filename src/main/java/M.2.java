/*
 * Draws the start menu and stores and restores the high-score table and numbered game slots, using
 * the static fields below as the game's shared state. Persistence writes each value as one string
 * record in a fixed order. Loading reads records back by position, starting at 1, so savegame and
 * loadgame (and savehighscore and loadhighscore) must keep exactly the same order and count. Both
 * slot routines draw a progress gauge of 47 steps while they work. fillfeld and fillfeldinfos
 * parse the colon-separated row records that loadgame reads.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

// Main game canvas: start screen, high score table, and saving and loading of game slots.
//MAIN
public class M extends GameCanvas implements Runnable {
  /**
   * Canvas instance that the static drawing code uses to repaint; G is the Graphics it draws on.
   * Both must be set before any drawing or saving method runs.
   */
  public static M T;
  public static Graphics G;
   
  // Variables:


  public static int width, height;
  
  /**
   * Menu images; drawstartscreen draws one of them for the selected option.
   */
  public static Image mstart, mladen, mhilfe, mbeenden;
  
 
 
 
  
  /**
   * Redraws the whole menu on G and flushes it, for opt 1 to 4. Any other opt leaves the menu area
   * showing only the title.
   */
  public static void drawstartscreen(int opt) throws Exception {
    //back
    G.setColor(255, 255, 255); G.fillRect(0, 0, M.width, M.height);
    // The frame is 143 by 189 pixels, placed around the screen centre. For example, a width of 176
    // gives a left edge of 16.
    G.setColor(160, 119, 63); G.fillRect(M.width/2-72, M.height/2-95, 137+5+1, 183+5+1);
    G.setColor(0, 0, 0); G.drawRect(M.width/2-72, M.height/2-95, 137+5+1, 183+5+1);
    // The title image is loaded from the resource again on every call.
    G.drawImage(Image.createImage("/TitleTrial.png"), M.width/2-61-5, M.height/2-89, G.TOP|G.LEFT);
       
    // All four option images go to the same spot, so only the selected one is shown.
    if(opt==1) G.drawImage(mstart, M.width/2-17-37, M.height/2-85+95, G.TOP|G.LEFT);
    if(opt==2) G.drawImage(mhilfe, M.width/2-17-37, M.height/2-85+95, G.TOP|G.LEFT);
    if(opt==3) G.drawImage(mladen, M.width/2-17-37, M.height/2-85+95, G.TOP|G.LEFT);
    if(opt==4) G.drawImage(mbeenden, M.width/2-17-37, M.height/2-85+95, G.TOP|G.LEFT);
 
    // serviceRepaints blocks until the repaint is done, so the menu is on screen before the method
    // returns.
    T.repaint(); T.serviceRepaints();

  }
 public static int tilew, tileh;

 
 
 
 public static int jahr, monat, konto, runde, schwierigkeitsgrad,
   tagesgoldpreis, zufriedenheit, produktivitaet, todesfaelle, zuwachs, kreditrunde, kreditschonbekommen,
   umsatz, umsatzgesamt, goldgefoerdert, goldgefoerdertgesamt, spieldauer, stamm1, stamm2;
 public static int indianer1leben, indianer2leben;
 public static String datum; 

 public static int px, py;
 public static int activex, activey, einwohner, gehalt;
  
 /**
  * Grid indexed [x][y], 22 by 22 in the save format; feldinfos has the same shape and its elements
  * must already exist before loading.
  */
 public static int feld[][];
 public static R_101 feldinfos[][];
 /**
  * topgeld and topname are parallel three-entry tables and must be allocated before loadhighscore.
  */
 public static int topgeld[];
 public static String topname[];

  /**
   * Five mine positions; minesx[i] pairs with minesy[i].
   */
  public static int minesx[];
  public static int minesy[];

  /**
   * Reads records 1 to 3 as names and 4 to 6 as amounts, matching the order savehighscore writes.
   */
  public static void loadhighscore() throws Exception {
    RecordStore recordstore_high = RS.j("Highscore");
    
    // If RS.j on the store returns zero, the store is treated as empty and the built-in table
    // below is used.
    if(RS.j(recordstore_high)>0) {
      topname[1-1]=RS.j(recordstore_high, 1);
      topname[2-1]=RS.j(recordstore_high, 2);
      topname[3-1]=RS.j(recordstore_high, 3);
      topgeld[1-1]=S.parseInt(RS.j(recordstore_high, 4));
      topgeld[2-1]=S.parseInt(RS.j(recordstore_high, 5));
      topgeld[3-1]=S.parseInt(RS.j(recordstore_high, 6));
    }
    else {
      topname[1-1]="Bert";
      topname[2-1]="Ralf";
      topname[3-1]="Tina";
      topgeld[1-1]=1000;
      topgeld[2-1]=5000;
      topgeld[3-1]=10000;
    }
    RS.L(recordstore_high);
    
  }
  //------------------------------------------------
  
  public static void savehighscore() throws Exception {
    // The same RS.L call on the store name comes before opening, as in savegame; the six records
    // follow in the order loadhighscore expects.
    RS.L("Highscore");
    RecordStore recordstore_high = RS.j("Highscore");
    RS.L(recordstore_high, topname[1-1]);
    RS.L(recordstore_high, topname[2-1]);
    RS.L(recordstore_high, topname[3-1]);
    RS.L(recordstore_high, ""+topgeld[1-1]);
    RS.L(recordstore_high, ""+topgeld[2-1]);
    RS.L(recordstore_high, ""+topgeld[3-1]);
    RS.L(recordstore_high);
  }
  
  /**
   * Writes 81 records in total: 22 field rows, 22 info rows, 5 plus 5 mine coordinates, then 27
   * single values.
   */
  public static void savegame(int gameslot) throws Exception {
    String zeile;
    RS.L("Slot"+gameslot);
    RecordStore recordstore = RS.j("Slot"+gameslot);
    
    // Centres the 76-pixel gauge horizontally. The gauge advances 1 to 22 for field rows, 23 to 44
    // for info rows, then 45, 46 and 47.
    int drawonx=(M.width-76)/2;
    
    //loadscreen:
    M.G.setColor(255, 255, 255); M.G.fillRect(drawonx, M.height-20+1, 76+1, 8);
    M.G.setColor(0, 0, 0); M.T.repaint(); M.T.serviceRepaints();
    tools.drawgauge(drawonx, M.height-20, 76, 8, 1, 47);
    //--------------
    
    //spielfeld:
    for(int ii=1; 22>=ii; ii++) {
      // Each record is one y row, with x running 1 to 22. For example, values 3, 0 and 12 become
      // "3:0:12:…", one colon after every cell.
      zeile=new String("");
      for(int jj=1; 22>=jj; jj++) {
        zeile=zeile+feld[jj-1][ii-1];
        zeile=zeile+':';
      }
      RS.L(recordstore, zeile);
      tools.drawgauge(drawonx, M.height-20, 76, 8, ii, 47);
    }
    
    // each cell is stored as "bautage,aura:"
    for(int ii=1; 22>=ii; ii++) {
      zeile=new String("");
      for(int jj=1; 22>=jj; jj++) {
        // A cell becomes "bautage,aura:", for example "4,2:", which fillfeldinfos splits at the
        // comma.
        zeile=zeile+feldinfos[jj-1][ii-1].bautage;
        zeile=zeile+',';
        zeile=zeile+feldinfos[jj-1][ii-1].aura;
        
        zeile=zeile+':';
      }
      RS.L(recordstore, zeile);
      tools.drawgauge(drawonx, M.height-20, 76, 8, 22+ii, 47);
    }
    
    //minen:
    // minesx int[5]
    for(int ii=1; 5>=ii; ii++) {
      RS.L(recordstore, ""+minesx[ii-1]);
    }
    tools.drawgauge(drawonx, M.height-20, 76, 8, 45, 47);
    
    // miney int[5]
    for(int ii=1; 5>=ii; ii++) {
      RS.L(recordstore, ""+minesy[ii-1]);
    }
    tools.drawgauge(drawonx, M.height-20, 76, 8, 45+1, 47);
    
    //restliche einzelvariablen
    RS.L(recordstore, ""+activex);
    RS.L(recordstore, ""+activey);
    RS.L(recordstore, ""+einwohner);
    RS.L(recordstore, ""+gehalt);
    RS.L(recordstore, ""+monat);
    RS.L(recordstore, ""+jahr);
    RS.L(recordstore, ""+datum);
    RS.L(recordstore, ""+konto);
    RS.L(recordstore, ""+tagesgoldpreis);
    RS.L(recordstore, ""+runde);
    RS.L(recordstore, ""+zufriedenheit);
    RS.L(recordstore, ""+produktivitaet);
    RS.L(recordstore, ""+todesfaelle);
    RS.L(recordstore, ""+zuwachs);
    // tagesgoldpreis is written a second time here. loadgame reads it twice at the matching
    // positions, so the later records stay aligned.
    RS.L(recordstore, ""+tagesgoldpreis);
    
    // Flags are stored as marker text. On loading, only the exact marker gives -1 and anything
    // else gives 0, so any nonzero flag comes back as -1.
    if(kreditschonbekommen!=0)
      RS.L(recordstore, ""+"Kreditbekommen");
    else
      RS.L(recordstore, ""+"KreditNICHTbekommen");
    
    RS.L(recordstore, ""+M.kreditrunde);
    RS.L(recordstore, ""+M.goldgefoerdert);
    RS.L(recordstore, ""+M.umsatz);
    RS.L(recordstore, ""+M.umsatzgesamt);
    RS.L(recordstore, ""+M.goldgefoerdertgesamt);
    RS.L(recordstore, ""+M.spieldauer);
    RS.L(recordstore, ""+M.stamm1);
    RS.L(recordstore, ""+M.stamm2);
    
    if(indianer1leben!=0)
      RS.L(recordstore, ""+"Indianer1Leben");
    else
      RS.L(recordstore, ""+"Indianer1LebenNICHT");
    
    if(indianer2leben!=0)
      RS.L(recordstore, ""+"Indianer2Leben");
    else
      RS.L(recordstore, ""+"Indianer2LebenNICHT");
    
    RS.L(recordstore, ""+M.schwierigkeitsgrad);
    
    tools.drawgauge(drawonx, M.height-20, 76, 8, 47, 47);
    
    RS.L(recordstore);
  }
  
  /**
   * Parses one row record into feld column by column for row jj. A value is committed only when
   * its colon is reached, so trailing text without a colon is dropped.
   */
  public static void fillfeld(int jj, String zeile) throws Exception {
    String wert=new String("");
    String zeichen;
    int ii=1;
    
    for(int kk=0; zeile.length()-1>=kk; kk++) {
      zeichen=new String(String.valueOf((char)S.gc(zeile, kk)));
      
      if(zeichen.compareTo(String.valueOf(':'))==0) {
        
        // Only the first 22 values are stored. Extra colon-terminated values are parsed but
        // ignored, since wert is not cleared for them.
        if(ii<23) {
          feld [ii-1][jj-1] = S.parseInt(wert);
          wert="";
          ii++;
        }
      } else {
        wert=wert+zeichen;
      }
    }
  }
  
  /**
   * Same scan as fillfeld, but each colon-terminated value is split at its first comma into
   * bautage and aura. A value without a comma makes indexOf return -1, so substring fails.
   */
  public static void fillfeldinfos(int jj, String zeile) throws Exception {
    String wert=new String("");
    String zeichen;
    int ii=1;
    
    for(int kk=0; zeile.length()-1>=kk; kk++) {
      zeichen=new String(String.valueOf((char)S.gc(zeile, kk)));
      
      if(zeichen.compareTo(String.valueOf(':'))==0) {
        
        if(ii<23) {

          feldinfos [ii-1][jj-1].bautage = S.parseInt(wert.substring(0, wert.indexOf(String.valueOf(','))));
          feldinfos [ii-1][jj-1].aura = S.parseInt(wert.substring(wert.indexOf(String.valueOf(','))+1));
          wert="";
          ii++;

        }
      } else  {
        wert=wert+zeichen;
      }
    }
  }
  
  /**
   * Reads the records in the same order savegame wrote them, advancing tmpi by one per record. If
   * the slot holds no records, nothing is changed beyond the gauge drawing.
   */
  public static void loadgame(int gameslot) throws Exception {
    int tmpi;
    String xx;
    RecordStore recordstore = RS.j("Slot"+gameslot);
    
    int drawonx=(M.width-76)/2;
    
    //loadscreen:
    M.G.setColor(255, 255, 255); M.G.fillRect(drawonx, M.height-20+1, 76+1, 8);
    M.G.setColor(0, 0, 0); M.T.repaint(); M.T.serviceRepaints();
    tools.drawgauge(drawonx, M.height-20, 76, 8, 1, 47);
    //--------------
    
    if(RS.j(recordstore)>0) { //ob game schon gespeichert ist
      // tmpi is the next record position. It reaches 45 after the two 22-row blocks and 55 after
      // the mine coordinates.
      tmpi=1;
      for(int ii=1; 22>=ii; ii++) {
        xx=RS.j(recordstore, tmpi);
        fillfeld(ii, new String(xx));
        tmpi++;
        tools.drawgauge(drawonx, M.height-20, 76, 8, ii, 47);
      }
      
      for(int ii=1; 22>=ii; ii++) {
        xx=RS.j(recordstore, tmpi);
        fillfeldinfos(ii, new String(xx));
        tmpi++;
        tools.drawgauge(drawonx, M.height-20, 76, 8, 22+ii, 47);
      }
      
      //minen:
      // minesx int[5]
      for(int ii=1; 5>=ii; ii++) {
        minesx[ii-1] = S.parseInt(RS.j(recordstore, tmpi));
        tmpi++;
      }
      tools.drawgauge(drawonx, M.height-20, 76, 8, 45, 47);
      
      // miney int[5]
      for(int ii=1; 5>=ii; ii++) {
        minesy[ii-1] = S.parseInt(RS.j(recordstore, tmpi));
        tmpi++;
      }
      tools.drawgauge(drawonx, M.height-20, 76, 8, 45+1, 47);
      
      //restliche einzelvariablen
      activex = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      activey = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      einwohner = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      gehalt = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      monat = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      jahr = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      datum = new String(RS.j(recordstore, tmpi)); tmpi++;
      konto = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      tagesgoldpreis = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      runde = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      zufriedenheit = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      produktivitaet = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      todesfaelle = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      zuwachs = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      // This second read consumes the duplicate record, so the credit marker lands at the right
      // position.
      tagesgoldpreis = S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      
      
      
      
      // The credit marker is the 71st record. Any text other than the exact marker gives 0.
      String zeile4=new String(RS.j(recordstore, tmpi)); tmpi++;
      //kreditschonbekommen
      if(zeile4.compareTo("Kreditbekommen")==0)
        kreditschonbekommen=-1;
      else
        kreditschonbekommen=0;
      
      kreditrunde=S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      goldgefoerdert=S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      umsatz=S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      umsatzgesamt=S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      goldgefoerdertgesamt=S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      spieldauer=S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      stamm1=S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      stamm2=S.parseInt(RS.j(recordstore, tmpi)); tmpi++;
      
      
      
      //indianer1leben
      zeile4=RS.j(recordstore, tmpi);
      
      if(new String(zeile4).compareTo("Indianer1Leben")==0)
        indianer1leben=-1;
      else indianer1leben=0;
      
      // tmpi is not advanced after the second flag below, which is why the last read uses tmpi+1.
      tmpi++; 
      
      //indianer2leben
      zeile4=RS.j(recordstore, tmpi);

      if(new String(zeile4).compareTo("Indianer2Leben")==0)
        indianer2leben=-1;
      else indianer2leben=0;
      
      // The difficulty is the 81st and last record.
      schwierigkeitsgrad=S.parseInt(RS.j(recordstore, tmpi+1));

      tools.drawgauge(drawonx, M.height-20, 76, 8, 47, 47);
      // Places the view so column 11 sits in its middle and the bottom row 22 is its last visible
      // row. For example, tilew 8 gives px 7, and tileh 10 gives py 12.
      px = 11 - M.tilew/2;
      py = 21 - M.tileh + 1;
      // The selection is reset to column 11, row 21, replacing the activex and activey values just
      // loaded.
      activex=10+1;
      activey=21;
    }
    // Called on the store whether or not any records were found.
    RS.L(recordstore);
  }
  
}
