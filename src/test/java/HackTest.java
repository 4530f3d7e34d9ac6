/*
 * Drives the hack MIDlet in MicroEmulator: each test starts on its store list, opens a store's
 * table with arrow keys and fire, and checks the next screen and the bytes saved in the store.
 * Store vibapqn is expected to hold four records at start. All tests share one emulator run and
 * its stores, so edits made by one test stay for the others.
 */
import static org.junit.Assert.*;

import java.util.Arrays;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class HackTest extends Phone {
	static Displayable first;

	@BeforeClass
	public static void start() throws Exception {
		first = start("hack");
	}

	@Before
	public void showList() throws Exception {
		((hack) MIDletBridge.getCurrentMIDlet()).list();
	}

	/** Highlights store name in the list and record ID id in its table, then fires on it. */
	static Displayable open(String name, int id) throws Exception {
		list l = (list) current();
		// Four UP presses reach row 0 from any of the first five rows, as sel stops at 0; the DOWN
		// count after that is the store's index in the list.
		keys(UP, UP, UP, UP);
		for (int i = 0; i < Arrays.asList(l.rows()).indexOf(name); i++) keys(DOWN);
		table t = (table) keys(FIRE);
		assertEquals(name, t.rsname);
		keys(UP, UP, UP, UP);
		// Rows follow record IDs from 1 with no gaps assumed, so record id sits on row id-1.
		for (int i = 1; i < id; i++) keys(DOWN);
		return t;
	}

	static Displayable command(String label, Displayable d) throws Exception {
		// table matches commands by label, so a new Command with the same label acts as the
		// screen's own.
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(new Command(label, Command.SCREEN, 1), d);
		return current();
	}

	static byte[] record(String name, int id) throws Exception {
		RecordStore rs = RecordStore.openRecordStore(name, false);
		byte[] b = rs.getRecord(id);
		rs.closeRecordStore();
		return b;
	}

	@Test
	public void startSeedsAndListsTheStoreAndFireOpensIt() throws Exception {
		assertTrue(first instanceof list);
		table t = (table) open("vibapqn", 1);
		// rows() reopens the store, so the count is the store's current record count.
		assertEquals(4, t.rows().length);
		assertEquals("4: vibapqn", t.rows()[3]);
	}

	@Test
	public void textEditIsSavedAndShown() throws Exception {
		table t = (table) open("vibapqn", 2);
		Form f = (Form) keys(FIRE);
		assertEquals("vibapqn", ((TextField) f.get(0)).getString());
		((TextField) f.get(0)).setString("hello");
		assertSame(t, command("Xong", f));
		assertEquals("hello", new String(record("vibapqn", 2)));
		assertEquals("2: hello", t.rows()[1]);
	}

	@Test
	public void byteEditSavesValuesAndABadNumberChangesNothing() throws Exception {
		table t = (table) open("vibapqn", 3);
		Form f = (Form) command("Byte", t);
		// The field holds each byte as a signed decimal followed by a space.
		assertEquals("118 105 98 97 112 113 110 ", ((TextField) f.get(0)).getString());
		((TextField) f.get(0)).setString("65 66 -56 ");
		command("Xong", f);
		assertArrayEquals(new byte[] {65, 66, -56}, record("vibapqn", 3));
		f = (Form) command("Byte", t);
		((TextField) f.get(0)).setString("65 x ");
		// A value that is not a number shows an Alert instead of returning to the table and leaves
		// record 3 as it was.
		assertTrue(command("Xong", f) instanceof Alert);
		assertArrayEquals(new byte[] {65, 66, -56}, record("vibapqn", 3));
	}

	@Test
	public void backReturnsToTheListWhichOpensAnotherStore() throws Exception {
		RecordStore rs = RecordStore.openRecordStore("other", true);
		rs.addRecord("abc".getBytes(), 0, 3);
		rs.closeRecordStore();
		Displayable t = open("vibapqn", 1);
		assertTrue(command("Quay l\u1ea1i", t) instanceof list);
		// The list reads store names at each paint, so "other", made after the list was shown,
		// appears once the keys repaint it.
		assertEquals("1: abc", ((table) open("other", 1)).rows()[0]);
	}
}
