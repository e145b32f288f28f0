package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class scanningAction extends doingAction {
  viewScaledWithInit theModel;
  
  scanningAction(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g,steamButton b) {
    theModel.scann(b);
  }
}
