/*
 * Draws modal dialogs, battle messages and shot animations straight onto the shared Graphics G,
 * then pushes each frame to the screen through the canvas T with repaint and serviceRepaints. The
 * two dialogs redraw their box on every outer pass, then busy-wait on the static KC, which they
 * read as a key code and reset to 0 so each press is handled once. Each pass maps the key to a
 * game action and moves the red cursor or the slider. Nothing is drawn to G after a dialog closes,
 * so the caller must redraw whatever the dialog covered.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

public class M extends GameCanvas implements Runnable{

public static M T;
public static Graphics G;

public static int width,height;

public static int KC;

public static int einwohner;

	public static int showangriffeinstellungen() throws Exception{
		int i=0;
		int wahl=0;
		
		int xC_index=0,yC_index=0;
		int xV=0,yV=0;
		int b=0;
		
		Image back=Image.createImage(1,1);
		int zBoxW=0;
		int zBoxH=0;
		
		Image BackUp=Image.createImage(1,1);
		int ErstellungsIndex=5;
		
		int running=0;
		
		Image SliderBack=Image.createImage("/SliderBack.png");
		Image Slider=Image.createImage("/Slider.png");
				//Basis-Postion:
		while(~running!=0){
			i=0;
			
			int x=(width/2)-(110/2);
			int y=(height/2)-(110/2);
			
			G.drawImage(Image.createImage("/YesNoBack.png"),x,y,20);
			
			tools.outstr("Strategy",x+5,y+8);
			G.setColor(0,155,0);G.drawLine(x+5,y+8+tools.getgraphicfontheight()+1,x+5+tools.getgraphicfontwidth()*("Strategy".length()),y+8+tools.getgraphicfontheight()+1);G.setColor(0,0,0);
			tools.outstr("Defensive",x+10,y+8+2*tools.getgraphicfontheight());
			// Slider positions are ErstellungsIndex 0..10 at 8 px each, so the knob moves 0..80 px
			// from the track start, and the mark at +45 sits between steps 5 and 6.
			G.drawImage(SliderBack,x+10,y+10+tools.getgraphicfontheight()*3,20);G.drawLine(x+10+45,y+10+3*tools.getgraphicfontheight()-2,x+10+45,y+10+(3)*tools.getgraphicfontheight()+10);
			G.drawImage(Slider,x+10+ErstellungsIndex*8,y+10+tools.getgraphicfontheight()*3,20);
			tools.outstr("Offensiv",x-10+110-"Offensiv".length()*tools.getgraphicfontwidth(),y+8+tools.getgraphicfontheight()*4);
			tools.outstr("OK",x+(110/2)-"OK".length()*tools.getgraphicfontwidth()/2,y+8+tools.getgraphicfontheight()*6);
			G.setColor(255,0,0);
			if(yC_index==0){
				G.drawRect(x+3,y+7+tools.getgraphicfontheight()*(2+xC_index),103,2*tools.getgraphicfontheight()+14);
			}else{
				G.drawRect(x+15,y+7+tools.getgraphicfontheight()*(5+yC_index),78,tools.getgraphicfontheight());	
			}
			
			G.setColor(0,0,0);
	        
	        T.repaint();
	        T.serviceRepaints();
			// Spins without sleeping until a key is found in KC, then drops out so the outer loop
			// redraws the dialog once per accepted key.
			while(~i!=0){ 
				   int KeyCode=0;
				   int Taste=0;
				   KeyCode=KC;KC=0;Taste=KeyCode!=0?T.getGameAction(KeyCode):(0);
				   if(Taste!=0){
					   i=-1;
					   // FIRE only ends the dialog on the OK row; LEFT and RIGHT only act on the
					   // slider row, so on exit yC_index is always 1.
					   if(Taste==FIRE&yC_index>=1){
						   running=-1;
					   }
					   if(Taste==UP){
						   yC_index--;
					   }
					   if(Taste==DOWN){
						   yC_index++;
						   
					   }
					   if(Taste==LEFT&yC_index==0){
						   ErstellungsIndex--;
					   }
					   if(Taste==RIGHT&yC_index==0){
						   ErstellungsIndex++; 
					   }
						// Clamping runs after every key, so the index stays in 0..10 and the
						// cursor row stays 0 or 1.
						if(ErstellungsIndex>10){ErstellungsIndex=10;}
                        if(ErstellungsIndex<0){ErstellungsIndex=0;}
					   if(yC_index<0){yC_index=0;}
					   if(yC_index>1){yC_index=1;}
				   }
			}
		}
		// Since yC_index is always 1 at exit, the slider step 0..10 is what is returned.
		return(yC_index==1)?(ErstellungsIndex):(0);
	}
	public static int showangriffanzahl() throws Exception{
		int i=0;
		int wahl=0;
		
		int xC_index=0,yC_index=0;
		int xV=0,yV=0;
		int b=0;
		
		Image back=Image.createImage(1,1);
		int zBoxW=0;
		int zBoxH=0;
		
		Image BackUp=Image.createImage(1,1);
		int ErstellungsIndex=10;
		
		int running=0;
		
		Image SliderBack=Image.createImage("/SliderBack.png");
		Image Slider=Image.createImage("/Slider.png");
		int cowboys=0;
				//Basis-Postion:
		while(~running!=0){
			i=0;
			
			int x=(width/2)-(110/2);
			int y=(height/2)-(110/2);
			
			G.drawImage(Image.createImage("/YesNoBack.png"),x,y,20);
			
			tools.outstr("Cowboys",x+5,y+8);
			G.setColor(0,155,0);G.drawLine(x+5,y+8+tools.getgraphicfontheight()+1,x+5+tools.getgraphicfontwidth()*("Cowboys".length()),y+8+tools.getgraphicfontheight()+1);G.setColor(0,0,0);
			// The full step uses einwohner itself, so integer division never loses a remainder
			// there. With einwohner=95, step 10 gives 95 and step 3 gives 9*3=27.
			if(ErstellungsIndex==10){
				cowboys=einwohner;
			}else{
				cowboys=(einwohner/10)*ErstellungsIndex;
			}
			tools.outstr("Cowboys:"+cowboys,x+10,y+8+2*tools.getgraphicfontheight());
			G.drawImage(SliderBack,x+10,y+10+tools.getgraphicfontheight()*3,20);
			G.drawImage(Slider,x+10+ErstellungsIndex*8,y+10+tools.getgraphicfontheight()*3,20);
			tools.outstr("OK",x+(110/2)-"OK".length()*tools.getgraphicfontwidth()/2,y+8+tools.getgraphicfontheight()*6);
			G.setColor(255,0,0);
			if(yC_index==0){
				G.drawRect(x+3,y+7+tools.getgraphicfontheight()*(2+xC_index),103,2*tools.getgraphicfontheight()+14);
			}else{
				G.drawRect(x+15,y+7+tools.getgraphicfontheight()*(5+yC_index),78,tools.getgraphicfontheight());	
			}
			
			G.setColor(0,0,0);
	        
	        T.repaint();
	        T.serviceRepaints();
			while(~i!=0){ 
				   int KeyCode=0;
				   int Taste=0;
				   KeyCode=KC;KC=0;Taste=KeyCode!=0?T.getGameAction(KeyCode):(0);
				   if(Taste!=0){
					   i=-1;
					   if(Taste==FIRE&yC_index>=1){
						   running=-1;
					   }
					   if(Taste==UP){
						   yC_index--;
					   }
					   if(Taste==DOWN){
						   yC_index++;
						   
					   }
					   if(Taste==LEFT&yC_index==0){
						   ErstellungsIndex--;
						   // The step is lowered first, and the change is undone when
						   // F.tI(F.fI(...)) of the new count is below 20. With 95 inhabitants,
						   // step 2 gives 18 and is refused.
						   if(F.tI(F.fI((einwohner/10)*ErstellungsIndex))<20){
							   ErstellungsIndex++;
							   showinfowindow("You need a minimum of 20 workers to attack.");
						   }
					   }
					   if(Taste==RIGHT&yC_index==0){
						   ErstellungsIndex++; 
					   }
						if(ErstellungsIndex>10){ErstellungsIndex=10;}
                        if(ErstellungsIndex<0){ErstellungsIndex=0;}
					   if(yC_index<0){yC_index=0;}
					   if(yC_index>1){yC_index=1;}
				   }
			}
		}
		// The value was computed when the dialog was last drawn. FIRE cannot change the step, so
		// it matches what was on screen.
		return(yC_index==1)?(cowboys):(0);
	}
	
	public static void schlachtmessage(int col,int row,int anzeigen,String str1,String str2) throws Exception{
	int a=0;
	int b=0;
	Image back=Image.createImage(1,1);
	
	int x=width/2-128/2;
	int y=height/2-128/2;
	
	// The board is 128 px square, centred, with 11 px cells. Rows above 5 put the 85x35 box near
	// the top of the board; other rows put it at offset 83, near the bottom.
	if(row>5)y+=10;
	else y+=128-10-35;
	
	x+=11*col-30;
	// Keeps the box 10 px inside the board edges. For example, col 0 gives x = left - 30, so x
	// becomes left + 10.
	if(x<width/2-128/2)x=width/2-128/2+10;
	if(x>width/2-128/2+128-85)x=width/2-128/2+128-10-85;
	
	// The image from S.ii is drawn back over the same rectangle once the delay ends.
	back=S.ii(x,y,85,35);
	
	G.drawImage(Image.createImage("/Schlacht_Text_HG.png"),x,y,20);
	
	tools.outstr(str1,x+42-(tools.getgraphicfontwidth()*(str1.length()))/2,y+5);
	tools.outstr(str2,x+42-(tools.getgraphicfontwidth()*(str2.length()))/2,y+5+tools.getgraphicfontheight());
	
	T.repaint();
	T.serviceRepaints();
	
	// -1 keeps the message on screen
	if(anzeigen!=-1){
		// anzeigen is the display time in milliseconds.
		Thread.sleep(anzeigen);
		G.drawImage(back,x,y,20);
	}
	
}

public static void schuss(int myX,int myY,int gegX,int gegY,int typ) throws Exception{
	int i=0;

	Image back=Image.createImage(1,1);
	
	int s=5;
	
	int x=width/2-128/2;
	int y=height/2-128/2;

	// 4+s puts the shot 9 px into the shooter's 11 px cell. vx and vy use the target cell in the
	// same way.
	x+=11*myX+4+s;
	y+=11*myY+4+s;
	
	int vx=width/2-128/2+(gegX)*11+4+s;
	int vy=height/2-128/2+(gegY)*11+4+s;
	
	int xo=x;
	int yo=y;
	
	// These steps are integer division by 10 and truncate. For a 55 px gap the step is 5, so after
	// 10 frames the shot stops 5 px short.
	int stepx=(vx-xo)/10;
	int stepy=(vy-yo)/10;
	// This local shadows the static width only from here on, so the earlier centring lines still
	// use the screen width.
	int width=5;
	
	int b=1;
	
	int ly=0;
	int lx=0;
	
	for(b=1;b<=10;b++){
		
		// lx is 0 only before the first frame, so there is no previous square to restore then.
		if(lx!=0){G.drawImage(back,lx,ly,20);}
		
		back=S.ii(x,y,width,width);
		
		if(typ==1){
			G.fillArc(x,y,width-2,width-2,0,360);
		}else{
			// When x equals vx the shot is drawn as a horizontal dash; otherwise it is drawn as a
			// vertical dash.
			if(x==vx){
				G.drawLine(x,y,x+width-1,y);	
			}else{
				G.drawLine(x,y,x,y+width-1);
			}
		}
		ly=y;
		lx=x;
		x+=stepx;
		y+=stepy;
		T.repaint();
		T.serviceRepaints();
		
		Thread.sleep(10);
	}
	// Removes the last drawn frame so no trace of the shot stays on the board.
	G.drawImage(back,lx,ly,20);
	
}


}
