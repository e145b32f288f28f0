/*
 * A vertical strip of 15 text rows: 14 scalingParameter names in paraIndex order, then noScaling,
 * with the selected gram's current choice in red; dragging picks a row for that gram.
 */
package rensanix;

import java.awt.Color;
import java.awt.Graphics;

import steam.steamButton;
import steam.steamPosIntVertButton;

class steamPosIntVertTextButton extends steamPosIntVertButton {
  int lastIndex = 14;
  
  viewScaledWithInit theModel;
  
  public steamPosIntVertTextButton() {
  }
  
  public steamPosIntVertTextButton(String n,int px,int py,int w,int h, viewScaledWithInit theModel) {
    name = n;
    x = px;
    y = py;
    dx = w;
    dy = h;
    this.theModel = theModel;
  }
  
  public steamButton move(Graphics g,int rx,int ry) {
    // The row index itself, 0 to 14 inside the strip, is stored in lastIndex and passed to
    // setParameter; with dy 150 and ry 47 below y, 47*15/150 gives 4.
    if (this.theModel.numRensanix >0 && this.theModel.lastActive >=0)
      this.theModel.theRensanix[this.theModel.lastActive].
        setParameter(lastIndex = (ry-y)*15/dy);
    return this;
  }
  
  public steamButton paint(Graphics g) {
    // Row height; row nn has its baseline at y+(nn+1)*n, so noScaling lands on the bottom row.
    int n = dy/15;
    int nn=0;
    for (; nn < 14; nn++) {
      if (theModel.numRensanix > 0 && theModel.lastActive >=0 
          && theModel.theRensanix[theModel.lastActive].scalingParameter ==
          scaledParameter.paraIndex[nn])
        g.setColor(Color.red);
      g.drawString(scaledParameter.names[scaledParameter.paraIndex[nn]],x,y + (nn+1)*n);
    // Reset after each row so only the matching name stays red.
    g.setColor(Color.black); 
    }
    if (theModel.numRensanix >0 && theModel.lastActive >=0 && theModel.theRensanix[theModel.lastActive].scalingParameter == -1) 
      g.setColor(Color.red);
    g.drawString("noScaling",x,y+15*n);
   g.setColor(Color.black); 
    return this;
  }      
}
