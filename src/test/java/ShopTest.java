/*
 * Runs the Bomberman MIDlet in MicroEmulator and checks the shop through its keys, the player and
 * level state, and the painted picture. Each test resets the game with finish and shows a new
 * shop, whose cursor starts on the fee row. Screens reached from the shop are MenuScreen forms
 * told apart by their title.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ShopTest extends Phone {
	static Displayable first;

	@BeforeClass
	public static void start() throws Exception {
		first = start("Bomberman");
	}

	@Before
	public void newShop() throws Exception {
		Bomberman.state.finish();
		Display.getDisplay(Bomberman.getMidlet()).setCurrent(new ShopScreen());
	}

	/** Screen row of the highlight in the picture the emulator last painted of the 176x220 screen. */
	static int highlightRow() throws Exception {
		BufferedImage screen = screen();
		for (int y = 0; y < 220; y++) {
			// Column 2 of the highlighted row has the highlight colour; with 22 px rows, (y+1)/22
			// gives the row, so y 43 gives row 2.
			if ((screen.getRGB(2, y) & 0xffffff) == 0x8e9bdd) return (y + 1) / 22;
		}
		// -1 when no pixel of column 2 has that colour.
		return -1;
	}

	static void assertScreen(int n) throws Exception {
		assertEquals("Screen " + n, ((Form) current()).getTitle());
	}

	@Test
	public void startShowsTheShopWithTheFeeRowSelected() throws Exception {
		assertTrue(first instanceof ShopScreen);
		assertEquals("Not enough money", Bomberman.loadStrings(3)[10]);
		assertEquals(1, highlightRow());
	}

	@Test
	public void cursorSkipsHeadersWrapsAndScrolls() throws Exception {
		keys(DOWN);
		assertEquals(3, highlightRow());
		keys(DOWN, DOWN, DOWN, DOWN);
		assertEquals(8, highlightRow());
		keys(FIRE, FIRE); // buys item 4, energy, the first of the second group
		assertEquals(30, Bomberman.state.player.energy);
		keys(UP, UP, UP, UP, UP);
		assertEquals(1, highlightRow());
		keys(UP); // to the menu row, 13, scrolled by 4 on a 220 px screen
		assertEquals(220, ((ShopScreen) current()).getHeight());
		assertEquals(9, highlightRow());
		keys(DOWN);
		assertEquals(1, highlightRow());
		keys(UP, UP, UP, UP, UP, UP, UP, UP, UP, UP, UP); // wraps, then up to the fee row, scrolled to the top
		assertEquals(0, highlightRow());
	}

	@Test
	public void buyAndSellStayWithinCapAndFloor() throws Exception {
		PlayerState p = Bomberman.state.player;
		keys(DOWN, FIRE, FIRE);
		// One stamina purchase at price 100 raises stamina and staminaLeft by 10 each, from 10 to
		// 20, and money from 500 to 400.
		assertEquals(20, p.stamina);
		assertEquals(20, p.staminaLeft);
		assertEquals(400, p.money);
		keys(FIRE, DOWN, FIRE);
		assertEquals(10, p.stamina);
		// Selling gives back the sell price of 50 and removes 10 stamina: 400 plus 50 is 450.
		assertEquals(450, p.money);
		keys(FIRE, DOWN, FIRE); // at the floor
		assertEquals(10, p.stamina);
		assertEquals(450, p.money);
		p.stamina = 90; // 100 would reach the cap
		keys(FIRE, FIRE);
		assertEquals(90, p.stamina);
		assertEquals(450, p.money);
	}

	@Test
	public void shortOfMoneyPopupLeadsToScreen2OrBack() throws Exception {
		Bomberman.state.player.money = 0;
		keys(DOWN, FIRE, FIRE, DOWN, FIRE);
		keys(DOWN);
		assertEquals(4, highlightRow());
		keys(FIRE, FIRE, FIRE);
		assertScreen(2);
	}

	@Test
	public void feeRowLeadsToScreen7OnlyWithEnoughMoney() throws Exception {
		// 99 is one short of entryFee 100, so fire leaves the same shop showing; at 100 it leads
		// to screen 7 and the money stays 100.
		Bomberman.state.player.money = 99;
		Displayable shop = current();
		keys(FIRE);
		assertSame(shop, current());
		Bomberman.state.player.money = 100;
		keys(FIRE);
		assertScreen(7);
		assertEquals(100, Bomberman.state.player.money);
	}

	@Test
	public void finishMenuAndSoftKeys() throws Exception {
		Bomberman.state.player.money = 7;
		Levels.level = 3;
		keys(UP, UP, FIRE);
		// Finishing resets money to 500 and the level to 1, since finish makes a new PlayerState.
		assertScreen(88);
		assertEquals(500, Bomberman.state.player.money);
		assertEquals(1, Levels.level);
		// newShop is called by hand to reset the game between the four key paths in this test.
		newShop();
		keys(RIGHT_SOFT);
		assertScreen(88);
		newShop();
		keys(UP, FIRE);
		assertScreen(0);
		newShop();
		Bomberman.state.player.money = 7;
		keys(LEFT_SOFT);
		assertScreen(88);
		assertEquals(500, Bomberman.state.player.money);
	}
}
