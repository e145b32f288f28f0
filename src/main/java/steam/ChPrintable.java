package steam;

import java.awt.Graphics;

/**
 * Prints itself when its steamPrintButton is pressed.
 */
public interface ChPrintable {
	public void chPrint(Graphics g,steamButton b);
}
