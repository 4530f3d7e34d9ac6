/**
 * The player's stats, their caps and money. A new player starts at the shop's selling floors.
 */
public class PlayerState {
	int money=500;
	int stamina=10, staminaLeft=10, staminaCap=100;
	int bombs=1, bombCap=8;
	int armor=0, armorCap=3;
	int energy=20, energyLeft=20, energyCap=100;
	int health=10, healthLeft=10, healthCap=100;
	int speed=1, speedCap=5;
	int range=4, rangeCap=10;
}
