package steam;

import java.awt.Graphics;

/**
 * The root button that holds the others; it draws theText.
 */
public class alphaButton extends steamButton {
	public int scaleX,scaleY;
	public String theText="";

	public alphaButton(String n,int xx,int yy,int DX,int DY){
		super(n,xx,yy,DX,DY);
	}
	public steamButton paint(Graphics g){
		g.drawString(theText,x,y+15);
		return this;
	}
}
