/*
 * Checks the threshold and comparison helpers of BaseTresholds through an empty anonymous
 * subclass, and how Tresholds pads and overwrites its factors.
 */
package ai.calc.operator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.sylarex.PlainEigenVector;

import org.junit.Test;

public class TresholdsTest {

	private static final double FARAWAY = 0.000976562490234375;

	@Test
	public void thresholds() {
		BaseTresholds t = new BaseTresholds() {
		};
		// The comparisons are strict, so a value at its threshold keeps the default.
		assertEquals(9.0, t.thresholdAt_Above(0.5, 0.7, 0.5, 9), 0);
		// Lowering the first argument from 0.5 to 0.4 switches the result from the default 9 to
		// the FARAWAY value.
		assertEquals(FARAWAY, t.thresholdAt_Above(0.4, 0.7, 0.5, 9), 0);
		assertEquals(FARAWAY, t.thresholdAt_Above(0.6, 0.7, 0.5, 0.8, 9), 0);
		assertEquals(9.0, t.thresholdAt_Under(0.5, 0.2, 0.5, 9), 0);
		assertEquals(FARAWAY, t.thresholdAt_Under(0.5, 0.6, 0.5, 9), 0);
		assertEquals(9.0, t.thresholdAt_Under(0.6, 0.6, 0.7, 0.6, 9), 0);
		// _len yields the shorter dimension, whichever argument is the shorter one.
		assertEquals(2, t._len(new PlainEigenVector(1, 2, 3), new PlainEigenVector(1, 2)));
		assertEquals(2, t._len(new PlainEigenVector(1, 2), new PlainEigenVector(1, 2, 3)));
		// _equals accepts a gap of 1e-8 but not one of 1e-6, and NaN is never equal to NaN.
		assertTrue(t._equals(1.0, 1.0 + 1e-8));
		assertFalse(t._equals(1.0, 1.0 + 1e-6));
		assertFalse(t._equals(Double.NaN, Double.NaN));
	}

	@Test
	public void factorsPadWithOne() {
		Factors factors = new Tresholds(new double[] { 2, 3 });
		// gets(n) pads missing factors with 1 and truncates past n, while sets overwrites only the
		// leading factors and keeps the rest.
		assertArrayEquals(new double[] { 2, 3, 1, 1 }, factors.gets(4), 0);
		assertArrayEquals(new double[] { 2 }, factors.gets(1), 0);
		assertArrayEquals(new double[] { 5, 3 }, factors.sets(new double[] { 5 }).gets(), 0);
		// The dimension stays at the two factors given, despite the padded read of four.
		assertEquals(2, factors.getDimension());
	}
}
