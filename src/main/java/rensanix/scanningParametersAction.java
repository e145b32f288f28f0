package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class scanningParametersAction extends doingAction {
  viewScaledWithInit theModel;
  scanningParametersAction(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g,steamButton b) {
    theModel.scannParameters(b);
  }
}
