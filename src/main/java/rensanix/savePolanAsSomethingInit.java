package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class savePolanAsSomething extends doingAction {
  viewScaledWithInit theModel;
  
  savePolanAsSomething(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g, steamButton piv) {
    // Repaints the button before the save, then clears its active flag afterwards.
    piv.paint(g);
    theModel.savePolanAsSomething(piv);
    piv.active = false;
  }
  
}
