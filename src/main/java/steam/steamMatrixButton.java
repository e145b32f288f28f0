package steam;

import java.awt.Graphics;

/**
 * Draws each of its numStrings strings as a column, side by side across its width, the characters
 * down its height. A press sets place to the column and newValue to the character pressed, then
 * runs theModel.
 */
public class steamMatrixButton extends steamButton {
	public String[] chars;
	public int numStrings,place;
	public char newValue;

	public steamMatrixButton(String n,int xx,int yy,int DX,int DY){
		super(n,xx,yy,DX,DY);
	}
	public steamButton paint(Graphics g){
		for(int k=0;k<numStrings;k++)
			for(int r=0;r<chars[k].length();r++)
				g.drawString(chars[k].substring(r,r+1),x+k*dx/numStrings,y+(r+1)*dy/chars[k].length());
		return this;
	}
	public steamButton click(Graphics g,int X,int Y){
		place=(X-x)*numStrings/dx;
		newValue=chars[place].charAt((Y-y)*chars[place].length()/dy);
		doAction(g);
		return this;
	}
}
