/*
 * Checks the tensor and vector calculators, namely norms, Euclidean and cosine measures,
 * subtraction, dot products and their rejection of mismatched sizes, then the regression and
 * weighted expectations.
 */
package ai.calc.tensor;

import static ai.calc.similarity.SimilarityTest.tensor;
import static ai.calc.similarity.SimilarityTest.vector;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import ai.tensor.sylarex.TensorDemo;
import ai.utils.sylarex.VectorCalcUtils;

import org.junit.Test;

public class CalcTest {

	/**
	 * Builds a TensorDemo with one vector per array; rows may have different lengths.
	 */
	private static TensorDemo demo(double[]... rows) {
		TensorDemo result = new TensorDemo();
		for (double[] row : rows) {
			result.add(vector(row));
		}
		return result;
	}

	@Test
	public void tensorAndVectorCalculators() {
		TensorDemo t1 = demo(new double[] { 3 }, new double[] { 4, 0 });
		TensorDemo t2 = demo(new double[] { 0 }, new double[] { 0, 4 });
		// The norm runs over all rows, sqrt(9 + 16 + 0) = 5; the distance adds the differences 3,
		// 4 and -4 squared.
		assertEquals(5.0, TensorCalc.norm(t1), 1e-12);
		assertEquals(Math.sqrt(9 + 16 + 16), TensorCalc.euclideanDistance(t1, t2), 1e-12);
		// Exact equality with 0.7071 means the cosine is rounded to four decimals, since 1 /
		// sqrt(2) is 0.70710678.
		assertEquals(0.7071, TensorCalc.cosineSimilarity(demo(new double[] { 1, 0 }), demo(new double[] { 1, 1 })), 0);

		// Differences 2, 4, 4 give sqrt(36) = 6; for the cosine distance the dot product is 15 +
		// 45 + 12 = 72 and the squared norms are 38 and 142.
		assertEquals(6.0, VectorCalc.euclideanDistance(vector(3, 5, 2), vector(5, 9, 6)), 1e-12);
		assertEquals(1 - 72 / Math.sqrt(38 * 142), VectorCalc.cosineDistance(vector(3, 5, 2), vector(5, 9, 6)), 1e-12);
		assertEquals(vector(-2, -4, -4), VectorCalc.subtract(vector(3, 5, 2), vector(5, 9, 6)));
		assertEquals(5.0, VectorCalc.norm(vector(3, 4)), 0);
		assertEquals(vector(2, 1), VectorCalcUtils.subtract(vector(3, 5), vector(1, 4)));
		assertEquals(23.0, VectorCalcUtils.dotProduct(vector(3, 5), vector(1, 4)), 0);
		assertEquals(13.0, tensor(new double[][] { { 3, 4 }, { 12 } }).norm(), 0);
		// Lengths 1 and 2 are rejected by both vector utilities, and a tensor row of another
		// length by the tensor distance.
		assertThrows(IllegalArgumentException.class, () -> VectorCalc.dotProduct(vector(1), vector(1, 2)));
		assertThrows(IllegalArgumentException.class, () -> VectorCalcUtils.dotProduct(vector(1), vector(1, 2)));
		assertThrows(IllegalArgumentException.class, () -> TensorCalc.euclideanDistance(t1, demo(new double[] { 1, 2 })));
	}

	@Test
	public void expectation() {
		// The pairs lie on y = 2x, so the fitted value at 4 is 8.
		assertEquals(8.0, new RegressCalc().calcExpect(new double[] { 1, 2, 3 }, new double[] { 2, 4, 6 }, 4), 1e-9);
		// Only the first min(length) pairs are fitted.
		assertEquals(8.0, new RegressCalc().calcExpect(new double[] { 1, 2, 3, 4 }, new double[] { 2, 4, 6 }, 4), 1e-9);
		// Weights 1, 2, 3 on 10, 20, 30 give 140 over a total weight of 6; the 99 does not change
		// the result for these inputs.
		assertEquals(140.0 / 6, new WeightedCalc().calcExpect(new double[] { 1, 2, 3 }, new double[] { 10, 20, 30 }, 99), 1e-9);
	}
}
