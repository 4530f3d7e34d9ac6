import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * Shows the records of store rsname, one row each with its ID and its content as text, read again at
 * each paint. Fire edits the highlighted record as text, "Byte" as byte values.
 */
public class table extends list implements CommandListener {
	String rsname;
	private int[] ids = new int[0];
	
	public table(hack h) {
		super(h);
		addCommand(new Command("Byte", Command.SCREEN, 1));
		addCommand(new Command("Quay l\u1ea1i", Command.BACK, 2));
		setCommandListener(this);
	}
	String[] rows() {
		String[] s = new String[0];
		try {
			RecordStore rs = RecordStore.openRecordStore(rsname,true);
			ids = new int[rs.getNumRecords()];
			s = new String[ids.length];
			for (int id=1,n=0;n<ids.length;++id) {
				try {
					byte[] b = rs.getRecord(id);
					s[n] = id+": "+(b == null ? "" : new String(b,0,b.length));
					ids[n++] = id;
				} catch (InvalidRecordIDException e) {}
			}
			rs.closeRecordStore();
		} catch (Exception e) {}
		return s;
	}
	void fire() {
		h.modify(rsname,ids[sel],false);
	}
	public void commandAction(Command c, Displayable d) {
		if (c.getLabel().equals("Byte") && sel < ids.length) h.modify(rsname,ids[sel],true);
		if (c.getLabel().equals("Quay l\u1ea1i")) h.list();
	}
}
