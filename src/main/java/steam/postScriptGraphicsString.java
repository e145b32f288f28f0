/*
 * Records drawing calls as PostScript program text instead of painting them, so that a picture
 * drawn through paint can be captured as a string. Each supported call appends its own line to
 * buffer. Every y is negated, so the applet's downward y becomes PostScript's upward y, and the
 * drawing lies below the page's bottom edge unless a translate moves it up. The color is kept here
 * for getColor, and font questions go to the screen Graphics. The calls grouped at the end write
 * nothing.
 */
package steam;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.text.AttributedCharacterIterator;

/**
 * A Graphics that writes PostScript text into buffer. Drawing calls take the applet's own
 * coordinates (origin top left, y down); scale, translate and rotate act as PostScript's operators.
 * The Graphics passed in serves the screen's font.
 */
public class postScriptGraphicsString extends Graphics {
	public StringBuffer buffer=new StringBuffer();
	Graphics theScreen;
	Color color=Color.black;

	public postScriptGraphicsString(Graphics g){
		theScreen=g;
	}
	/**
	 * Begins an A4 page; the picture is lifted by the 50 points that chPrint's translate lowers it.
	 */
	public void init(){
		// The font size is read from theScreen, so the Graphics passed to the constructor must be
		// non-null before init runs.
		write("%!PS-Adobe-2.0\n<< /PageSize [595 842] >> setpagedevice\n0 50 translate\n"
			+"/Helvetica findfont "+getFont().getSize()+" scalefont setfont");
	}
	void write(String s){
		buffer.append(s).append('\n');
	}
	public void scale(double sx,double sy){
		write(sx+" "+sy+" scale");
	}
	public void translate(int x,int y){
		write(x+" "+y+" translate");
	}
	public void rotate(double degrees){
		write(degrees+" rotate");
	}
	public void dispose(){
		write("showpage");
	}
	public Color getColor(){
		return color;
	}
	public void setColor(Color c){
		color=c;
		// AWT channels of 0 to 255 become PostScript's 0 to 1, so red 255 writes 1.0. The color is
		// also stored, because getColor cannot read it back from the buffer.
		write(c.getRed()/255f+" "+c.getGreen()/255f+" "+c.getBlue()/255f+" setrgbcolor");
	}
	public Font getFont(){
		return theScreen.getFont();
	}
	public FontMetrics getFontMetrics(Font f){
		return theScreen.getFontMetrics(f);
	}
	public void drawLine(int x1,int y1,int x2,int y2){
		// Both ends negate y: a line from (0,10) to (5,20) becomes 0 -10 moveto 5 -20 lineto.
		write("newpath "+x1+" "+-y1+" moveto "+x2+" "+-y2+" lineto stroke");
	}
	public void fillRect(int x,int y,int width,int height){
		// rectfill takes the lower-left corner, which is the rectangle's bottom edge y+height,
		// negated: fillRect(260,419,1,1) writes 260 -420 1 1 rectfill.
		write(x+" "+-(y+height)+" "+width+" "+height+" rectfill");
	}
	public void drawOval(int x,int y,int width,int height){
		// A unit circle is scaled into the ellipse inside the saved matrix. setmatrix restores
		// that matrix before stroke, so the scale does not stretch the line width.
		write("newpath matrix currentmatrix "+(x+width/2.)+" "+-(y+height/2.)+" translate "
			+width/2.+" "+height/2.+" scale 0 0 1 0 360 arc setmatrix stroke");
	}
	public void drawString(String str,int x,int y){
		// Backslashes are doubled first and parentheses escaped after that. Done the other way
		// round, the backslashes just added for the parentheses would be doubled too.
		write(x+" "+-y+" moveto ("+str.replace("\\","\\\\").replace("(","\\(").replace(")","\\)")+") show");
	}

	// Nothing draws through these.
	public Graphics create(){return null;}
	public void setPaintMode(){}
	public void setXORMode(Color c1){}
	public void setFont(Font font){}
	public Rectangle getClipBounds(){return null;}
	public void clipRect(int x,int y,int width,int height){}
	public void setClip(int x,int y,int width,int height){}
	public Shape getClip(){return null;}
	public void setClip(Shape clip){}
	public void copyArea(int x,int y,int width,int height,int dx,int dy){}
	public void clearRect(int x,int y,int width,int height){}
	public void drawRoundRect(int x,int y,int width,int height,int arcWidth,int arcHeight){}
	public void fillRoundRect(int x,int y,int width,int height,int arcWidth,int arcHeight){}
	public void fillOval(int x,int y,int width,int height){}
	public void drawArc(int x,int y,int width,int height,int startAngle,int arcAngle){}
	public void fillArc(int x,int y,int width,int height,int startAngle,int arcAngle){}
	public void drawPolyline(int[] xPoints,int[] yPoints,int nPoints){}
	public void drawPolygon(int[] xPoints,int[] yPoints,int nPoints){}
	public void fillPolygon(int[] xPoints,int[] yPoints,int nPoints){}
	public void drawString(AttributedCharacterIterator iterator,int x,int y){}
	/**
	 * Returning true reports each image as fully drawn, so no observer waits for it.
	 */
	public boolean drawImage(Image img,int x,int y,ImageObserver observer){return true;}
	public boolean drawImage(Image img,int x,int y,int width,int height,ImageObserver observer){return true;}
	public boolean drawImage(Image img,int x,int y,Color bgcolor,ImageObserver observer){return true;}
	public boolean drawImage(Image img,int x,int y,int width,int height,Color bgcolor,ImageObserver observer){return true;}
	public boolean drawImage(Image img,int dx1,int dy1,int dx2,int dy2,int sx1,int sy1,int sx2,int sy2,ImageObserver observer){return true;}
	public boolean drawImage(Image img,int dx1,int dy1,int dx2,int dy2,int sx1,int sy1,int sx2,int sy2,Color bgcolor,ImageObserver observer){return true;}
}
