/*
 * Tests EigenVector arithmetic, padded reads, distances, merges and factor scaling, then
 * EigenTensor and MapTensor storage, nesting and distance dispatch. The tensors override
 * distanceCustomerize, so a result shows which id distance passed on.
 */
package ai.sylarex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.calc.operator.Factors;
import ai.tensor.EigenTensor;
import ai.tensor.ITensor;
import ai.tensor.MapTensor;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class EigenTest {

	@Test
	public void eigenVectorModelAndArithmetic() {
		EigenVector v = new PlainEigenVector(3, 4);
		// The model is the Euclidean length, sqrt(9 + 16).
		assertEquals(5.0, v.getModel(), 0);
		// gets(n) zero-pads or truncates to n, and gets(1, n) shifts the values right by one place
		// within n.
		assertArrayEquals(new double[] { 3, 4, 0 }, v.gets(3), 0);
		assertArrayEquals(new double[] { 3 }, v.gets(1), 0);
		assertArrayEquals(new double[] { 0, 3, 4, 0 }, v.gets(1, 4), 0);
		assertArrayEquals(new double[] { 0, 3 }, v.gets(1, 2), 0);
		// Each call takes an index then an operand and changes the vector in place: 3 + 1 = 4, 4 -
		// 2 = 2, 4 * 3 = 12, 2 / 4 = 0.5.
		v._plus(0, 1)._minus(1, 2)._multiple(0, 3)._devide(1, 4);
		assertArrayEquals(new double[] { 12, 0.5 }, v.gets(), 0);
		// sets overwrites only the leading entry and keeps 0.5.
		v.sets(new double[] { 7 });
		assertArrayEquals(new double[] { 7, 0.5 }, v.gets(), 0);
		// init adds to the dimension, so two calls of 2 give 4.
		assertEquals(4, new PlainEigenVector().init(2).init(2).getDimension());
	}

	@Test
	public void eigenVectorDistances() {
		PlainEigenVector a = new PlainEigenVector(1, 5);
		PlainEigenVector b = new PlainEigenVector(4, 1, 9);
		assertEquals(5.0, new PlainEigenVector(3, 4).distanceEuclidean(new PlainEigenVector(0)), 1e-12);
		// Padding a with 0 gives differences 3, 4, 9 and sqrt(106); distanceSum, distanceProduct,
		// distanceMax and distanceMin use only the two shared places, 3 and 4.
		assertEquals(Math.sqrt(9 + 16 + 81), a.distance(b, 0), 1e-12);
		assertEquals(7.0, a.distanceSum(b), 0);
		assertEquals(12.0, a.distanceProduct(b), 0);
		assertEquals(4.0, a.distanceMax(b), 0);
		assertEquals(4.0, a.distanceChebyshev(b), 0);
		assertEquals(3.0, a.distanceMin(b), 0);
		// Parallel vectors have cosine distance 0; for Jaccard, minima 1 over maxima 3 leave a
		// distance of 1 - 1/3.
		assertEquals(0.0, new PlainEigenVector(1, 0).distanceCosine(new PlainEigenVector(2, 0)), 1e-12);
		assertEquals(2.0 / 3, new PlainEigenVector(1, 0, 1).distanceJaccard(new PlainEigenVector(1, 1, 0)), 1e-12);
		// At index 1 the gap is |5 - 1| = 4, while index 2 lies past a and gives -1.
		assertEquals(4.0, a.distanceAt(b, 1), 0);
		assertEquals(-1.0, a.distanceAt(b, 2), 0);
		// With threshold 3.5 the result is 1023.99998976 and with 4 it is 0; passing true adds
		// distanceSum, 7, to the result.
		assertEquals(1023.99998976, a.distanceNearby(b, 3.5, false), 0);
		assertEquals(0.0, a.distanceNearby(b, 4, false), 0);
		assertEquals(7.0 + 1023.99998976, a.distanceNearby(b, 3.5, true), 1e-9);
		assertEquals(0.0, a.distanceFaraway(b, 3.5, false), 0);
		assertEquals(7.0, a.distanceFaraway(b, 3.5, true), 1e-9);
		assertEquals(1023.99998976, a.distanceFaraway(b, 3, false), 0);
		// Thresholds 3 and 4 give distanceSum 7, while 3 and 3 give 1023.99998976.
		assertEquals(7.0, a.distanceStairs(b, new double[] { 3, 4 }, false), 0);
		assertEquals(1023.99998976, a.distanceStairs(b, new double[] { 3, 3 }, false), 0);
		assertEquals(1023.99998976, a.distanceAt_AlignFar(b, 1, 3, false), 0);
		assertEquals(0.0, a.distanceAt_AlignNear(b, 1, 5, false), 0);
		// The FARAWAY value and the default 9 of the threshold helpers reappear in the aligned
		// variants.
		assertEquals(0.000976562490234375, a.distanceAt_AlignAbove(b, 1, 2, 9), 0);
		assertEquals(9.0, a.distanceAt_AlignUnder(b, 1, 5, 9), 0);
		assertEquals(4.0, a.distanceAt_AlignBottom(b, 1, 1, false), 0);
		assertEquals(1023.99998976, a.distanceAt_AlignBottom(b, 1, 2, false), 0);
	}

	@Test
	public void eigenVectorMergesAndUnify() {
		// Sum and product keep the third value 3 where the other vector has no entry, and merge
		// averages 3 with 0 to give 1.5.
		assertArrayEquals(new double[] { 11, 22, 3 }, new PlainEigenVector(1, 2, 3).mergeSumarize(new PlainEigenVector(10, 20)).gets(), 0);
		assertArrayEquals(new double[] { 10, 40, 3 }, new PlainEigenVector(1, 2, 3).mergeProduct(new PlainEigenVector(10, 20)).gets(), 0);
		assertArrayEquals(new double[] { 5.5, 11, 1.5 }, new PlainEigenVector(1, 2, 3).merge(new PlainEigenVector(10, 20)).gets(), 1e-12);
		// mergeWeights with 2 gives (1 + 2 * 10) / 3 = 7, (2 + 2 * 20) / 3 = 14 and 3 / 3 = 1.
		assertArrayEquals(new double[] { 7, 14, 1 }, new PlainEigenVector(1, 2, 3).mergeWeights(new PlainEigenVector(10, 20), 2).gets(), 1e-12);
		// Each vector becomes a row, zero-padded to the longer length.
		assertArrayEquals(new double[][] { { 1, 2 }, { 3, 0 } }, new PlainEigenVector(1, 2).concateMatrix(new PlainEigenVector(3)));

		Factors factors = new Factors(new double[] { 2, 0.5 });
		PlainEigenVector v = new PlainEigenVector(3, 4);
		// Factors scale each place, 3 * 2 and 4 * 0.5, while v itself keeps 3 and 4.
		assertArrayEquals(new double[] { 6, 2 }, new UnifiedEigenVector(v, factors).gets(), 0);
		assertArrayEquals(new double[] { 6, 2 }, v.getUnifiedEigen(factors).gets(), 0);
		assertArrayEquals(new double[] { 3, 4 }, v.gets(), 0);
	}

	/**
	 * Returns the id it was given, so a MapTensor distance call shows which id it passes on.
	 */
	private static class PlainMapTensor extends MapTensor {
		@Override
		public double distanceCustomerize(ITensor x, int id) {
			return id;
		}
	}

	@Test
	public void eigenTensorsAndContainers() {
		EigenTensor tensor = new EigenTensor() {
			@Override
			public double distanceCustomerize(ITensor x, int id) {
				return id + 0.5;
			}
		};
		// Two slots with one dynamic dimension; slots stay null until set.
		tensor.init(2, 1);
		assertEquals(2, tensor.getDimension());
		assertEquals(1, tensor.getDimensionDynamic());
		assertNull(tensor.get(0));
		tensor.set(0, new PlainEigenVector(3, 4));
		tensor.set(1, new PlainEigenVector(1, 2, 5));
		// getd(0) is the model of [3,4], and get(1, 2) is the third value of the second vector.
		assertEquals(5.0, tensor.getd(0), 0);
		assertEquals(5.0, tensor.get(1, 2));
		// Each vector becomes a column, zero-padded to the longest length, giving 3 rows by 2
		// columns.
		assertArrayEquals(new double[][] { { 3, 1 }, { 4, 2 }, { 0, 5 } }, tensor.toMatrix().getArray());
		assertEquals(2, tensor.gets().length);
		// distance returns the override's 7 + 0.5, and distanceMatrix against the same tensor
		// gives 1.
		assertEquals(7.5, tensor.distance(tensor, 7), 0);
		assertEquals(1.0, tensor.distanceMatrix(tensor), 1e-12);

		MapTensor map = new PlainMapTensor();
		assertTrue(map.add(0, new Vector<Double>(Arrays.asList(1.0, 2.0))));
		// A second add at key 0 reports false, yet get(0, 0) then reads the new 3.0.
		assertFalse(map.add(0, new Vector<Double>(Arrays.asList(3.0))));
		assertEquals(3.0, map.get(0, 0));
		// A string key adds a second entry, so the dimension becomes 2.
		map.set("k", new Vector<Double>());
		assertEquals(2, map.gets().length);
		assertEquals(2, map.getDimension());
		assertEquals(4.0, map.distance(map, 4), 0);
		// setD nests the map tensor in slot 0, and addD adds another, giving two nested tensors.
		tensor.setD(0, map);
		assertEquals(map.get(0), tensor.getD(0, 0));
		assertTrue(tensor.addD(new PlainMapTensor()));
		assertEquals(2, tensor.getsD().length);
		assertEquals(map, tensor.getD(0));
	}
}
