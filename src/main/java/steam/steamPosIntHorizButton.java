/*
 * Horizontal picker: a click stores the pointer offset in posX and posY and runs theModel, and
 * paint adds a marker line at posX plus an underline.
 */
package steam;

import java.awt.Graphics;

public class steamPosIntHorizButton extends steamButton{
	public steamPosIntHorizButton(String n,int xx,int yy,int DX,int DY){
		name=n;x=xx;y=yy;dx=DX;dy=DY;
	}
	public int posX=0,posY=0;
	public steamButton click(Graphics g,int X,int Y){
		posX=X-x;
		posY=Y-y;
		doAction(g);
		return this;
	}
	public steamButton paint(Graphics g){
		super.paint(g);
		g.drawLine(x+posX,y,x+posX,y+dy);
		g.drawLine(x,y+dy,x+dx,y+dy);
		return this;
	}

}
