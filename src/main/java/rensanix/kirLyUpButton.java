package rensanix;

import java.awt.Graphics;

import steam.steamButton;

/**
 * The station button: 1 Kiruna, 2 Lycksele, 3 Uppsala. A press moves on to the next station,
 * wrapping; it shows the station's name.
 */
class kirLyUpButton extends steamButton {
  static String[] names = {"Kiruna", "Lycksele", "Uppsala"};
  static String[] letters = {"k", "l", "u"};
  static String[] twoLettersOf = {"ki", "ly", "up"};
  static int[] ids = {167, 164, 158};

  public String letter, twoLetters;
  int phase;

  public kirLyUpButton(String n,int x,int y,int w,int h) {
    super(n,x,y,w,h);
  }

  public void setPhase(int p) {
    phase = p;
    letter = letters[p-1];
    twoLetters = twoLettersOf[p-1];
    name = names[p-1];
  }

  public steamButton click(Graphics g,int x,int y) {
    active = false;
    setPhase(phase%3+1);
    return this;
  }
}
