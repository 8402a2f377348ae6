/*
 * Supplies shared helpers for comparing numeric sequences of unequal length: zero-padding a
 * shorter list up to a target length, a vector norm, windowed averaging and a call-through to a
 * bound ISimilarity. paddingZeroFully lists every placement reached by sliding the leading zeros
 * to the back one swap at a time. paddingZeroInterPolar spreads zeros between the values instead:
 * it first gives each value an equal run of zeros, then hands the remainder to the recursive
 * calcHops. Debug flags are set once per class load from AiGlobalSylarex._DEBUG_LEVEL and only
 * gate console output.
 */
package ai.calc.similarity.ex;

import ai.bp.utils.IDGraph;
import ai.sylarex.AiGlobalSylarex;
import ai.similarity.ISimilarity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class AsymexSimilarity {
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;
	static {
		// Levels are cumulative: level 3, for example, turns on _DEBUG_1 to _DEBUG_3 and leaves 4
		// and 5 off.
		if(AiGlobalSylarex._DEBUG_LEVEL >= 5){
			_DEBUG_5 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 4){
			_DEBUG_4 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 3){
			_DEBUG_3 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 2){
			_DEBUG_2 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 1){
			_DEBUG_1 = true;
		}
	}

	private static final int _APPROACH_TRESHOLD = 64;
	/**
	 * Comparison set by subclasses through bindSimilarity; it stays null until then.
	 */
	protected ISimilarity<Double> isim = null;
	/**
	 * Value written into every padded slot by both padding methods.
	 */
	protected final Double _PADDING = 0.0;

	/**
	 * Uses the comparison passed in rather than the isim field, so the caller decides which one
	 * applies; a null argument throws NullPointerException.
	 */
	protected double computeSimilarity(Vector<Double> source, Vector<Double> target, ISimilarity<Double> isim) {
		return isim.computeSimilarity(source, target);
	}

	/**
	 * Expects len of at least source.size(); the first vector holds pads = len - size zeros
	 * followed by the source. The result holds 1 + pads × source.size() vectors. Example: source
	 * [a,b] with len 3 gives [0,a,b], [a,0,b], [a,b,0].
	 */
	protected Vector<Double>[] paddingZeroFully(List<Double> source, int len) {
		// The one-slot array only fixes the element type for toArray, which allocates a larger
		// array when more vectors were collected.
		Vector<Double>[] result = (Vector<Double>[]) new Vector[1];
		if (_DEBUG_3) {
			System.out.println("[DEBUG-3]Initial size: " + result.length);
		}
		List<Vector<Double>> tmpResult = new ArrayList<Vector<Double>>();
		int pads = len - source.size();
		Double[] elements = new Double[len];
		for (int i = 0; i < pads; i++) {
			elements[i] = _PADDING;
		}
		for (int i = pads; i < len; i++) {
			elements[i] = source.get(i - pads);
		}
		Vector<Double> tmpV = new Vector<Double>();
		for (int i = 0; i < len; i++) {
			tmpV.add(elements[i]);
		}
		tmpResult.add(tmpV);
		// Creating a mill queue .
		for (int j = 0; j < pads; j++) {
			// Pass j walks the zero at index pads-1-j rightward by adjacent swaps until it sits at
			// len-1-j, just before the zeros already moved.
			for (int k = pads - 1 - j; k < len - 1 - j; k++) {
				Double temp = elements[k];
				elements[k] = elements[k + 1];
				elements[k + 1] = temp;
				// A fresh Vector per swap is needed because elements keeps changing; sharing one
				// would make every entry show the final state.
				tmpV = new Vector<Double>();
				for (int i = 0; i < len; i++) {
					tmpV.add(elements[i]);
				}
				tmpResult.add(tmpV);
			}
		}
		result = tmpResult.toArray(result);
		if (_DEBUG_3) {
			System.out.println("[DEBUG-3]Final size: " + result.length);
		}
		return result;
	}
	
	/*
	 * Padding '0' into different position of a vector.
	 * This method calculate step length and hops, round off to integer and inter insert.
	 */
	protected synchronized Vector<Double> paddingZeroInterPolar(List<Double> source, int len) {
		// An empty source gives len zeros. A len not above the size returns a plain copy and never
		// truncates.
		Vector<Double> result = new Vector<Double>();	
		// Example: source [a,b,c] with len 8 gives pads 5, so each value gets 5/3 = 1 trailing
		// zero, [a,0,b,0,c,0]; the 2 left over go to calcHops, giving [a,0,b,0,0,c,0,0].
		if(len > source.size()){
			
			int stubs = source.size();
			int pads = len - stubs;
			double[] arr = null;
			// The stubs > 0 guard avoids division by zero; with an empty source arr is empty and
			// calcHops places all len zeros.
			int dups = stubs > 0 ? pads/stubs : 0;
			int unit = dups + 1;
			arr = new double[stubs*unit];
			for(int i = 0; i < stubs; i++){
				arr[i * unit] = source.get(i);
				for(int j = 1; j < unit; j++){
					arr[i * unit + j] = _PADDING;
				}
			}
			if(_DEBUG_5){
				System.out.println("[DEBUG-5]stubs<->pads<->unit @:"
						+ "AsymexSimilarityAsym:paddingZeroInterPolar()"
						+ stubs+"<->"+pads+"<->"+unit);
			}
			// Recounting against the partly padded array leaves only pads % size for calcHops to
			// place.
			stubs = arr.length;
			pads = len - stubs;
			double[] tmpResult = calcHops(arr, pads, _PADDING);
			for(int i =0; i < tmpResult.length; i++){
				result.add(tmpResult[i]);
			}
			
		}else{
			result.addAll(source);
		}
		if (_DEBUG_3) {
			System.out.println("[DEBUG-3]Final size: " + result.size());
		}
		return result;
	}
	/*	
	 * Calculate ascending abstract ID.
	*/
	protected int idlize(int value) {
		int result = 0;
		result = IDGraph.idlize(value, AiGlobalSylarex.POWER_2_SEQUENCE);
		return result;
	}

	/*
	 * Calculate Distance .
	 * @param v: the vector
	 * @return Distance
	 */
	protected double distancEuclidean(Vector<Double> v) {
		// Euclidean norm, the distance from the origin: [3,4] gives 5.0 and an empty vector gives
		// 0.0.
		double sum = 0.0;
		for (int i = 0; i < v.size(); i++) {
			double dp = v.get(i);
			sum += dp * dp;
		}
		return Math.sqrt(sum);
	}

	/*
	 * Smart insert the padding between stubs, spreading the pads as evenly
	 * as possible, and recurse until all 'pads' are placed.
	 */
	protected double[] calcHops(double[] arr, int pads, double _padding) {
		// Each round spaces pads in runs of unit = stubs/pads + 1 slots. With pads ≥ 1, unit never
		// exceeds len, so group ≥ 1 and each round places at least one pad. The recursion
		// therefore ends, returning arr itself once pads ≤ 0.
		double[] result = null;
		if (pads > 0) {
			int stubs = arr.length;
			int len = stubs + pads;
			// Example: 6 stubs and 2 pads give len 8, major 3, unit 4, group 2; pads go in at
			// indexes 3 and 7, turning [a,0,b,0,c,0] into [a,0,b,0,0,c,0,0].
			int major = stubs / pads;
			int unit = major + 1;
			int group = len / unit;
			if (_DEBUG_5) {
				System.out.println("[DEBUG-5]major<->unit<->group @:"
						+ "ExSimilarityAsym:calcHops()"
						+ major+"<->"+unit+"<->"+group);
			}
			List<Double> alist = new ArrayList<Double>();
			for (int i = 0; i < stubs; i++) {
				alist.add(arr[i]);
			}
			if (_DEBUG_4) {
				System.out.println(alist);
			}
			// Capping at pads keeps the list from growing past len, so newpads never goes
			// negative.
			if (group > pads) {
				group = pads;
			}
			int leftPad = pads;
			int leftLen = len;
			int loc = major;
			for (int j = 0; j < group; j++) {
				int delta = 0;
				leftPad--;
				leftLen -= unit;
				// delta moves this insert one slot later when the length left per remaining pad
				// exceeds unit, pushing pads toward the end; 5 stubs and 3 pads give inserts at 2,
				// 5 and 7.
				if (leftPad >= 1 && leftLen / leftPad > unit) {
					delta = 1;
				}
				loc += delta;
				alist.add(loc, _padding);
				if (_DEBUG_5) {
					System.out.println("[DEBUG-5]leftPad<->unit<->leftLen @:"
							+ "ExSimilarityAsym:calcHops()"
							+ leftPad+"<->"+(unit+delta)+"<->"+leftLen);
				}
				// unit already counts the pad just inserted, so this jumps to the next run.
				loc += unit;
			}
			if (_DEBUG_4) {
				System.out.println(alist);
			}
			// Recursive call
			int newstubs = alist.size();
			// Pads this round could not place are handled by the next call on the expanded array.
			int newpads = len - newstubs;
			if (_DEBUG_5) {
				System.out.println("[DEBUG-5]len<->newstubs<->newpads @:"
						+ "ExSimilarityAsym:calcHops()"
						+ len+"<->"+newstubs+"<->"+newpads);
			}
			double[] newarr = new double[newstubs];
			for (int i = 0; i < newarr.length; i++) {
				newarr[i] = alist.get(i);
			}
			result = calcHops(newarr, newpads, _padding);
			return result;
		}
		result = arr;
		return result;
	}

	protected double averageList(List<?> data) {
		// Each element is parsed from its string form, so any element whose toString is a number
		// is accepted; a null or empty list gives 0.0. Example: 1..9 averages to 5.0.
		double result = 0.0;
		if (data != null && data.size() > 0) {
			double sum = 0.0;
			for (int j = 0; j < data.size(); j++) {
				sum += Double.valueOf(data.get(j) + "");
			}
			result = sum / data.size();
			return result;
		}
		return result;
	}

	protected double[] averageList(List<?> data, int ocp) {
		// Averages the first ocp elements into result[0] and copies the rest, giving window - ocp
		// + 1 values. A list no longer than ocp collapses to its single mean, and a null or empty
		// list gives null. Example: 1..9 with ocp 3 gives [2.0, 4.0, 5.0, ..., 9.0].
		double[] result = null;
		if (data != null && data.size() > 0) {
			int window = data.size();
			if (window <= ocp) {
				result = new double[1];
				double sum = 0.0;
				for (int j = 0; j < window; j++) {
					sum += Double.valueOf(data.get(j) + "");
				}
				result[0] = sum / window;
				return result;
			}
			result = new double[window - ocp + 1];
			// The first 'ocp' values are averaged into one, the rest are copied.
			double sum = 0.0;
			for (int j = 0; j < ocp; j++) {
				sum += Double.valueOf(data.get(j) + "");
			}
			result[0] = sum / ocp;
			for (int j = ocp; j < window; j++) {
				result[j - ocp + 1] = Double.valueOf(data.get(j) + "");
			}
			return result;
		}
		return result;
	}

	public static void main(String[] args) {
		// Quick check that prints 5.0 and then [2.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0].
		boolean _TEST_AVG = true;
		AsymexSimilarity sim = new AsymexSimilarity();
		if (_TEST_AVG) {
			double[] inits = { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
			int ocp = 2;
			Vector<Double> v = new Vector<Double>();
			for (int i = 0; i < inits.length; i++) {
				v.add(inits[i]);
			}
			double r1 = sim.averageList(v);
			System.out.println("For Average: " + r1);
			double[] r2 = sim.averageList(v, 3);
			Double[] R2 = new Double[r2.length];
			for (int i = 0; i < r2.length; i++) {
				R2[i] = r2[i];
			}
			System.out.println(Arrays.asList(R2));
			return;
		}
	}
}
