/*
 * Tests the measures for lists of unequal length, which stretch or shrink one list and then hand
 * the pair to a measure bound with bindSimilarity, together with their padding, averaging and
 * index helpers, ExPCA and GAS lifting. A wrapper with no bound measure is expected to return 0
 * for any pair.
 */
package ai.calc.similarity.ex;

import static ai.calc.similarity.SimilarityTest.vector;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.calc.similarity.CosineSimilarity;
import ai.calc.similarity.EuclideanSimilarity;
import ai.core.matrix.ExPCA;
import ai.core.matrix.GAS;
import ai.similarity.ISimilarityEX;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class ExSimilarityTest {

	/**
	 * Builds the list with the shared vector helper of SimilarityTest.
	 */
	private static List<Double> list(double... values) {
		return vector(values);
	}

	@Test
	public void unequalLengthSimilarityBoundToAMeasure() {
		CosineSimilarity cosine = new CosineSimilarity();
		// [1,2,3] interpolated to 6 is [1,0,2,0,3,0].
		assertEquals(1.0, new ZeroSimilarity().bindSimilarity(cosine).computeSimilarity(list(1, 2, 3), list(1, 0, 2, 0, 3, 0)), 1e-12);
		// Windows of 2 over the longer list average to [1,2,3].
		assertEquals(1.0, new SlideSimilarity().bindSimilarity(cosine).computeSimilarity(list(1, 2, 3), list(1, 1, 2, 2, 3, 3)), 1e-12);
		// Proportional lists stay aligned after the PCA reduction, so the bound cosine gives 1.
		assertEquals(1.0, new PCASimilarity().bindSimilarity(cosine).computeSimilarity(list(1, 2, 3), list(2, 4, 6)), 1e-9);
		// Orthogonal lists [1,0] and [0,1] give sqrt(0.5) once reduced, not the 0 of a plain
		// cosine.
		assertEquals(Math.sqrt(0.5), new PCASimilarity().bindSimilarity(cosine).computeSimilarity(list(1, 0), list(0, 1)), 1e-9);
		// Only a range is checked for the power lifting: above 0 and at most 1, with a small
		// tolerance.
		double power = new PowerSimilarity().bindSimilarity(cosine).computeSimilarity(list(1, 2, 3, 4, 5), list(1, 2, 3));
		assertTrue(power > 0 && power <= 1.0 + 1e-12);
		assertEquals(0.5, new JaccardSimilarityAsym<Double>().computeSimilarity(list(1, 2, 2, 3), list(2, 3, 4)), 0);
		// Two empty lists are expected to give 0 rather than NaN.
		assertEquals(0.0, new JaccardSimilarityAsym<Double>().computeSimilarity(list(), list()), 0);
		for (ISimilarityEX<Double> unbound : Arrays.<ISimilarityEX<Double>>asList(new ZeroSimilarity(),
				new SlideSimilarity(), new PowerSimilarity(), new PCASimilarity())) {
			assertEquals(0.0, unbound.computeSimilarity(list(1, 2, 3), list(1, 2)), 0);
		}
	}

	@Test
	public void slideTakesTheWindowNearestTheRatio() {
		SlideSimilarity slide = new SlideSimilarity();
		assertEquals(4, slide.calcHops(1.3));
		assertEquals(3, slide.calcHops(2.0));
		// Ten values against three: windows of 3 averaged give [2,5,8.5] at shift 0.
		double similar = slide.bindSimilarity(new CosineSimilarity()).computeSimilarity(list(2, 5, 8.5),
				list(1, 2, 3, 4, 5, 6, 7, 8, 9, 10));
		assertEquals(1.0, similar, 1e-12);
		// An empty list is padded to zeros, leaving the norm of the other.
		for (ZeroSimilarity sim : Arrays.asList(new ZeroSimilarity(), slide)) {
			// The Euclidean norm of [1,2,3] is sqrt(1 + 4 + 9) = sqrt(14).
			assertEquals(Math.sqrt(14), sim.bindSimilarity(new EuclideanSimilarity()).computeSimilarity(list(), list(1, 2, 3)), 1e-12);
		}
	}

	@Test
	public void paddingAndAveragingHelpers() {
		AsymexSimilarity sim = new AsymexSimilarity();
		// The mean of 1 to 9 is 45 / 9 = 5, and an empty list gives 0.
		assertEquals(5.0, sim.averageList(list(1, 2, 3, 4, 5, 6, 7, 8, 9)), 0);
		assertArrayEquals(new double[] { 2, 4, 5, 6, 7, 8, 9 }, sim.averageList(list(1, 2, 3, 4, 5, 6, 7, 8, 9), 3), 0);
		// A list shorter than the window averages to its single mean, (1 + 2) / 2.
		assertArrayEquals(new double[] { 1.5 }, sim.averageList(list(1, 2), 3), 0);
		assertEquals(0.0, sim.averageList(list()), 0);
		// The five added zeros are spread after the values, one after 1 and two after each of 2
		// and 3; a target shorter than the list leaves it unchanged.
		assertEquals(vector(1, 0, 2, 0, 0, 3, 0, 0), sim.paddingZeroInterPolar(list(1, 2, 3), 8));
		assertEquals(vector(1, 2, 3), sim.paddingZeroInterPolar(list(1, 2, 3), 2));
		// Every arrangement expected keeps 1 before 2, and the arrangements come in this order.
		assertEquals(Arrays.asList(vector(0, 0, 1, 2), vector(0, 1, 0, 2), vector(0, 1, 2, 0), vector(1, 0, 2, 0),
				vector(1, 2, 0, 0)), Arrays.asList(sim.paddingZeroFully(list(1, 2), 4)));
		// The results match the index of the first power of two not below the value: 5 first fits
		// 8 at index 3, 1024 sits at index 10, and 1025 passes them all, giving the length 11.
		assertEquals(3, sim.idlize(5));
		assertEquals(10, sim.idlize(1024));
		assertEquals(11, sim.idlize(1025));
		// The Euclidean length of [3,4] is 5.
		assertEquals(5.0, sim.distancEuclidean(vector(3, 4)), 0);
	}

	@Test
	public void pcaAndPowerLifting() {
		// For this input the expected vector reads as 2 + 3, the values 2 and 3, then 2 * 3.
		assertEquals(vector(5, 2, 3, 6), new GAS().toHighDimVector(vector(2, 3)));
		ExPCA pca = new ExPCA();
		Vector<Double> reduced = pca.reduceDimension(list(1, 1, 1, 1), 2);
		assertEquals(2, reduced.size());
		// Every window is [1,1,1] and the axis is that direction normalised, so each projection is
		// 3 / sqrt(3) = sqrt(3).
		assertEquals(Math.sqrt(3), reduced.get(0), 1e-9);
		assertEquals(Math.sqrt(3), reduced.get(1), 1e-9);
		// Against a reference the windows [1,0] and [1,1] share the axis.
		assertEquals(Math.sqrt((5 + Math.sqrt(5)) / 10), pca.reduceDimension(list(1, 0), list(1, 1), 1).get(0), 1e-9);
		Vector<Double> primary = pca.calcPrimaryVector(list(1, 2, 3), list(2, 4, 6));
		// The rows are proportional, so the matrix has rank one: sigma is |[1,2,3]| * sqrt(1 + 4)
		// = sqrt(14 * 5) = sqrt(70), and the second singular value is 0.
		assertEquals(Math.sqrt(70), primary.get(0), 1e-9);
		assertEquals(0.0, primary.get(1), 1e-9);
		// Lifting to 5 gives 5 values, and a target equal to the current length returns the list
		// unchanged.
		Vector<Double> lifted = new PowerSimilarity().padding2Power(list(1, 2, 3), 5);
		assertEquals(5, lifted.size());
		assertEquals(vector(1, 2, 3), new PowerSimilarity().padding2Power(list(1, 2, 3), 3));
	}
}
