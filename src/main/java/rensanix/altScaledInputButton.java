/*
 * A button whose every click advances its label through three fixed names and back to the first,
 * clearing its active flag each time.
 */
package rensanix;

import java.awt.Graphics;

import steam.steamButton;

class altScaledInputButton extends steamButton {
  String [] alternatives;
  public int alt = 0;
  
  public altScaledInputButton(String n,int x,int y,int w,int h) {
    name=n;
    this.x=x;
    this.y=y;
    dx=w;
    dy=h;
    alternatives = new String [3];
    alternatives[0] = "ordinaryScaled";
    alternatives[1] = "alternativeScaled";
    alternatives[2] = "IPSScaled";
    name = alternatives[alt];
    alt = 0;
  }
  
  public steamButton click(Graphics g,int x,int y) {
    active = false;
    // The index wraps after 2, so clicks run 0, 1, 2, 0 and never leave the alternatives array.
    this.alt++;
    if (this.alt >= 3)
      this.alt = 0;
    this.name = this.alternatives[this.alt];
    return this;
  }
}
