/*
 * Tests the similarity measures, plain and _GPU, by feeding the same numbers as a Vector, a Jama
 * Matrix and a Tensor2D and expecting one result for all three forms. The helpers vector and
 * tensor build these inputs and are imported by the other calculation tests. Further cases cover
 * rejected size mismatches, tensors whose row counts differ, the Minkowski order, Hamming and
 * weighted Jaccard, Mahalanobis with its covariance, Pearson correlation, and cosine as elements
 * are zeroed.
 */
package ai.calc.similarity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import Jama.Matrix;

import ai.calc.similarity.gpu.ChebyshevSimilarity_GPU;
import ai.calc.similarity.gpu.CosineSimilarity_GPU;
import ai.calc.similarity.gpu.EuclideanSimilarity_GPU;
import ai.calc.similarity.gpu.HammingSimilarity_GPU;
import ai.calc.similarity.gpu.JaccardSimilarity_GPU;
import ai.calc.similarity.gpu.MinkowskiSimilarity_GPU;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;

public class SimilarityTest {

	/**
	 * Boxes the given values, in order, into a new Vector.
	 */
	public static Vector<Double> vector(double... values) {
		Vector<Double> result = new Vector<Double>();
		for (double value : values) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Adds one Vector row per array row, in order; rows may differ in length, as the ragged norm
	 * case in the tensor calculation test uses.
	 */
	public static Tensor2D tensor(double[][] rows) {
		Tensor2D result = new Tensor2D();
		for (double[] row : rows) {
			result.add(vector(row));
		}
		return result;
	}

	/**
	 * The vector [1,0,1,1] against [1,1,1,0], laid out as 2x2 matrices and tensors too.
	 */
	private static void assertForms(ISimilarity<Double> sim, double expected) {
		double[][] a = { { 1, 0 }, { 1, 1 } };
		double[][] b = { { 1, 1 }, { 1, 0 } };
		assertEquals(expected, sim.computeSimilarity(vector(1, 0, 1, 1), vector(1, 1, 1, 0)), 1e-9);
		assertEquals(expected, sim.computeSimilarity(new Matrix(a), new Matrix(b)), 1e-9);
		assertEquals(expected, sim.computeSimilarity(tensor(a), tensor(b)), 1e-9);
	}

	@Test
	public void measuresAgreeOnVectorMatrixAndTensor() {
		// Dot product 2 over norms sqrt(3) and sqrt(3) gives 2/3; the two differing places give
		// Euclidean sqrt(2), Chebyshev 1, Hamming 2 of 4, Minkowski with p 1 a sum of 2, and
		// weighted Jaccard minima 2 over maxima 4.
		assertForms(new CosineSimilarity(), 2.0 / 3);
		assertForms(new EuclideanSimilarity(), Math.sqrt(2));
		assertForms(new ChebyshevSimilarity(), 1.0);
		assertForms(new HammingSimilarity<Double>(), 0.5);
		assertForms(new JaccardSimilarity<Double>(), 0.5);
		assertForms(new MinkowskiSimilarity(1), 2.0);
	}

	@Test
	public void gpuBackEndGivesTheSameMeasures() {
		// Each _GPU class must reproduce the figure of its plain measure on all three input forms.
		assertForms(new CosineSimilarity_GPU(), 2.0 / 3);
		assertForms(new EuclideanSimilarity_GPU(), Math.sqrt(2));
		assertForms(new ChebyshevSimilarity_GPU(), 1.0);
		assertForms(new HammingSimilarity_GPU(), 0.5);
		assertForms(new JaccardSimilarity_GPU(), 0.5);
		assertForms(new MinkowskiSimilarity_GPU(1), 2.0);
	}

	@Test
	public void unequalSizesAreRejected() {
		Vector<Double> two = vector(1, 2);
		Vector<Double> three = vector(1, 2, 3);
		// Every measure listed rejects vectors of lengths 2 and 3 with exactly this message.
		for (ISimilarity<Double> sim : Arrays.<ISimilarity<Double>>asList(new CosineSimilarity(),
				new EuclideanSimilarity(), new HammingSimilarity<Double>(), new JaccardSimilarity<Double>(),
				new MinkowskiSimilarity(2), new ManhalanobisSimilarity())) {
			IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
					() -> sim.computeSimilarity(two, three));
			assertEquals("Different vector size.", e.getMessage());
		}
		// For matrices, Chebyshev rejects differing row counts and Mahalanobis rejects differing
		// column counts.
		assertThrows(IllegalArgumentException.class, () -> new ChebyshevSimilarity()
				.computeSimilarity(new Matrix(1, 2), new Matrix(2, 2)));
		assertThrows(IllegalArgumentException.class, () -> new ManhalanobisSimilarity()
				.computeSimilarity(new Matrix(3, 2), new Matrix(3, 3)));
	}

	@Test
	public void tensorRowsPairUntilEitherEnds() {
		Tensor2D two = tensor(new double[][] { { 1, 2 }, { 3, 4 } });
		Tensor2D one = tensor(new double[][] { { 1, 1 } });
		// Only the first rows pair, {1,2} with {1,1}: Minkowski with p 1 sums 0 + 1 and Chebyshev
		// takes the maximum, 1.
		for (ISimilarity<Double> sim : Arrays.<ISimilarity<Double>>asList(new MinkowskiSimilarity(1),
				new MinkowskiSimilarity_GPU(1), new ChebyshevSimilarity(), new ChebyshevSimilarity_GPU())) {
			assertEquals(1.0, sim.computeSimilarity(two, one), 1e-12);
		}
		// With the one-row tensor first the pairing still stops after one row: one differing place
		// of two gives 0.5.
		assertEquals(0.5, new HammingSimilarity<Double>().computeSimilarity(one, two), 1e-12);
		assertEquals(0.5, new HammingSimilarity_GPU().computeSimilarity(one, two), 1e-12);
		// The third row has no partner, so both sides are {1, 2}.
		assertEquals(0.0, new ManhalanobisSimilarity().computeSimilarity(tensor(new double[][] { { 1 }, { 2 }, { 4 } }),
				tensor(new double[][] { { 1 }, { 2 } })), 1e-12);
	}

	@Test
	public void minkowskiFollowsP() {
		MinkowskiSimilarity sim = new MinkowskiSimilarity(1);
		// With p 1 the sum |3| + |-4| is 7; setP(2) on the same instance then gives sqrt(9 + 16) =
		// 5, so the order is read at each call.
		assertEquals(7.0, sim.computeSimilarity(vector(0, 0), vector(3, -4)), 1e-9);
		sim.setP(2);
		assertEquals(5.0, sim.computeSimilarity(vector(0, 0), vector(3, -4)), 1e-9);
	}

	@Test
	public void hammingIsTheFractionOfDifferingPlaces() {
		// One place of four differs for the vectors, and one cell of six for the 2x3 matrices.
		assertEquals(0.25, new HammingSimilarity<Double>().computeSimilarity(vector(1, 2, 3, 4), vector(1, 2, 3, 5)), 0);
		assertEquals(1.0 / 6, new HammingSimilarity_GPU().computeSimilarity(new Matrix(new double[][] { { 1, 2, 3 }, { 4, 5, 6 } }),
				new Matrix(new double[][] { { 1, 2, 3 }, { 4, 5, 7 } })), 1e-12);
	}

	@Test
	public void jaccardIsWeighted() {
		// The sum of minima over the sum of maxima: (1 + 0 + 1) / (2 + 3 + 1).
		assertEquals(1.0 / 3, new JaccardSimilarity<Double>().computeSimilarity(vector(2, 0, 1), vector(1, 3, 1)), 1e-12);
		// The _GPU version gives the same 1/3 for the pair laid out as single-row matrices.
		assertEquals(1.0 / 3, new JaccardSimilarity_GPU().computeSimilarity(new Matrix(new double[][] { { 2, 0, 1 } }),
				new Matrix(new double[][] { { 1, 3, 1 } })), 1e-12);
	}

	@Test
	public void mahalanobisDistance() {
		ManhalanobisSimilarity m = new ManhalanobisSimilarity();
		double[][] a = { { -1.9, -2.3 }, { -1.9, 0.7 }, { 2.1, 0.7 }, { 3.1, 0.3 }, { 0.1, 2.7 } };
		double[][] b = new double[a.length][];
		for (int i = 0; i < a.length; i++) {
			// b shifts only the first column of a by 1, so both sets share one covariance and
			// their means differ by (1, 0).
			b[i] = new double[] { a[i][0] + 1, a[i][1] };
		}
		// A set against itself has zero distance.
		assertEquals(0.0, m.computeSimilarity(new Matrix(a), new Matrix(a)), 1e-12);
		// Both sets share one covariance S, and the means differ by (1, 0): the distance is
		// sqrt(S^-1[0][0]).
		double[][] s = m.covar(new Matrix(a));
		assertEquals(Math.sqrt(new Matrix(s).inverse().get(0, 0)), m.computeSimilarity(new Matrix(a), new Matrix(b)), 1e-12);
		// Matrix and tensor layouts of the same rows give the same distance.
		assertEquals(m.computeSimilarity(new Matrix(a), new Matrix(b)), m.computeSimilarity(tensor(a), tensor(b)), 1e-12);
		// Sample covariance: deviations (-1,0,1) and (-2,0,2) multiply to a sum of 4, divided by n
		// - 1 = 2 gives 2.
		assertEquals(2.0, m.covar(new double[] { 1, 2, 3 }, new double[] { 2, 4, 6 }), 1e-12);
		// The covariance matrix is symmetric.
		assertEquals(s[0][1], s[1][0], 0);
		// Each vector is one feature's samples: means 1.5 and 2.5, pooled variance 0.5.
		assertEquals(Math.sqrt(2), m.computeSimilarity(vector(1, 2), vector(2, 3)), 1e-12);
	}

	@Test
	public void pearsonCorrelation() {
		PearsonCorrelation p = new PearsonCorrelation();
		// Proportional lists give 1 and reversed ones -1; [1,0,1] has deviations 1/3, -2/3, 1/3
		// against -1, 0, 1 of [1,2,3], whose products cancel to 0.
		assertEquals(1.0, p.getSimilarity(vector(1, 2, 3), vector(2, 4, 6)), 1e-12);
		assertEquals(-1.0, p.getSimilarity(vector(1, 2, 3), vector(3, 2, 1)), 1e-12);
		assertEquals(0.0, p.getSimilarity(vector(1, 2, 3), vector(1, 0, 1)), 1e-12);
	}

	@Test
	public void cosineFallsAsElementsAreZeroed() {
		// The demo's steps: each pass zeroes one more element of the first vector.
		Vector<Double> a = vector(3, 4);
		Vector<Double> b = vector(3, 4);
		ISimilarity<Double> sim = new CosineSimilarity();
		assertEquals(1.0, sim.computeSimilarity(a, b), 1e-12);
		a.set(0, 0.0);
		// [0,4] against [3,4]: dot product 16 over norms 4 and 5 gives 0.8.
		assertEquals(0.8, sim.computeSimilarity(a, b), 1e-12);
		a.set(1, 0.0);
		// Zeroing the last element makes the norm product zero, so 0/0 yields NaN instead of an
		// exception.
		assertTrue(Double.isNaN(sim.computeSimilarity(a, b)));
	}
}
