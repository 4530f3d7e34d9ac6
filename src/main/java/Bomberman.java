import java.io.InputStreamReader;
import java.util.Vector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet. It opens on the shop; the screens that the shop leads to are shown by number.
 */
public class Bomberman extends MIDlet {
	private static Bomberman midlet;
	static TextRenderer renderer;
	static GameState state;
	static int nextScreen;
	
	public void startApp() {
		if (state == null) {
			midlet = this;
			renderer = new TextRenderer();
			state = new GameState();
			Display.getDisplay(this).setCurrent(new ShopScreen());
		}
	}
	public void pauseApp() {}
	public void destroyApp(boolean c) {notifyDestroyed();}
	
	static Bomberman getMidlet() {
		return midlet;
	}
	
	/** String table n, one string a line of the UTF-8 resource /strings<n>.txt. */
	static String[] loadStrings(int n) {
		Vector v = new Vector();
		try {
			InputStreamReader in = new InputStreamReader(Bomberman.class.getResourceAsStream("/strings"+n+".txt"), "UTF-8");
			StringBuffer sb = new StringBuffer();
			for (int c=in.read();c!=-1;c=in.read()) {
				if (c=='\n') { v.addElement(sb.toString()); sb.setLength(0); }
				else if (c!='\r') sb.append((char) c);
			}
			if (sb.length()>0) v.addElement(sb.toString());
			in.close();
		} catch (Exception e) {}
		String[] s = new String[v.size()];
		v.copyInto(s);
		return s;
	}
	
	/** Shows screen nextScreen. */
	void showMenu() {
		Display.getDisplay(this).setCurrent(new MenuScreen(nextScreen));
	}
	
	boolean isUpKey(int k) { return k==-1||k=='2'; }
	boolean isDownKey(int k) { return k==-2||k=='8'; }
	boolean isFireKey(int k) { return k==-5||k=='5'; }
	boolean isLeftSoftKey(int k) { return k==-6; }
	boolean isRightSoftKey(int k) { return k==-7; }
}
