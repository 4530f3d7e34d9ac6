/**
 * The game's levels: the one the player is at, from 1, and how far the shop may raise it.
 */
public class Levels {
	static int level=1;
	static int maxLevel=10;
}
