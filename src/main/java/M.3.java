/*
 * Draws two rows of the tile map onto the shared Graphics G, at screen tile rows tileh-1 and
 * tileh, for the view origin vx,vy. Each cell's picture comes from its feld value. When the
 * matching feldinfos entry has nonzero bautage, the tiles2 set is used instead of the normal set.
 * Cells holding 13 can also show aura markers. After the tiles, the active cell gets a cursor
 * frame whose style depends on cursormodus. G, the images, the sizes and both arrays are static
 * and must be set before drawscreenzug is called.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable
{
	public static Image tiles;
	public static Image tiles2;
	public static Image indianer;
	public static Image t0,t1,t2,t3,t4,t5,t6,t7,t8,t9,t10,t11,t12,t13;
	/**
	 * activex and activey sit one above the feld indices of the cursor cell, because cells are
	 * read at x+vx-1 but compared at x+vx.
	 */
	public static int cursormodus,activex,activey,tilew,tileh,startx,starty,aurasymbole;
	public static Image sym1,sym2,sym3;
	public static Graphics G;
	/**
	 * Indexed [column][row] in the same shape as feld; bautage selects the tile set and aura feeds
	 * the markers.
	 */
	public static R_101[][] feldinfos;
	public static int[][] feld;
	/**
	 * vx and vy must be at least 1, and tilew+1 columns and 2 rows from that origin must lie
	 * inside feld, or the array read throws.
	 */
	public static void drawscreenzug(int vx,int vy) throws Exception
	{
		int qx,qy,zw,zw2,zw3;
		qx=0; qy=0; zw=0; zw2=0; zw3=0;
		Image zw_image=Image.createImage(1,1);
		// Columns run from 0 to tilew inclusive, so each row has tilew+1 cells of 40 pixels;
		// anchor 20 is Graphics.TOP|LEFT.
		for (int x=0;tilew>=x;x++)
		for (int y=0;1>=y;y++)
		{
			if (feldinfos[x+vx-1][y+vy-1].bautage==0)
			{
				if (feld[x+vx-1][y+vy-1]>13 & feld[x+vx-1][y+vy-1]<60)
				{
					// Values 14 to 59 pass the tiles strip with vertical offset value*40, so 20
					// gives 800.
					zw_image=S.ii(tiles,0,(feld[x+vx-1][y+vy-1]*40),40,40);
					G.drawImage(zw_image,startx+(x*40),starty+((tileh+y-1)*40),20);
				}
				else
				{
					// Values 0 to 13 use the preloaded t images, and 60 to 64 take offsets 0 to
					// 160 of the indianer strip; any other value draws nothing.
					if (feld[x+vx-1][y+vy-1]==0) G.drawImage(t0,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==1) G.drawImage(t1,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==2) G.drawImage(t2,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==3) G.drawImage(t3,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==4) G.drawImage(t4,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==5) G.drawImage(t5,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==6) G.drawImage(t6,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==7) G.drawImage(t7,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==8) G.drawImage(t8,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==9) G.drawImage(t9,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==10) G.drawImage(t10,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==11) G.drawImage(t11,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==12) G.drawImage(t12,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==13) G.drawImage(t13,startx+(x*40),starty+((tileh-1+y)*40),20);if (feld[x+vx-1][y+vy-1]==60) {zw_image=S.ii(indianer,0,(0*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==61) {zw_image=S.ii(indianer,0,(1*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==62) {zw_image=S.ii(indianer,0,(2*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==63) {zw_image=S.ii(indianer,0,(3*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==64) {zw_image=S.ii(indianer,0,(4*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}
					if (feld[x+vx-1][y+vy-1]==13 & aurasymbole!=0)
					{
						// aura is read by place value: 1110 draws sym1 top-left, sym2 top-right
						// and sym3 bottom-right, while 110 draws only the two right-hand markers.
						zw2=feldinfos[x+vx-1][y+vy-1].aura;
						if (zw2>=1000) {G.drawImage(sym1,startx+(x*40)+1,starty+((tileh-1+y)*40)+1,20);zw2=zw2-1000;}
						if (zw2>=100) {G.drawImage(sym2,startx+(x*40)+23,starty+((tileh-1+y)*40)+1,20);zw2=zw2-100;}
						if (zw2>=10) {G.drawImage(sym3,startx+(x*40)+23,starty+((tileh-1+y)*40)+23,20);zw2=zw2-10;}
					}
				}
			}
			else
			{
				// With nonzero bautage the tiles2 strip is used in its own row order, for example
				// 5 maps to row 1 and 10 to row 0; 11 and unlisted values draw nothing.
				if (feld[x+vx-1][y+vy-1]==0)
				{
					zw_image=S.ii(tiles2,0,(12*40),40,40);
					G.drawImage(zw_image,startx+(x*40),starty+((tileh+y-1)*40),20);
				}
				else
				{
					if (feld[x+vx-1][y+vy-1]==1) {zw_image=S.ii(tiles2,0,(5*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==2) {zw_image=S.ii(tiles2,0,(6*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==3) {zw_image=S.ii(tiles2,0,(7*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==4) {zw_image=S.ii(tiles2,0,(8*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==5) {zw_image=S.ii(tiles2,0,(1*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==6) {zw_image=S.ii(tiles2,0,(2*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==7) {zw_image=S.ii(tiles2,0,(3*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==8) {zw_image=S.ii(tiles2,0,(4*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==9) {zw_image=S.ii(tiles2,0,(9*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==10) {zw_image=S.ii(tiles2,0,(0*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==12) {zw_image=S.ii(tiles2,0,(11*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==13) {zw_image=S.ii(tiles2,0,(10*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==14) {zw_image=S.ii(tiles2,0,(13*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}if (feld[x+vx-1][y+vy-1]==25) {zw_image=S.ii(tiles2,0,(14*40),40,40);G.drawImage(zw_image,startx+(x*40),starty+((tileh-1+y)*40),20);}
				}
			}
			if (x+vx==activex & y+vy==activey)
			{
				// A width of 39 covers 40 pixels, and the inner rectangle makes the frame two
				// pixels thick; the colour is reset to black afterwards.
				if (cursormodus==0) {G.setColor(0,0,255);G.drawRect(startx+(x*40),starty+((tileh-1+y)*40),39,39);G.drawRect(startx+(x*40)+1,starty+((tileh-1+y)*40)+1,37,37);G.setColor(0,0,0);}
				if (cursormodus==1) {G.setColor(255,0,0);G.drawRect(startx+(x*40),starty+((tileh-1+y)*40),39,39);G.drawRect(startx+(x*40)+1,starty+((tileh-1+y)*40)+1,37,37);G.setColor(0,0,0);}
				// Mode 2 only records the cell here; its frame is drawn after the loop so it is
				// not painted over by later tiles.
				if (cursormodus==2) {qx=x;qy=y;}
			}
		}
		// When activey is 20, qx and qy come straight from the active position, even if that cell
		// was not visited in this strip.
		if (activey==20) {qx=activex-vx;qy=activey-vy;}
		// Each 79x79 rectangle spans 2x2 cells starting at qx,qy, drawn in red with the same
		// two-pixel thickness.
		if (cursormodus==2 & activey>19) {G.setColor(255,0,0);G.drawRect(startx+(qx*40),starty+((tileh-1+qy)*40),79,79);G.drawRect(startx+(qx*40)+1,starty+((tileh-1+qy)*40)+1,77,77);G.setColor(0,0,0);}
		Lib_runtime.gc();
	}
}
