package steam;

/**
 * The base of vertical lists of choices.
 */
public class steamPosIntVertButton extends steamButton {
	public steamPosIntVertButton(){
	}
}
