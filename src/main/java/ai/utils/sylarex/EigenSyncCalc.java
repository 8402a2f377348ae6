package ai.utils.sylarex;

/**
 * Slots overlap: slot 0 is both the count and the current max, and slot 2 is both the total and
 * the result. An instance should be driven by only the Max updates or only the Avg updates. The
 * array is stored, not copied, so callers read results from it. It must have at least 3 non-null
 * slots, since unboxing a null slot throws.
 */
public class EigenSyncCalc {

	public EigenSyncCalc(Double[] eigenCalculator) {
		super();
		EigenCalculator = eigenCalculator;
	}

	/**
	 * value[0] is a weight multiplied into the score at value[pos]. Similarities of zero or less
	 * add nothing.
	 */
	public synchronized void updateSimilarResultByAvg(Double[] value,int pos,double similarity){
		double result = 0.0D;
		if(similarity > 0){
			double subsum = EigenCalculator[this._EIGEN_SUBSUM];
			double factor = value[0];
			result = value[pos] * similarity * factor;
			EigenCalculator[this._EIGEN_SUBSUM] = subsum + factor;
		}
		EigenCalculator[this._EIGEN_RESULT] += result;
	}

	public synchronized void updateLCSResultByMax(Double[] value,int pos,int lcsLength, int keycount){
		if(lcsLength >= EigenCalculator[this._EIGEN_CURMAX]){
			EigenCalculator[this._EIGEN_CURMAX] = 1.0D * lcsLength;
			// value[pos] * lcsLength is a double before dividing, so / keycount is not integer
			// division.
			double result = value[pos] * lcsLength / keycount * value[0];
			if(result > EigenCalculator[this._EIGEN_RESULT]){
				EigenCalculator[this._EIGEN_RESULT] = result;
			}
		}
	}

	public synchronized void updateLCSResultByAvg(String[] subkeys,int keycount, Double[] value,int pos){
		double result = 0.0D;
		if(subkeys.length >= 3){
			EigenCalculator[this._EIGEN_SUBCOUNT] = (double) subkeys.length;
			double subcount = EigenCalculator[this._EIGEN_SUBCOUNT];
			double subsum = EigenCalculator[this._EIGEN_SUBSUM];
			double factor = value[0];
			// Example: 4 subkeys, keycount 8, value[0] 2, value[pos] 0.5 gives a result of 0.5 and
			// adds 1 to the subsum.
			result = value[pos] * subcount / keycount * value[0];
			EigenCalculator[this._EIGEN_SUBSUM] = subsum + factor * subcount / keycount ;
		}
		EigenCalculator[this._EIGEN_RESULT] += result;
	}

	public synchronized void updateSimilarResultByMax(Double[] value,int pos,double similarity){

		// Together these accept any similarity greater than curmax minus 0.00001, so near-ties
		// still count as reaching the max.
		if(similarity - EigenCalculator[this._EIGEN_CURMAX] >= 0.00001D ||
				Math.abs(similarity - EigenCalculator[this._EIGEN_CURMAX])<0.00001D){
			EigenCalculator[this._EIGEN_CURMAX] = similarity;
			double result = value[pos] * similarity * value[0];
			if(result > EigenCalculator[this._EIGEN_RESULT]){
				EigenCalculator[this._EIGEN_RESULT] = result;
			}
		}

	}

	/**
	 * position 0 of variable eigencalculator is the count of the keys belong to this point.
	 */
	private static final int _EIGEN_SUBCOUNT = 0;
	/**
	 * position 0 of variable eigencalculator is the max count of the sub matched keys.
	 */
	private static final int _EIGEN_CURMAX = 0;
	/**
	 * position 1 of eigen calculator as the sum of the weights of sub keys.
	 */
	private static final int _EIGEN_SUBSUM = 1;
	/**
	 * position 2 of eigen calculator as the sum of the results of the previous point.
	 */
	private static final int _EIGEN_TOTALSUM = 2;
	/**
	 * position 2 of eigen calculator as the result of point calculation.
	 */
	private static final int _EIGEN_RESULT = 2;

	private Double[] EigenCalculator;

}
