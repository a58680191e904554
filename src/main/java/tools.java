/*
 * Draws text with a bitmap font, and a progress gauge, onto the shared graphics M.G, then repaints
 * through M.T. fontinit must run first: it cuts a font image into glyphs stored in fnt, indexed by
 * character code minus 32, and records the cell size. outstr draws one line of text. outlongstr
 * wraps text at spaces, while outlongstr2 wraps per character and stops below the box.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class tools {
 /**
  * Slot i holds the glyph for character 32+i; until fontinit runs, each slot holds a 1x1 image.
  */
 public static Image[] fnt;
 public static int fontheight;
 public static int fontwidth;

 static {
   fnt = new Image[96];
   // The counter lives in the static M.IC[0], so its value is left at 96 for any other code
   // reading that slot.
   for (M.IC[0]=0; M.IC[0] <= 95;) {
     tools.fnt[M.IC[0]] = Image.createImage(1, 1);
     M.IC[0]++;
   }
   tools.fontheight = 0;
   tools.fontwidth = 0;
 }

 public static void drawgauge(int x0, int y, int wid,
                              int hei, int filled, int max) throws Exception {
   M.G.setColor(0, 0, 0);
   M.G.drawRect(x0, y, wid+1, hei);
   M.G.setColor(0, 0, 254);
   // filled*wid/max is integer division and throws if max is zero.
   M.G.fillRect(x0+2, y+2, filled*wid/max, hei-3);
   M.T.repaint();
   M.T.serviceRepaints();
 }

 public static int getgraphicfontheight() throws Exception {
   return tools.fontheight;
 }

 public static int getgraphicfontwidth() throws Exception {
   return tools.fontwidth;
 }

 public static void fontinit(String fontfile, int font_width,
                             int font_height) throws Exception {
   Image font_image = Image.createImage("/" + fontfile);
   // the font image holds 6 rows of 16 glyphs each
   for (int h = 0; 5 >= h; h++) {
     for (int w = 0; 15 >= w; w++) {
       // Example: row 2, column 3 gives index 35, the glyph for character 67 ('C').
       int index = h*16+w+32-32;
       tools.fnt[index] = S.ausschnitt(font_image, w*font_width, h*font_height,
                              font_width, font_height);
     }
   }
   tools.fontwidth = font_width;
   tools.fontheight = font_height;
 }

 public static void outstr(String text, int x0, int y0) throws Exception {
   int w = 0;

   for (w=0; text.length()-1 >= w; w++) {
     int C = S.zeichen(text, w);
     // Codes above 255 are shifted down by 848 before the glyph lookup, so 1040 becomes 192.
     if (255 < C)
       C -= 848;
     // Every glyph advances by the width of slot 0.
     M.G.drawImage(tools.fnt[C-32],
                   x0+w*tools.fnt[32-32].getWidth(), y0, Graphics.TOP|Graphics.LEFT);
   }
 }

 public static void outlongstr(String text, int x, int y, int width, int height) throws Exception {
   String[] words = new String[25];
   M.IC[0] = 0;
   do {
     words[M.IC[0]] = new String();
     M.IC[0]++;
   } while (M.IC[0] <= 24);
   String string = new String("");
   int i = 1;
   // The trailing space ensures the last word is also ended and stored by the split loop.
   String text2 = new String(text + ((char) 32)); //Databuffer
   // split text2 into words at spaces
   for (int stelle = 0; text2.length() >= stelle; stelle++) {
     if (S.zeichen(text2, stelle) == 32) {
       words[i-1] = string;
       string = new String("");
       i++;
     } else {
       string += (char) S.zeichen(text2, stelle); //fügt das Zeichen zum string hinzu
     }
   }
   string = new String("");
   int j = 0;
   // collect words into lines that fit into width
   for (int k = 1; i >= k; k++) {
     String fword = string + " " + words[k-1];
     // The test counts the joining space, so "ab" plus "cde" at fontwidth 8 takes 48 pixels and
     // fits only if width exceeds 48.
     if (fword.length() * tools.fontwidth < width) {
       if (string.compareTo("") == 0)
         string = new String(words[k-1]);
       else
         string += " " + words[k-1];
     } else {
       tools.outstr(string, x, y+j*tools.fontheight+2);
       j++;
       string = new String(words[k-1]);
     }
   }
   // Draws the last line still held in string after the loop.
   tools.outstr(string, x, y+j*tools.fontheight+2);
 }

 public static void outlongstr2(String text, int x, int y, int width, int height) throws Exception {
   int i = 0;
   int xpos = 0;
   int linex0 = x+width;
   int liney0 = y+height;
   int liney = y;
   int index = 0;
   for (int current = 0; text.length()-1 >= current; current++) {
     index = S.zeichen(text, current); //Holt aktuelles Zeichen
     if (255 < index)
       index -= 848;
     xpos = x+i*tools.fnt[32-32].getWidth();
     // A glyph starting within 4 pixels of the right edge moves to the next line, and the column
     // count restarts at zero.
     if (xpos > (linex0-4)) {
       liney += tools.fnt[32-32].getHeight();
       xpos = x;
       i = 0;
     }
     // Drawing ends once a new line would start below y+height.
     if (liney > liney0)
     {
       break;
     }
     M.G.drawImage(tools.fnt[index-32], xpos, liney, Graphics.TOP|Graphics.LEFT);
     i++;
   }
 }
}
