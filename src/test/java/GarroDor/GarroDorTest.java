/*
 * Tests GarroDor_2 on a stream built with DataOutputStream. The stream holds a short step count,
 * then for each step a short type, a byte parameter count, a byte count of number parameters, and
 * one short per parameter. The shorts after the numbers index the word table given to init. The
 * test steps through with next, which wraps to the first step, and checks the id, the state and
 * the split of the packed source id.
 */
package GarroDor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class GarroDorTest {

	private static DataInputStream in(ByteArrayOutputStream bytes) {
		return new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
	}

	@Test
	public void readsAnEventAndStepsThroughIt() throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeShort(2);
		// type 7: three parameters, two numbers, then one word
		out.writeShort(7); out.writeByte(3); out.writeByte(2);
		out.writeShort(10); out.writeShort(-4); out.writeShort(1);
		// type 8: one parameter, a word
		out.writeShort(8); out.writeByte(1); out.writeByte(0);
		out.writeShort(0);
		GarroDor_2 event = new GarroDor_2();
		// 0x0304 splits into its high and low bytes, 3 and 4; the -1 passed below gives no ids at
		// all.
		event.init(in(bytes), (byte) 5, 0x0304, new String[] { "gate", "lamp" });

		GarroDorStruct first = event.getCurEvent();
		assertEquals(7, first.getType());
		assertArrayEquals(new short[] { 10, -4 }, first.getPara());
		assertArrayEquals(new String[] { "lamp" }, first.getWords());
		event.next();
		assertEquals(8, event.getCurEvent().getType());
		assertArrayEquals(new String[] { "gate" }, event.getCurEvent().getWords());
		event.next();
		// After the last step, next wraps to the first step, the same object.
		assertSame(first, event.getCurEvent());
		assertSame(first, event.firstEvent());
		event.setCurPtr((byte) 2);
		// Pointer 2 is past both steps, so there is no current event.
		assertNull(event.getCurEvent());
		assertEquals(0, event.getState());
		assertEquals(5, event.getEventId());
		assertArrayEquals(new int[] { 3, 4 }, event.getSrId());

		// The stream is reset so the same event object is read again from an empty stream.
		bytes.reset();
		out.writeShort(0);
		event.init(in(bytes), (byte) 1, -1, null);
		assertNull(event.getSrId());
	}
}
