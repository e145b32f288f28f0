package rensanix;

import java.awt.Graphics;

import steam.doingAction;
import steam.steamButton;

/**
 * Appends the selected ionogram to its circle list, or with forAll every gram to its own; a list
 * holds at most 10.
 */
class addToCircleGram extends doingAction {
  viewScaledWithInit theModel;
  
  addToCircleGram(viewScaledWithInit m) {
    this.theModel = m;
  }

  public void doAction(Graphics g,steamButton b) {
  
    if (this.theModel.lastActive >=0
        && this.theModel.numInCircle[this.theModel.lastActive] < 10) {
      if (!this.theModel.forAllOneButton.active) {
        this.theModel.circleGram[this.theModel.lastActive][this.theModel.numInCircle[this.theModel.lastActive]] =
          this.theModel.theRensanix[this.theModel.lastActive];
        this.theModel.numInCircle[this.theModel.lastActive]++;
      } else {
        // With forAllOne active, every ionogram with room left gets its current gram appended.
        for (int i = 0; i < this.theModel.numRensanix; i++) {
          if (this.theModel.numInCircle[i] < 10) {
          this.theModel.circleGram[i][this.theModel.numInCircle[i]] =
            this.theModel.theRensanix[i];
          this.theModel.numInCircle[i]++;
          }
        }
      }
    }
    // The flag is cleared even when nothing was added.
    b.active=false;
  }
}
