package steam;

/**
 * Something that can be on or off, such as the button that makes another one draggable.
 */
public interface ChIfActive {
	public boolean active();
}
