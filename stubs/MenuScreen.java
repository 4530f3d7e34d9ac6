import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/**
 * Stand-in for the game's menu and its other screens (levels among them), which this source does
 * not hold: it says which screen number was asked for, and its one command shows a new shop.
 */
public class MenuScreen extends Form implements CommandListener {
	public MenuScreen(int screen) {
		super("Screen "+screen);
		append("Screen "+screen+" was asked for.");
		addCommand(new Command("Shop", Command.SCREEN, 1));
		setCommandListener(this);
	}
	public void commandAction(Command c, Displayable d) {
		Display.getDisplay(Bomberman.getMidlet()).setCurrent(new ShopScreen());
	}
}
