import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws one line of text in a small font, bright or dim, with y as its baseline.
 */
public class TextRenderer {
	private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	
	void draw(String s, Graphics g, int x, int y) { draw(s, g, x, y, 0xffffff, Graphics.LEFT); }
	void drawDim(String s, Graphics g, int x, int y) { draw(s, g, x, y, 0x8c96aa, Graphics.LEFT); }
	void drawRight(String s, Graphics g, int x, int y) { draw(s, g, x, y, 0xffffff, Graphics.RIGHT); }
	void drawRightDim(String s, Graphics g, int x, int y) { draw(s, g, x, y, 0x8c96aa, Graphics.RIGHT); }
	
	int stringWidth(String s) {
		return font.stringWidth(s);
	}
	
	private void draw(String s, Graphics g, int x, int y, int color, int align) {
		g.setFont(font);
		g.setColor(color);
		g.drawString(s, x, y, Graphics.BASELINE|align);
	}
}
