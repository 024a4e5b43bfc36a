import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

public class LobbyQueryTest {

	private static String record(int index, int type, String value) {
		return new String(new byte[] { (byte) index, (byte) type, 0, (byte) value.length() }) + value;
	}

	@Test
	public void packsCountByteThenOneRecordPerSlotWithItsType() {
		LobbyQuery q = new LobbyQuery(2, "3:5");
		q.SetParameterValue(1, "10");
		q.SetParameterValue(0, "abc");
		assertEquals("\u0002" + record(0, 3, "abc") + record(1, 5, "10"), q.PackParameter());
	}

	@Test
	public void conditionTakesTheSlotWithItsCompareType() {
		LobbyQuery q = new LobbyQuery(1, "3");
		q.SetParameterValue(0, "5");
		q.AddQueryCondition(0, LobbyQuery.CompareType.CMP_NO_LESS_THAN, "7");
		assertEquals("\u0001" + record(0, LobbyQuery.CompareType.CMP_NO_LESS_THAN, "7"), q.PackParameter());
	}

	@Test
	public void countAndLengthsCoverOnlyTheSetSlotsAndTheirBytes() {
		LobbyQuery q = new LobbyQuery(3, "3:5:7");
		q.SetParameterValue(1, "\u9493\u9c7c");
		byte[] value = "\u9493\u9c7c".getBytes();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		b.write(1);
		b.writeBytes(new byte[] { 1, 5, 0, (byte) value.length });
		b.writeBytes(value);
		assertArrayEquals(b.toByteArray(), q.PackParameter().getBytes());
	}

	@Test
	public void outOfRangeIndexOrNullValueIsIgnored() {
		LobbyQuery q = new LobbyQuery(2, "3:5");
		q.SetParameterValue(-1, "x");
		q.SetParameterValue(2, "x");
		q.SetParameterValue(0, null);
		q.AddQueryCondition(2, LobbyQuery.CompareType.CMP_EQUAL, "x");
		q.AddQueryCondition(0, LobbyQuery.CompareType.CMP_EQUAL, null);
		assertNull(q.PackParameter());
	}

	@Test(expected = NumberFormatException.class)
	public void missingTypeFieldFailsTheConstructor() {
		new LobbyQuery(3, "3:5");
	}
}
