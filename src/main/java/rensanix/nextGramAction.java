/*
 * Button action that passes the pressed button to the model's nextGram, leaving all the work to
 * it.
 */
package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

class nextGramAction extends doingAction {
  viewScaledWithInit theModel;
  
  nextGramAction(viewScaledWithInit m) {
    theModel = m;
  }
  
  public void doAction(Graphics g,steamButton b) {
    theModel.nextGram(b);
  }
}
