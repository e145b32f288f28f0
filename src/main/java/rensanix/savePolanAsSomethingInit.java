package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class savePolanAsSomethingInit extends doingAction {
  viewScaledWithInit theModel;
  
  savePolanAsSomethingInit(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g, steamButton piv) {
    // Repaints the button before the save, then clears its active flag afterwards.
    piv.paint(g);
    theModel.savePolanAsSomethingInit(piv);
    piv.active = false;
  }
  
}
