/*
 * Measures the similarity of two lists of possibly different lengths by bringing both to the
 * longer length and then scoring them with the inherited three-argument computeSimilarity and the
 * measure stored in isim. A list already at that length is only copied. A shorter one is grown by
 * repeated GAS.toHighDimVector calls until it reaches or passes the target length, and is then
 * handed to ExPCA.reduceDimension with that length. bindSimilarity has to be called first, because
 * computeSimilarity returns 0.0 while isim is null.
 */
package ai.calc.similarity.ex;

import ai.core.matrix.ExPCA;
import ai.core.matrix.GAS;
import ai.sylarex.AiGlobalSylarex;
import ai.similarity.ISimilarity;
import ai.similarity.ISimilarityEX;

import java.util.List;
import java.util.Vector;

/**
 * This Similarity Calculation Ex Class is Derived From AsymexSimilarity.java
 * in order to Handle the Power-of-2 Dimension Ex PCA.
 * 
 * Both Arrays are Firstly Padded to the Power-of-2 Lowest Dimension, and
 * Then the Lower Dimension Vectors are Mapped to the Unified Dimension,
 * and Calc the Similarity Ex.
 * 
 */
public class PowerSimilarity extends AsymexSimilarity implements ISimilarityEX<Double> {
	/**
	 * Debug switches filled in by the static block: a global level of n turns on every flag from 1
	 * to n, and only _DEBUG_1 is read in this class.
	 */
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;

	private final static int _APPROACH_TRESHOLD = 64;

	static {
		if (AiGlobalSylarex._DEBUG_LEVEL >= 5) {
			_DEBUG_5 = true;
		}
		if (AiGlobalSylarex._DEBUG_LEVEL >= 4) {
			_DEBUG_4 = true;
		}
		if (AiGlobalSylarex._DEBUG_LEVEL >= 3) {
			_DEBUG_3 = true;
		}
		if (AiGlobalSylarex._DEBUG_LEVEL >= 2) {
			_DEBUG_2 = true;
		}
		if (AiGlobalSylarex._DEBUG_LEVEL >= 1) {
			_DEBUG_1 = true;
		}
	}

	/**
	 * Returns 0.0 without reading either list when no measure is bound; only the larger size goes
	 * on, so lists of 5 and 8 elements are both brought to 8.
	 */
	@Override
	public double computeSimilarity(List<Double> source, List<Double> target) {
		double result = 0.0;
		if (isim != null) {
			int minLen = 0;
			int maxLen = 0;
			int thisLen = source.size();
			int thatLen = target.size();

			if (thisLen > thatLen) {
				minLen = thatLen;
				maxLen = thisLen;
			} else {
				minLen = thisLen;
				maxLen = thatLen;
			}

			result = computeSimilarityBy2Power(source, target, maxLen);

		}
		return result;
	}

	/**
	 * Stores the measure in the inherited isim and returns this object, so a call can be chained
	 * into computeSimilarity.
	 */
	@Override
	public ISimilarityEX<Double> bindSimilarity(ISimilarity<Double> sim) {
		isim = sim;
		return this;
	}

	/**
	 * Padding the 2 input arrays to the power-of-2 length
	 */
	private double computeSimilarityBy2Power(List<Double> source,
			List<Double> target, int maxLen) {
		double result = 0.0;

		// The longer list comes back as a plain copy, since padding2Power returns early once a
		// list is at least maxLen long.
		Vector<Double> thisV = padding2Power(source, maxLen);
		Vector<Double> thatV = padding2Power(target, maxLen);

		result = computeSimilarity(thisV, thatV, isim);

		return result;
	}

	/**
	 * Padding the Input Vector to a Maxed Length Vector
	 */
	public Vector<Double> padding2Power(List<Double> source, int maxlen) {
		// Elements are copied into a new Vector, so the later GAS and ExPCA steps never work on
		// the caller's list.
		Vector<Double> result = new Vector<Double>(source.size());

		for (int i = 0; i < source.size(); i++) {
			result.add(i, source.get(i));
		}

		if (source.size() < maxlen) {
			GAS gas = new GAS();
			// Each pass replaces result with the grown vector, and the size the loop stops at may
			// be above maxlen; the ExPCA call below is then asked for exactly maxlen.
			while (result.size() < maxlen) {
				result = gas.toHighDimVector(result);
			}
			if (_DEBUG_1) {
				System.out.println("[Landing]New 2 power dimension : "
						+ result.size());
			}
			result = new ExPCA().reduceDimension(result, maxlen);
		} else {
			return result;
		}

		return result;
	}

	/**
	 * Testing Cases for PowerSimilarity
	 */
	public static void main(String[] args) {
		// Only _TEST_LOW_DEM and _TEST_HIGH_DEM guard any code here, and both are false, so main
		// prints nothing as it stands.
		final boolean _TEST_LOW_DEM = false;
		final boolean _TEST_HIGH_DEM = false;
		final boolean _TEST_CALC = false;
		final boolean _TEST_PADDING = true;

		ExPCA pca = new ExPCA();
		GAS pad = new GAS();
		PowerSimilarity sim = new PowerSimilarity();

		Vector<Double> vector = new Vector<Double>();

		if (_TEST_LOW_DEM) {

			vector.add(1.0);
			vector.add(2.0);
			vector.add(3.0);
			vector.add(4.0);
			vector.add(5.0);
			vector.add(6.0);
			vector.add(7.0);

			System.out.println("原始向量：" + vector);

			System.out.println("用PCA降维到2：" + pca.reduceDimension(vector, 2));

			System.out.println("用PCA降维到1：" + pca.reduceDimension(vector, 1));

			System.out.println("升维1次后的向量：" + pad.toHighDimVector(vector));

			System.out.println("先升维再降维后的结果：" + sim.padding2Power(vector, 8));

		}

		if (_TEST_HIGH_DEM) {

			// These values are appended to the same vector, so with both blocks on it holds eleven
			// elements before padding2Power targets 26.
			vector.add(8.0);
			vector.add(9.0);
			vector.add(11.0);
			vector.add(12.0);

			System.out.println("\n原始向量：" + vector);

			System.out.println("用PCA降维到4：" + pca.reduceDimension(vector, 4));

			System.out.println("用PCA降维到3：" + pca.reduceDimension(vector, 3));

			System.out.println("升维1次后的向量：" + pad.toHighDimVector(vector));

			System.out.println("先升维再降维后的结果：" + sim.padding2Power(vector, 26));

		}
	}
}
