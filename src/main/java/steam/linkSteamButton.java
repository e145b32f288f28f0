package steam;

/**
 * A node of a button's list of sub-buttons.
 */
public class linkSteamButton {
	public steamButton theSteamButton;
	public linkSteamButton next;
}
