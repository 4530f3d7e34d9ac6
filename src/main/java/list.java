/*
 * Draws the names from rows() one per row, fetching them again at every paint, and moves sel with
 * the keys; fire hands the highlighted name to h.table. The table subclass overrides rows and fire
 * and reuses this painting and key handling.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

/**
 * Lists the suite's record stores, read again at each paint. Up/down move the highlight, fire opens
 * the highlighted store.
 */
public class list extends Canvas {
	hack h;
	int sel;
	private String[] rows = new String[0];
	
	public list(hack h) {
		this.h=h;
	}
	String[] rows() {
		return RecordStore.listRecordStores();
	}
	void fire() {
		h.table(rows[sel]);
	}
	protected void paint(Graphics g) {
		rows = rows();
		// listRecordStores gives null when the suite has no stores, so an empty array keeps the
		// loop and key bounds working.
		if (rows == null) rows = new String[0];
		if (sel >= rows.length) sel=0;
		int fh = g.getFont().getHeight();
		g.setColor(255,255,255);
		g.fillRect(0,0,getWidth(),getHeight());
		for (int i=0;i<rows.length;++i) {
			g.setColor(142,155,221);
			if (i == sel) g.fillRect(0,i*fh,getWidth(),fh);
			g.setColor(0,0,0);
			g.drawString(rows[i],2,i*fh,Graphics.TOP|Graphics.LEFT);
		}
	}
	protected void keyPressed(int k) {
		int a = getGameAction(k);
		if (a == UP && sel > 0) sel--;
		if (a == DOWN && sel < rows.length-1) sel++;
		if (a == FIRE && rows.length > 0) fire();
		repaint();
	}
}
