package steam;

import java.awt.Graphics;

/**
 * A press calls chPrint of the ChPrintable it was made with.
 */
public class steamPrintButton extends steamButton {
	ChPrintable thePrintable;

	public steamPrintButton(String n,int xx,int yy,int DX,int DY,ChPrintable p){
		super(n,xx,yy,DX,DY);
		thePrintable=p;
	}
	public steamButton click(Graphics g,int X,int Y){
		thePrintable.chPrint(g,this);
		return this;
	}
}
