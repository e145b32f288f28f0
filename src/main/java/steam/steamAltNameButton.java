package steam;

import java.awt.Graphics;

/**
 * Shows altName while active and its name otherwise; a press toggles it.
 */
public class steamAltNameButton extends steamButton {
	public String altName;

	public steamAltNameButton(String n,int xx,int yy,int DX,int DY,String alt){
		super(n,xx,yy,DX,DY);
		altName=alt;
	}
	public steamButton paint(Graphics g){
		String n=name;
		if(active)
			name=altName;
		super.paint(g);
		name=n;
		return this;
	}
}
