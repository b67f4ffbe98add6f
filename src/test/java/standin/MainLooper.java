package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the app's main looper until a condition holds, as results reach the game on the UI thread. */
public class MainLooper {
	/** Fails after 15 s, showing what {@code shown} prints then. */
	public static void until(BooleanSupplier done, Object shown) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) return;
		}
		fail("timed out; " + shown);
	}
}
