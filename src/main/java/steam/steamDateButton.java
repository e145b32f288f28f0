package steam;

import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows its name and a date; a press on its left half moves the date one day back, on its right
 * half one day forward. The Date object is changed in place, so its owner reads the new day.
 */
public class steamDateButton extends steamButton {
	public Date theDate;

	public steamDateButton(String n,int xx,int yy,int DX,int DY,Date d){
		super(n,xx,yy,DX,DY);
		theDate=d;
	}
	public steamButton click(Graphics g,int X,int Y){
		theDate.setTime(theDate.getTime()+(X<x+dx/2?-86400000L:86400000L));
		return this;
	}
	public steamButton paint(Graphics g){
		super.paint(g);
		g.drawString(new SimpleDateFormat("yyyy-MM-dd").format(theDate),x+dx/2,y+15);
		return this;
	}
}
