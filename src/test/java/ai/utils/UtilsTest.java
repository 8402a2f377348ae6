/*
 * Unit tests pin down the expected outputs of the EigenSyncCalc accumulator, of ShuffleUtil's list
 * splitting and of the EigenUtils parsing, formatting, merging and array helpers. Each test builds
 * small literal inputs, calls the utility and compares the result with hand-worked values, so the
 * expected numbers record the arithmetic. The tests share no state.
 */
package ai.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import ai.utils.sylarex.EigenSyncCalc;
import ai.utils.sylarex.EigenUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void synchronizedCalculator() {
		Double[] max = { 0.0, 0.0, 0.0 };
		// The calculator writes into the array it is given, so the assertions read max directly
		// instead of asking calc for a result.
		EigenSyncCalc calc = new EigenSyncCalc(max);
		calc.updateLCSResultByMax(new Double[] { 2.0, 0.5 }, 1, 3, 6);
		calc.updateLCSResultByMax(new Double[] { 1.0, 0.9 }, 1, 2, 6);
		// The second call has the smaller third argument (2 against 3), and slot 0 stays at 3.0,
		// so a lower value does not replace a higher one.
		assertArrayEquals(new Double[] { 3.0, 0.0, 0.5 }, max);
		calc.updateSimilarResultByMax(new Double[] { 1.0, 0.4 }, 1, 4.0);
		calc.updateSimilarResultByMax(new Double[] { 1.0, 0.9 }, 1, 1.0);
		// Slot 2 ends at 1.6, which is 0.4 times 4.0, the two values from the higher-scoring call.
		assertArrayEquals(new Double[] { 4.0, 0.0, 1.6 }, max);

		Double[] avg = { 0.0, 0.0, 0.0 };
		// A fresh zeroed array is used because the calculator accumulates into whatever array it
		// wraps.
		calc = new EigenSyncCalc(avg);
		calc.updateSimilarResultByAvg(new Double[] { 2.0, 0.5 }, 1, 0.8);
		calc.updateSimilarResultByAvg(new Double[] { 5.0, 0.5 }, 1, -1.0);
		assertArrayEquals(new Double[] { 0.0, 2.0, 0.8 }, avg);
		calc.updateLCSResultByAvg(new String[] { "1", "2", "3", "4" }, 8, new Double[] { 2.0, 0.5 }, 1);
		calc.updateLCSResultByAvg(new String[] { "1", "2" }, 8, new Double[] { 2.0, 0.5 }, 1);
		assertArrayEquals(new Double[] { 4.0, 3.0, 1.3 }, avg);
	}

	@Test
	public void shuffle() {
		List<Double> values = Arrays.asList(1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0, 10.0, 11.0, 12.0, 13.0);
		ShuffleUtil<Double> su = new ShuffleUtil<Double>();
		// With 13 values and size 5, the third argument 1 moves the cut from index 5 to index 6,
		// and the last list takes all the remaining values.
		assertEquals(Arrays.asList(values.subList(0, 6), values.subList(6, 13)), su.splitTarget2List(values, 5, 1));
		assertEquals(Arrays.asList(values.subList(0, 5), values.subList(5, 13)), su.splitTarget2List(values, 5, 0));
		// Input shorter than the size comes back as a single list.
		assertEquals(Arrays.asList(values.subList(0, 3)), su.splitTarget2List(values.subList(0, 3), 5, 0));
		Map<List<Double>, Double> split = su.splitTarget(Arrays.asList(1.0, 2.0, 1.0, 2.0, 3.0), 2, 0);
		assertEquals(1, split.size());
		assertEquals(1.0, split.get(Arrays.asList(1.0, 2.0)), 0);
		assertEquals(0.5, su.splitTarget(Arrays.asList(1.0, 2.0, 3.0, 4.0), 2, 1).get(Arrays.asList(2.0, 3.0)), 0);
		assertEquals(1.0, su.splitTarget(Arrays.asList(1.0), 2, 0).get(Arrays.asList(1.0)), 0);
		assertEquals(3, ShuffleUtil.getDimension("(a (b  c))"));
	}

	@Test
	public void eigenUtilities() {
		assertEquals("1,2,3", EigenUtils.toString(new int[] { 1, 2, 3 }));
		// Doubles print with five decimals, while parsing accepts both "1.50000" and "2".
		assertEquals("1.50000,2.00000", EigenUtils.toString(new Double[] { 1.5, 2.0 }));
		assertEquals("", EigenUtils.toString(new int[0]));
		assertArrayEquals(new Double[] { 1.5, 2.0 }, EigenUtils.string2Double("1.50000,2"));
		assertArrayEquals(new int[] { 4, 5 }, EigenUtils.string2int("4,5"));
		// Empty input parses to null, not to an empty array.
		assertEquals(null, EigenUtils.string2double(""));
		// Slot 0 is the count and weighs the other slots.
		assertArrayEquals(new double[] { 5, 2.2 }, EigenUtils.mergeValue(new double[] { 2, 4 }, new double[] { 3, 1 }), 1e-12);
		// Counts 2 and 3 give 5, slot 1 becomes (2×4 + 3×1)/5 = 2.2, and the equal slot-2 values
		// of 3.0 stay at 3.0.
		assertArrayEquals(new Double[] { 5.0, 2.2, 3.0 }, EigenUtils.mergeValue(new Double[] { 2.0, 4.0, 3.0 }, new Double[] { 3.0, 1.0, 3.0 }));
		// 4 is divided by 2, while the near-zero divisor 1e-9 leaves 5 unchanged.
		assertArrayEquals(new double[] { 2, 5 }, EigenUtils.scale(new double[] { 4, 5 }, new double[] { 2, 1e-9 }), 0);
		int[] long5 = { 5, 3, 9, 1, 7 };
		// The three smallest values come back in ascending order, and an array no longer than the
		// limit is returned as is.
		assertArrayEquals(new int[] { 1, 3, 5 }, EigenUtils.trimValues(long5, 3));
		assertArrayEquals(new int[] { 1, 2 }, EigenUtils.trimValues(new int[] { 1, 2 }, 3));
		assertArrayEquals(new double[] { 0.5, 1.0 }, EigenUtils.getMaxs(new double[][] { { 0.5 }, { -0.2, 0.3 } }), 0);
		assertEquals(9.0, EigenUtils.highest(new double[] { 3, 9, -4 }), 0);
		assertEquals(-4.0, EigenUtils.lowest(new double[] { 3, 9, -4 }), 0);
	}
}
