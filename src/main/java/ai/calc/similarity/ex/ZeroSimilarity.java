/*
 * Scores two lists of different lengths by padding both to the longer length and comparing them
 * with the measure in isim, using one of two schemes chosen once by _APPROACH_PADDING. The full
 * scheme asks paddingZeroFully for an array of padded vectors per list, scores every pairing and
 * returns what EigenUtils.highest picks. The interpolar scheme pads each list once with
 * paddingZeroInterPolar and scores the pair. computeSimilarityByZero is also the padding fallback
 * used by SlideSimilarity, and computeSimilarity returns 0.0 until bindSimilarity has set isim.
 */
package ai.calc.similarity.ex;

import ai.sylarex.AiGlobalSylarex;
import ai.similarity.ISimilarity;
import ai.similarity.ISimilarityEX;
import ai.utils.sylarex.EigenUtils;

import java.util.List;
import java.util.Vector;

/**
 * This Class Extends From AsymexSimilarity and Employs the 0-Padded Remedy
 * algorithm.
 * 
 *
 */
public class ZeroSimilarity extends AsymexSimilarity implements
		ISimilarityEX<Double> {

	/**
	 * Debug switches set from the global level in the static block; a level of n enables flags 1
	 * through n.
	 */
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;

	/**
	 * Read once at class load; computeSimilarityByZero switches on it, so the scheme in use is
	 * whatever PADDING_AS_DEFAULT holds.
	 */
	private final static int _APPROACH_PADDING = AiGlobalSylarex.PADDING_AS_DEFAULT;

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
	 * Employ the zero-padded Similarity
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

			result = computeSimilarityByZero(source, target, maxLen);

		}
		return result;
	}

	@Override
	public ISimilarityEX<Double> bindSimilarity(ISimilarity<Double> sim) {
		isim = sim;
		return this;
	}

	/**
	 * Dispatch to the Padding Approach Selected by _APPROACH_PADDING
	 */
	protected double computeSimilarityByZero(List<Double> source,
			List<Double> target, int maxLen) {
		double result = 0.0;

		switch (_APPROACH_PADDING) {
		case AiGlobalSylarex.PADDING_AS_FULL:
			result = computeSimilarityByZeroFully(source, target, maxLen);

			break;

		case AiGlobalSylarex.PADDING_AS_INTERPOLAR:
			result = computeSimilarityByInterpolar(source, target, maxLen);

			break;

		// Any other setting leaves the result at 0.0 for every input.
		default:
			break;
		}

		return result;
	}

	/**
	 * Padding the Target Dimension of the Input Arrays to the Max Similarity
	 */
	protected double computeSimilarityByZeroFully(List<Double> source,
			List<Double> target, int maxLen) {

		double result = 0.0;

		Vector[] thisVS = paddingZeroFully(source, maxLen);
		Vector[] thatVS = paddingZeroFully(target, maxLen);

		if (_DEBUG_1) {

			System.out.println("[DEBUG-5]ThisVS size : " + thisVS.length
					+ " <--> " + "ThatVS size : " + thatVS.length
					+ " with maxLen : " + maxLen);

		}

		// -----------------------------------------------------------
		// Calculation for the Max Similarity Value
		// -----------------------------------------------------------
		double[] tmpResult = new double[thisVS.length * thatVS.length];
		// Scores are stored row by row at i * n + j; with 3 and 2 padded vectors the array holds 6
		// scores, and the pair (2, 1) sits at index 5.
		for (int i = 0, m = thisVS.length; i < m; i++) {

			for (int j = 0, n = thatVS.length; j < n; j++) {

				if (_DEBUG_5) {
					System.out.println("[DEBUG-5]---ThisV size : "
							+ thisVS[i].size() + "<-->" + "ThatV size : "
							+ thatVS[j].size());
				}

				tmpResult[i * n + j] = computeSimilarity(thisVS[i], thatVS[j],
						isim);

			}

		}

		// Only the value EigenUtils.highest picks from all pair scores is returned; which pairing
		// produced it is not kept.
		result = EigenUtils.highest(tmpResult);

		return result;

	}

	/**
	 * Pad Both Inputs by Zero Interpolation to maxLen and Compute the Similarity
	 */
	protected double computeSimilarityByInterpolar(List<Double> source,
			List<Double> target, int maxLen) {
		double result = 0.0;

		// Both lists go through the same padding toward maxLen, the longer one included.
		Vector<Double> thisV = paddingZeroInterPolar(source, maxLen);
		Vector<Double> thatV = paddingZeroInterPolar(target, maxLen);

		if (_DEBUG_5) {

			System.out.println("[DEBUG-5]ThisV size : " + thisV.size()
					+ " <--> " + "ThatV size : " + thatV.size()
					+ " with maxLen : " + maxLen);

		}

		result = computeSimilarity(thisV, thatV, isim);

		return result;
	}

	/**
	 * Pure Test Case
	 */
	public static void main(String[] args) {

		final boolean _TEST_PADDING = true;

		ZeroSimilarity sim = new ZeroSimilarity();

		if (_TEST_PADDING) {
			double[] inits = new double[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
			int pads = 8;
			// Calls a three-argument calcHops, taking a double array, an int and a double, that is
			// inherited rather than defined here.
			double[] padded = sim.calcHops(inits, pads, 0.0);

			// The first element is printed before the loop, so this relies on calcHops returning a
			// non-empty array.
			System.out.print("[" + padded[0]);

			for (int i = 1; i < padded.length; i++) {
				System.out.print(" '" + padded[i]);
			}

			System.out.println("]");

			Vector<Double> v = new Vector<Double>();
			for (int i = 0; i < inits.length; i++) {
				v.add(inits[i]);
			}
			// Pads the nine values toward 21 with the interpolar scheme and prints the resulting
			// vector.
			Vector<Double> r = sim.paddingZeroInterPolar(v, 21);
			System.out.println(r);
		}

	}

}
