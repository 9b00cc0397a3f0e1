/*
 * Tests GpioControl against the file target/gpio_control, which is emptied before each test, by
 * reading back the int commands written to it.
 */
package garrimex;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.*;
import java.nio.file.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GpioControlTest {
	Path device = Path.of("target/gpio_control");

	// the commands in the device stand-in
	void assertCommands(int... c) throws IOException {
		// Reads the file as native-order ints, so the expected values must match the byte order
		// the writer uses.
		assertEquals(IntBuffer.wrap(c), ByteBuffer.wrap(Files.readAllBytes(device)).order(ByteOrder.nativeOrder()).asIntBuffer());
	}

	@Before
	public void emptyDevice() throws IOException {
		// Recreates the file after missingDeviceThrows deletes it, so earlier commands never leak
		// into later tests.
		Files.write(device, new byte[0]);
	}

	@Test
	public void restartSwitchesOffThenOn() throws IOException {
		new GpioControl().restartGpio();
		assertCommands(8, 7);
	}

	@Test
	public void closeReleasesDevice() throws IOException {
		GpioControl g = new GpioControl();
		g.close();
		// After close, openGpio must write nothing.
		g.openGpio();
		assertCommands();
	}

	@Test(expected = IOException.class)
	public void missingDeviceThrows() throws IOException {
		Files.delete(device);
		new GpioControl();
	}
}
