import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEMutableImage;

/** Runs a MIDlet in MicroEmulator inside the test JVM and works its keys like a user. */
class Phone {
	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;

	/** Starts the MIDlet on an empty in-memory record store set; returns the first screen it shows. */
	static Displayable start(String midlet) throws Exception {
		Headless.main(new String[] {"--appclassloader", "system", midlet});
		return current();
	}

	/** The current screen once the emulator's queue has run twice and what it asked to paint is painted. */
	static Displayable current() throws Exception {
		Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
		for (int i = 0; i < 50 && display.getCurrent() == null; i++) Thread.sleep(100);
		for (int i = 0; i < 2; i++) {
			CountDownLatch done = new CountDownLatch(1);
			display.callSerially(done::countDown);
			done.await(5, TimeUnit.SECONDS);
		}
		MIDletBridge.getMIDletAccess().getDisplayAccess().serviceRepaints();
		return display.getCurrent();
	}

	static Displayable keys(int... codes) throws Exception {
		for (int k : codes) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(k);
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(k);
		}
		return current();
	}

	/** The picture of the screen that the emulator painted last. */
	static BufferedImage screen() throws Exception {
		current();
		Field context = Common.class.getDeclaredField("emulatorContext");
		context.setAccessible(true);
		EmulatorContext emulator = (EmulatorContext) context.get(MIDletBridge.getMicroEmulator());
		return (BufferedImage) ((J2SEMutableImage) emulator.getDisplayComponent().getDisplayImage()).getImage();
	}
}
