/**
 * The game in progress, as far as the shop reads it: the player, the fee for the next level and the
 * items on sale. Items 0-3 form the first group and 4-7 the second.
 */
public class GameState {
	ShopItem[] items = {
		new ShopItem("Stamina", 100, 50), new ShopItem("Bombs", 150, 75),
		new ShopItem("Level", 200, 100), new ShopItem("Armor", 120, 60),
		new ShopItem("Energy", 100, 50), new ShopItem("Health", 100, 50),
		new ShopItem("Speed", 150, 75), new ShopItem("Range", 150, 75)
	};
	int firstGroupCount=4, secondGroupCount=4, entryFee=100;
	PlayerState player;
	
	GameState() {
		finish();
	}
	
	/** Ends the current game: the player starts over at level 1. */
	void finish() {
		player = new PlayerState();
		Levels.level = 1;
	}
}
