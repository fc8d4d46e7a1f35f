package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Sets up MicroEmulator's headless device once per test run, as its Headless start does, so that
 * images and record stores work in tests.
 */
public class Emulator {
	private static Common common;

	public static synchronized Common start() {
		if (common == null) {
			try {
				Headless headless = new Headless();
				Field f = Headless.class.getDeclaredField("emulator");
				f.setAccessible(true);
				common = (Common) f.get(headless);
				common.initParams(new ArrayList(Arrays.asList(new String[] { "--rms", "memory",
						"--resizableDevice", "240", "320" })), new DeviceEntry("Default device", null,
						"org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
			} catch (Exception e) {
				throw new RuntimeException(e.toString());
			}
		}
		return common;
	}
}
