package RENBEVO;

/**
 * Handed in by the caller of RENBEVOManager.show for the screen's commands.
 */
public interface RENBEVOCommandListener {
}
