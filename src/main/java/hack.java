/*
 * Shows list l first. modify opens a record of a named record store and shows it in an editable
 * text field. The text is either the raw string or each byte as a signed decimal followed by a
 * space. commandAction turns the edited text back into bytes, writes the record and shows table
 * tb. list and table switch the display back to those screens. Failures are shown as an error
 * alert with the exception text.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class hack extends MIDlet implements CommandListener {
	private table tb = new table(this);
	private list l = new list(this);
	private TextField tf;
	private int index;
	private String rsname;
	private boolean asBytes;
	
	public void startApp() {
		try {
			// Creates the store if needed and fills an empty store with four identical records, so
			// record IDs 1 to 4 exist.
			RecordStore rs = RecordStore.openRecordStore("vibapqn",true);
			byte[] b = ("vibapqn").getBytes();
			if (rs.getNumRecords() == 0)
				for (int i=0;i<4;++i) rs.addRecord(b,0,b.length);
			rs.closeRecordStore();
		} catch (Exception e) {}
		Display.getDisplay(this).setCurrent(l);
	}
	public void pauseApp() {}
	public void destroyApp(boolean c) {notifyDestroyed();}
	
	void modify(String s, int index,boolean asBytes) {
		this.index=index; rsname=s; this.asBytes=asBytes;
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(s,true);
			byte[] b = rs.getRecord(index);
			if (b == null) b = new byte[0];
			String s0 = "";
			// Byte mode writes every value with a trailing space; bytes {72, -1} become "72 -1 ".
			if (asBytes)
				for (int i=0;i<b.length;++i)
					s0=s0+b[i]+" ";
			else s0 = new String(b,0,b.length);
			Form fr = new Form("C\u00f3 th\u1ec3 s\u1eeda");
			tf = new TextField("S\u1eeda", s0, 5000, TextField.ANY);
			fr.addCommand(new Command("Xong", Command.SCREEN, 2));
			fr.append(tf);
			fr.setCommandListener(this);
			Display.getDisplay(this).setCurrent(fr);
		} catch (Exception e) {
			Display.getDisplay(this).setCurrent(new Alert("L\u1ed7i", e.toString(), null, AlertType.ERROR));
		} finally {
			if (rs != null) try {rs.closeRecordStore();} catch (Exception e) {}
		}
	}
	public void commandAction(Command c, Displayable d) {
		if (c.getLabel().equals("Xong")) {
			RecordStore rs = null;
			try {
				rs = RecordStore.openRecordStore(rsname,true);
				String s = tf.getString();
				// The number of spaces sets the byte count, so text after the last space is
				// ignored. Two spaces in a row make parseInt fail and raise the alert. The cast
				// keeps the low 8 bits, so 300 is stored as 44.
				int sp=0;
				for (int i0=0;i0<s.length();++i0) {
					if (s.substring(i0,i0+1).equals(" ")) sp++;
				}
				byte[] b = new byte[sp];
				if (asBytes) {
					int k=0;
					sp=0;
					for (int i0=0;i0<s.length();++i0) {
						if (s.substring(i0,i0+1).equals(" ")) {
							b[sp]=(byte) Integer.parseInt(s.substring(k,i0));
							k=i0+1;
							sp++;
						}
					}
				} else b = s.getBytes();
				rs.setRecord(index,b,0,b.length);
				Display.getDisplay(this).setCurrent(tb);
			} catch (Exception e) {
				Display.getDisplay(this).setCurrent(new Alert("L\u1ed7i", e.toString(), null, AlertType.ERROR));
			} finally {
				if (rs != null) try {rs.closeRecordStore();} catch (Exception e) {}
			}
		}
	}
	void list() {
		Display.getDisplay(this).setCurrent(l);
	}
	void table(String s) {
		tb.rsname=s;
		Display.getDisplay(this).setCurrent(tb);
	}
}
