package ai.sylarex;

import ai.calc.operator.Factors;
import ai.calc.similarity.CosineSimilarity;
import ai.calc.similarity.JaccardSimilarity;
import ai.similarity.ISimilarity;
import ai.utils.sylarex.EigenUtils;

import java.util.Arrays;
import java.util.Vector;

import org.apache.commons.math3.ml.distance.EuclideanDistance;

/**
 * Data Structure which simulate n-Dimensions Vector with Dimension
 * Representation.<br/>
 * Trigonometric/Algebra model algorithms implemented for this type, include:
 * distance/molecular calculate, merge, etc.
 */
public abstract class EigenVector extends Vector {

    /**
     * pre-settings about the debug/log/trace level for the global scope.
     */
    private static boolean _DEBUG_1 = false;
    private static boolean _DEBUG_2 = false;
    private static boolean _DEBUG_3 = false;
    private static boolean _DEBUG_4 = false;
    private static boolean _DEBUG_5 = false;

    static {
        // Levels are cumulative, so level 3 turns on _DEBUG_1 to _DEBUG_3. Below 1 every flag
        // stays off.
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

    /*
     * essential functions required by {@link Vector}, "size()" is involved in
     * current.
     */
    public int getDimension() {
        return this.size();
    }

    /*
     * general model to evaluate the vector.
     */
    public double getModel() {
        return getEuclideanModel();
    }

    /**
     * get the model of the Vector with Euclidean distance,
     */
    public double getEuclideanModel() {
        double result = 0.;
        int dimension = getDimension();
        for (int k = 0; k < dimension; k++) {
            double distK = this.getd(k);
            result = result + distK * distK;
        }
        // This is the square root of the sum of squares; for example, [3,4] gives 5, and an empty
        // vector gives 0.
        result = Math.sqrt(result);
        return result;
    }

    public EigenVector init(int dimension) {
        // Zeros are appended after any existing elements without clearing first, so calling this
        // on a non-empty vector grows it.
        Double[] elements = new Double[dimension];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = 0.;
            this.add(elements[i]);
        }
        return this;
    }

    public EigenVector init(double[] elements) {
        for (int i = 0; i < elements.length; i++) {
            this.add(elements[i]);
        }
        return this;
    }

    public double getd(int index) {
        // The value goes through its string form, so any element whose toString parses as a double
        // is accepted. A null element becomes "null" and throws NumberFormatException.
        return Double.valueOf(this.get(index) + "");
    }

    public double[] gets() {
        int len = this.getDimension();
        double[] result = new double[len];
        for (int i = 0; i < len; i++) {
            result[i] = Double.valueOf(this.get(i) + "");
        }
        return result;
    }

    public double[] gets(int maxlen) {
        int len = this.getDimension();
        // The result is truncated or zero-padded to exactly maxlen. For example, [1,2,3] gives
        // [1,2] for maxlen 2 and [1,2,3,0,0] for maxlen 5.
        double[] result = new double[maxlen];
        if (len >= maxlen) {
            for (int i = 0; i < maxlen; i++) {// leave&ignore lenLeft
                result[i] = Double.valueOf(this.get(i) + "");
            }
            return result;
        } else {
            for (int i = 0; i < len; i++) {
                result[i] = Double.valueOf(this.get(i) + "");
            }
            for (int i = len; i < maxlen; i++) {// lenLeft, to be 0.
                result[i] = 0.;
            }
            return result;
        }
    }

    public double[] gets(int prefix, int maxlen) {
        int len = this.getDimension();
        double[] result = new double[maxlen];
        // A prefix larger than maxlen throws ArrayIndexOutOfBoundsException in this loop.
        for (int i = 0; i < prefix; i++) {
            result[i] = 0.;
        }
        // Elements are shifted right by prefix and cut at maxlen. For example, [1,2,3] with prefix
        // 1 and maxlen 3 gives [0,1,2], and with maxlen 5 gives [0,1,2,3,0].
        if (len + prefix >= maxlen) {
            for (int i = prefix; i < maxlen; i++) {// leave&ignore lenLeft
                result[i] = Double.valueOf(this.get(i - prefix) + "");
            }
            return result;
        } else {
            for (int i = prefix; i < len + prefix; i++) {
                result[i] = Double.valueOf(this.get(i - prefix) + "");
            }
            for (int i = len + prefix; i < maxlen; i++) {// lenLeft, to be 0.
                result[i] = 0.;
            }
            return result;
        }
    }

    public EigenVector sets(double[] elements) {
        // This overwrites positions 0 to elements.length-1 in place, and entries beyond them keep
        // their values. Vector.set throws ArrayIndexOutOfBoundsException if the vector is shorter
        // than elements.
        for (int i = 0; i < elements.length; i++) {
            this.set(i, elements[i]);
        }
        return this;
    }

    public EigenVector _plus(int index, double ePlus) {
        // Each of these edits one index in place and returns this for chaining. The index must be
        // below the size, or Vector.get throws ArrayIndexOutOfBoundsException.
        Double oldValue = Double.valueOf(this.get(index) + "");
        Double newValue = oldValue + ePlus;
        this.set(index, newValue);
        return this;
    }

    public EigenVector _minus(int index, double eMinus) {
        Double oldValue = Double.valueOf(this.get(index) + "");
        Double newValue = oldValue - eMinus;
        this.set(index, newValue);
        return this;
    }

    public EigenVector _multiple(int index, double eMultiple) {
        Double oldValue = Double.valueOf(this.get(index) + "");
        Double newValue = oldValue * eMultiple;
        this.set(index, newValue);
        return this;
    }

    public EigenVector _devide(int index, double eDevide) {
        Double oldValue = Double.valueOf(this.get(index) + "");
        // Dividing by zero does not throw: IEEE arithmetic yields Infinity, or NaN when the old
        // value is 0 too.
        Double newValue = oldValue / eDevide;
        this.set(index, newValue);
        return this;
    }

    /**
     * This selects approach 10, the subclass hook distanceCustomerize. The same value is also the
     * modulus in distanceFaraway with keep, so changing it changes both.
     */
    private static int _APPROACH_DISTANCE = AiGlobalSylarex.DISTANCE_AS_DEFAULT;
    private static double _DISTANCE_FARAWAY = 1023.99998976;
    private static double _DISTANCE_NEARBY = 0;
    private static double _TRESHOLD_FARAWAY = 0.000976562490234375;
    private static double _TRESHOLD_NEARBY = Integer.MAX_VALUE;
    private static double _APPROACH_NA = -1.;
    private static int _APPROACH_MERGE = AiGlobalSylarex.MERGE_AS_DEFAULT;// 1,2,3,4 merge calculation
                                           // approach:add/multiple/average/customerize.

    /**
     * distance to the other {@link EigenVector} with default distance calculation.
     */
    public double distance(EigenVector other, int level) {
        double result = 0.;
        result = distance(other, _APPROACH_DISTANCE, level);
        return result;
    }

    private double distance(EigenVector other, int approach, int level) {
        double result = 0.;
        switch (approach) {
            case AiGlobalSylarex.DISTANCE_AS_EUCLIDEAN: {
                result = this.distanceEuclidean(other);
                break;
            }
            case AiGlobalSylarex.DISTANCE_AS_JACCARD: {
                result = this.distanceJaccard(other);
                break;
            }
            case AiGlobalSylarex.DISTANCE_AS_COSINE: {
                result = this.distanceCosine(other);
                break;
            }
            case AiGlobalSylarex.DISTANCE_AS_SUM: {
                result = this.distanceSum(other);
                break;
            }
            case AiGlobalSylarex.DISTANCE_AS_PRODUCT: {
                result = this.distanceProduct(other);
                break;
            }
            case AiGlobalSylarex.DISTANCE_AS_MIN: {
                result = this.distanceMin(other);
                break;
            }
            case AiGlobalSylarex.DISTANCE_AS_MAX: {
                result = this.distanceMax(other);
                break;
            }
            case AiGlobalSylarex.DISTANCE_AS_THRESHOLD: {
                result = this.distanceNearby(other, 255.99999744, false);
                break;
            }
            case AiGlobalSylarex.DISTANCE_AS_CUSTOMERIZE: {
                result = this.distanceCustomerize(other, level);
                break;
            }
            default: {
                // Approach 9 and any number outside 1 to 10 use the Euclidean distance.
                result = this.distanceEuclidean(other);
                break;
            }
        }

        return result;
    }

    /**
     * Customerized distance calculation (approach 10), which subclass should
     * implement.
     */
    abstract protected double distanceCustomerize(EigenVector that, int level);

    /**
     * euclidean distance
     */
    protected double distanceEuclidean(EigenVector that) {
        double result = 0.;

        // The shorter vector is padded with zeros so its missing dimensions still count. For
        // example, [3,4] against [0] gives 5.
        int len = maxLen(this, that);
        double[] dThis = this.gets(len);
        double[] dThat = that.gets(len);
        result = (new EuclideanDistance()).compute(dThis, dThat);

        return result;
    }

    /**
     * similarity to distance.
     */
    protected double distanceSimilarity(EigenVector that, ISimilarity sim) {
        // A similarity of 1 is a distance of 0.
        return 1 - sim.computeSimilarity(this, that);
    }

    /**
     * Cosine Distance.
     */
    protected double distanceCosine(EigenVector that) {
        return distanceSimilarity(that, new CosineSimilarity());
    }

    /**
     * Jaccard Distance.
     */
    protected double distanceJaccard(EigenVector that) {
        return distanceSimilarity(that, new JaccardSimilarity<Double>());
    }

    /**
     * Cheby-shev Distance.
     */
    protected double distanceChebyshev(EigenVector that) {
        return distanceMax(that);
    }

    /**
     * default flag for sum like function by CPU/GPU.
     */
    private static int CALC_BY_DEFAULT = 1;

    /**
     * get the sum of 2 Molecules, providing default function.
     */
    protected double distanceSum(EigenVector that) {
        double result = 0.;

        // Any CALC_BY_DEFAULT other than 1 or 2 leaves the result at 0.
        if (CALC_BY_DEFAULT == 1) {
            result = distanceSumByCPU(that);
        } else if (CALC_BY_DEFAULT == 2) {
            result = distanceSumByGPU(that);
        }

        return result;
    }

    /**
     * GPU variant of the sum of 2 Molecules; collects the element pairs but
     * computes nothing, so it always returns 0.
     */
    protected double distanceSumByGPU(EigenVector that) {
        double result = 0.;

        int len = minLen(this, that);
        double[] lenDist = new double[len];
        Double[] a = new Double[len];
        Double[] b = new Double[len];
        for (int i = 0; i < lenDist.length; i++) {
            a[i] = (Double) this.get(i);
            b[i] = (Double) that.get(i);
        }

        return result;
    }

    /**
     * get the sum of 2 Molecules, using CPU Do Elementary Calculations for
     * distance, by the " one way" loop.<br/>
     */
    protected double distanceSumByCPU(EigenVector that) {
        double result = 0;

        // Only the first minLen dimensions count, and extra entries of the longer vector are
        // ignored. For example, [1,5] and [4,1,9] give 3 + 4 = 7.
        int len = minLen(this, that);
        double[] lenDist = new double[len];
        for (int i = 0; i < lenDist.length; i++) {
            lenDist[i] = Math.abs(Double.valueOf(this.get(i) + "") - Double.valueOf(that.get(i) + ""));
            result = result + lenDist[i];
        }

        return result;
    }

    protected double distanceProduct(EigenVector that) {
        double result = 0.;

        int len = minLen(this, that);
        double[] lenDist = new double[len];
        // The product starts at 1, so two empty vectors give 1 and any equal pair of entries makes
        // the product 0.
        result = 1.;
        for (int i = 0; i < lenDist.length; i++) {
            lenDist[i] = Math.abs(Double.valueOf(this.get(i) + "") - Double.valueOf(that.get(i) + ""));
            result = result * lenDist[i];
        }

        return result;
    }

    protected double distanceMax(EigenVector that) {
        double result = 0.;

        int len = minLen(this, that);
        double[] lenDist = new double[len];
        for (int i = 0; i < lenDist.length; i++) {
            lenDist[i] = Math.abs(Double.valueOf(this.get(i) + "") - Double.valueOf(that.get(i) + ""));
        }
        // This takes the maximum over the shared dimensions only, and distanceChebyshev returns
        // the same value.
        result = EigenUtils.highest(lenDist);

        return result;
    }

    protected double distanceMin(EigenVector that) {
        double result = 0.;

        int len = minLen(this, that);
        double[] lenDist = new double[len];
        for (int i = 0; i < lenDist.length; i++) {
            lenDist[i] = Math.abs(Double.valueOf(this.get(i) + "") - Double.valueOf(that.get(i) + ""));
        }
        result = EigenUtils.lowest(lenDist);

        return result;
    }

    /**
     * calculate the distance at specific Position, formula be :<br/>
     * <code>dist = Math.abs(Double.valueOf(this.get(i) + "") - Double.valueOf(that.get(i) + ""));</code>
     */
    protected double distanceAt(EigenVector that, int index) {

        double result = 0.;

        int len = minLen(this, that);

        if (index < len) {
            result = Math.abs(Double.valueOf(this.get(index) + "") - Double.valueOf(that.get(index) + ""));
        } else {
            // -1 marks an index past the shorter vector, and real distances are never negative, so
            // callers can tell them apart. In distanceAt_AlignNear it lies below any positive
            // threshold and comes out as _DISTANCE_NEARBY.
            result = _APPROACH_NA;
        }

        return result;
    }

    /**
     * calculate the distance between (at Position) this/that {@link EigenVector}.<br/>
     * align to one vector, for 1 at bottom or both above.
     */
    protected double distanceAt_AlignBottom(EigenVector that, int index, double threshold, boolean isReset) {

        double result = 0.;

        int len = minLen(this, that);

        if (index < len) {
            if (distanceAt_AlignAbove(that, index, threshold, _TRESHOLD_NEARBY) == _TRESHOLD_NEARBY) {
                double thisValue = this.getd(index);
                double thatValue = that.getd(index);
                result = Math.abs(thisValue - thatValue);

                if (isReset) {
                    result = _DISTANCE_NEARBY;
                }
            } else {
                result = _DISTANCE_FARAWAY;
            }
        } else {
            result = _APPROACH_NA;
        }

        return result;
    }

    /**
     * align check, success keep the value; failed to set
     * {@link EigenVector#_TRESHOLD_FARAWAY}.<br/>
     * to cancel the distance at the point that above/under the specific value.
     */
    protected double distanceAt_AlignAbove(EigenVector that, int index, double threshold, double defaultV) {
        return this.distanceAt_AlignAbove(that, index, threshold, threshold, defaultV);
    }

    /**
     * align check, success keep the value; failed to reset value
     * {@link #_TRESHOLD_FARAWAY}.<br/>
     * to cancel the distance at the point that above/under the specific value.
     */
    protected double distanceAt_AlignAbove(EigenVector that, int index, double thresholdThis, double thresholdThat,
            double defaultV) {
        double result = defaultV;

        int len = minLen(this, that);

        if (index < len) {
            double thisValue = Double.valueOf(this.get(index) + "");
            double thatValue = Double.valueOf(that.get(index) + "");
            // The comparison is strict, so a value equal to its threshold passes and keeps
            // defaultV. An index past the shorter vector also keeps defaultV.
            if (thisValue < thresholdThis || thatValue < thresholdThat) {
                result = _TRESHOLD_FARAWAY;
            }
        }

        return result;
    }

    protected double distanceAt_AlignUnder(EigenVector that, int index, double threshold, double defaultV) {
        return this.distanceAt_AlignUnder(that, index, threshold, threshold, defaultV);
    }

    /**
     * align check, success keep the value; failed to reset value
     * {@link #_TRESHOLD_FARAWAY}.<br/>
     * to cancel the distance at the point that above/under the specific value.
     */
    protected double distanceAt_AlignUnder(EigenVector that, int index, double thresholdThis, double thresholdThat,
            double defaultV) {
        double result = defaultV;

        int len = minLen(this, that);

        if (index < len) {
            double thisValue = Double.valueOf(this.get(index) + "");
            double thatValue = Double.valueOf(that.get(index) + "");
            // The comparison is strict, so a value equal to its threshold passes and keeps
            // defaultV. An index past the shorter vector also keeps defaultV.
            if (thisValue > thresholdThis || thatValue > thresholdThat) {
                result = _TRESHOLD_FARAWAY;
            }
        }

        return result;
    }

    /**
     * <code> if((Math.abs(this-that) > threshold) result = max -> far_away</code>
     */
    protected double distanceAt_AlignFar(EigenVector that, int index, double threshold, boolean isReset) {

        double result = this.distanceAt(that, index);
        if (result > threshold) {
            result = _DISTANCE_FARAWAY;
        } else {
            if (isReset) {
                result = _DISTANCE_NEARBY;
            }
        }

        return result;
    }

    /**
     * <code> if((Math.abs(this-that) < threshold) result = min -> near_by</code>
     */
    protected double distanceAt_AlignNear(EigenVector that, int index, double threshold, boolean isReset) {

        double result = this.distanceAt(that, index);
        if (result < threshold) {
            result = _DISTANCE_NEARBY;
        } else {
            if (isReset) {
                result = _DISTANCE_FARAWAY;
            }
        }

        return result;
    }

    /**
     * failed if one pair together distance > the threshold, to set o
     * {@link #_DISTANCE_FARAWAY} <br/>
     *
     * @param threshold
     * @param keep      , keep the distance even its distant than the threshold
     */
    protected double distanceNearby(EigenVector that, double threshold, boolean keep) {
        double result = _DISTANCE_NEARBY;

        int len = minLen(this, that);

        double delta;
        if (keep) {
            double rstS = _DISTANCE_NEARBY;
            for (int i = 0; i < len; i++) {
                delta = Math.abs(this.getd(i) - that.getd(i));
                rstS = rstS + delta;
                if (delta > threshold) {
                    // Every pair over threshold adds one _DISTANCE_FARAWAY on top of the plain
                    // sum. For example, deltas 1 and 300 against a threshold of 256 give 301 plus
                    // one _DISTANCE_FARAWAY.
                    result = result + _DISTANCE_FARAWAY;
                }
            }
            result = result + rstS;
        } else {
            // Without keep the result is only _DISTANCE_NEARBY or _DISTANCE_FARAWAY, never the sum
            // of deltas. The first pair over threshold ends the loop.
            for (int i = 0; i < len; i++) {
                delta = Math.abs(Double.valueOf(this.get(i) + "") - Double.valueOf(that.get(i) + ""));
                if (delta > threshold) {
                    result = _DISTANCE_FARAWAY;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * failed if one pair together distance < the threshold, to set 0.
     *
     * @param threshold
     * @param keep      , keep the distance even its nearer than the threshold
     */
    protected double distanceFaraway(EigenVector that, double threshold, boolean keep) {
        double result = _DISTANCE_FARAWAY;

        int len = minLen(this, that);

        double delta = 0;
        if (keep) {
            double rstS = _DISTANCE_NEARBY;
            for (int i = 0; i < len; i++) {
                delta = Math.abs(this.getd(i) - that.getd(i));
                rstS = rstS + delta;
                if (delta < threshold) {
                    result = _DISTANCE_NEARBY;
                }
            }
            if (result < _DISTANCE_FARAWAY) {
                // This is reached only when some delta fell below threshold. The sum of all deltas
                // is then reduced modulo _APPROACH_DISTANCE; for example, deltas 3 and 12 give 15
                // % 10 = 5.
                result = rstS % _APPROACH_DISTANCE;
            }
        } else {
            for (int i = 0; i < len; i++) {
                delta = Math.abs(Double.valueOf(this.get(i) + "") - Double.valueOf(that.get(i) + ""));
                if (delta < threshold) {
                    result = _DISTANCE_NEARBY;
                    break;
                }
            }
        }

        return result;
    }

    protected double distanceFaraway(EigenVector that, double[] threshold) {
        double result = _DISTANCE_FARAWAY;

        // threshold needs at least as many entries as the shorter vector, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        int len = minLen(this, that);

        double delta;
        for (int i = 0; i < len; i++) {
            delta = Math.abs(this.getd(i) - that.getd(i));
            if (delta < threshold[i]) {
                result = _DISTANCE_NEARBY;
                break;
            }
        }

        return result;
    }

    /**
     * failed if one pair together distance > the threshold[i], to set
     * {@link #_DISTANCE_FARAWAY}.
     */
    protected double distanceNearby(EigenVector that, double[] threshold) {
        double result = _DISTANCE_NEARBY;

        // threshold needs at least as many entries as the shorter vector, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        int len = minLen(this, that);

        double delta;
        for (int i = 0; i < len; i++) {
            delta = Math.abs(Double.valueOf(this.get(i) + "") - Double.valueOf(that.get(i) + ""));
            if (delta > threshold[i]) {
                result = _DISTANCE_FARAWAY;
                break;
            }
        }

        return result;
    }

    /**
     * failed if one pair together distance > the stairs[i], to the stair-case
     * distance.
     *
     * @param stairs    the threshold for each dimension
     *
     * @param keep      , keep the distance even its distant than the threshold
     */
    protected double distanceStairs(EigenVector that, double[] stairs, boolean keep) {
        double result = _DISTANCE_NEARBY;

        // stairs needs at least as many entries as the shorter vector, or indexing it throws
        // ArrayIndexOutOfBoundsException.
        int len = minLen(this, that);

        double delta;
        if (keep) {
            double rstS = _DISTANCE_NEARBY;
            for (int i = 0; i < len; i++) {
                delta = Math.abs(this.getd(i) - that.getd(i));
                rstS = rstS + delta;
                if (delta > stairs[i]) {
                    if (_DEBUG_5) {
                        this.print("[DEBUG-5]This Vector with stair[" + i + "] : " + stairs[i], "EigenVector->distanceStairs()");
                        that.print("[DEBUG-5]That Vector with stair[" + i + "] : " + stairs[i], "EigenVector->distanceStairs()");
                    }
                    result = result + _DISTANCE_FARAWAY;
                }
            }
            result = result + rstS;
        } else {
            // Deltas are summed while every pair stays within its stair, and the first pair over
            // its stair replaces the partial sum with _DISTANCE_FARAWAY. With stairs {2, 2},
            // deltas 1 and 1 give 2, while deltas 1 and 3 give _DISTANCE_FARAWAY.
            for (int i = 0; i < len; i++) {
                delta = Math.abs(this.getd(i) - that.getd(i));
                if (delta > stairs[i]) {
                    if (_DEBUG_5) {
                        this.print("[DEBUG-5]This Vector with stair[" + i + "] : " + stairs[i], "EigenVector->distanceStairs()");
                        that.print("[DEBUG-5]That Vector with stair[" + i + "] : " + stairs[i], "EigenVector->distanceStairs()");
                    }
                    result = _DISTANCE_FARAWAY;
                    break;
                }
                result = result + delta;
            }
        }

        return result;
    }

    /* Merge related Definitions and Implementations */
    /**
     * given the {@link EigenVector} to merge this Vector, change the value of
     * this eigenvector to represent the new Vector.
     */
    public EigenVector merge(EigenVector other) {
        return merge(other, _APPROACH_MERGE);
    }

    /**
     * change the eigenvector to represent the new Vector.
     */
    private EigenVector merge(EigenVector other, int approach) {
        // The default _APPROACH_MERGE is 4, the subclass hook mergeCustomerize, and unknown
        // approaches fall back to mergeAverage.
        EigenVector result = this;
        switch (approach) {
            case AiGlobalSylarex.MERGE_AS_SUMARIZE: {
                result = mergeSumarize(other);
                break;
            }
            case AiGlobalSylarex.MERGE_AS_PRODUCT: {
                result = mergeProduct(other);
                break;
            }
            case AiGlobalSylarex.MERGE_AS_WEIGHTS: {
                result = mergeAverage(other);
                break;
            }
            case AiGlobalSylarex.MERGE_AS_CUSTOMERIZE: {
                result = mergeCustomerize(other);
                break;
            }
            default: {
                result = mergeAverage(other);
                break;
            }
        }

        return result;
    }

    /**
     * customerize function to merge the vector, should override by the child
     * classes.
     */
    abstract protected EigenVector mergeCustomerize(EigenVector that);

    /**
     * sumarize 2 vector.
     */
    protected EigenVector mergeSumarize(EigenVector that) {
        // Minimum Element principle.
        int len = minLen(this, that);

        // Only the first minLen entries change, and this vector is changed in place. For example,
        // [1,2,3] merged with [10,20] becomes [11,22,3].
        for (int i = 0; i < len; i++) {
            double element = Double.valueOf(that.get(i) + "");
            this._plus(i, element);
        }

        return this;
    }

    /**
     * product 2 vector.
     */
    protected EigenVector mergeProduct(EigenVector that) {
        // Minimum Element principle.
        int len = minLen(this, that);

        for (int i = 0; i < len; i++) {
            double element = Double.valueOf(that.get(i) + "");
            this._multiple(i, element);
        }

        return this;
    }

    /**
     * weighted mean for 2 vector, given the factor of that vector. Maximum
     * Components Principle. the vector with value 0 at the unknown dimension.
     */
    protected EigenVector mergeWeights(EigenVector that, double factor) {
        // One extra slot is kept in front for the weight. For example, lengths 3 and 2 give arrays
        // of 4, and that is padded with a trailing 0.
        int len = maxLen(this, that);
        len = len + 1;
        double[] dThis = this.gets(1, len);
        dThis[0] = 1;// for the position 0
        double[] dThat = that.gets(1, len);
        dThat[0] = factor;// for the position 0
        // Position 0 carries the weights (1 for this, factor for that) and is cut off again here,
        // so the result holds maxLen values. sets writes all of them back into this vector, so
        // this must be at least as long as that, or Vector.set throws
        // ArrayIndexOutOfBoundsException.
        double[] result = Arrays.copyOfRange(EigenUtils.mergeValue(dThis, dThat), 1, len);
        return sets(result);

    }

    /**
     * weighted mean for 2 vector, with the same factor. Maximum Components
     * Principle. the vector with value 0 at the unknown dimension.
     */
    protected EigenVector mergeAverage(EigenVector that) {
        return mergeWeights(that, 1);
    }

    /* Matrix Related functionality */
    /**
     * concatenate the 2 {@link EigenVector}s, and transfer it as a 2 Dimension
     * array.<br/>
     * Maximum Elements Principle.<br/>
     */
    protected double[][] concateMatrix(EigenVector that) {
        int len = maxLen(this, that);
        double[] dThis = this.gets(len);
        double[] dThat = that.gets(len);
        double[][] result = new double[2][len];
        // Both rows get maxLen entries, with the shorter vector padded with zeros. For example,
        // [1,2] and [3] give {{1,2},{3,0}}.
        for (int i = 0; i < len; i++) {
            result[0][i] = dThis[i];
            result[1][i] = dThat[i];
        }
        return result;
    }

    /**
     * get the Minimum length for 2 {@link EigenVector}.
     */
    private int minLen(EigenVector vThis, EigenVector vThat) {
        int result = 0;
        int lenThis = vThis.getDimension();
        int lenThat = vThat.getDimension();
        result = (lenThis <= lenThat) ? lenThis : lenThat;

        return result;
    }

    /**
     * get the Maximum length for 2 {@link EigenVector}.
     */
    private int maxLen(EigenVector vThis, EigenVector vThat) {
        int result = 0;
        int lenThis = vThis.getDimension();
        int lenThat = vThat.getDimension();
        result = (lenThis >= lenThat) ? lenThis : lenThat;
        return result;
    }

    /**
     * operation functions package for {@link EigenVector} data, include:
     * <ul>
     * __unify:multiple with the specific factor for each Element
     * </ul>
     */
    protected EigenVector _unify(Factors factors) {
        int len = this.getDimension();
        for (int i = 0; i < len; i++) {
            // Factors are applied one per element by index, and this vector is changed in place;
            // getUnifiedEigen works on a copy instead.
            double factor = factors.get(i).doubleValue();
            this._multiple(i, factor);
        }

        return this;
    }

    /**
     * get the unified {@link EigenVector}.
     */
    protected EigenVector getUnifiedEigen(Factors factors) {
        // Vector.clone copies the element array, and _unify replaces elements through set instead
        // of changing shared Double objects, so this vector keeps its values.
        EigenVector ev = (EigenVector) this.clone();
        return ev._unify(factors);
    }

    public void print(String _TITLE_, String _LOC_) {
        System.out.print(_TITLE_ + " @" + _LOC_ + " [");
        // An empty vector throws here, because position 0 is read before the loop.
        System.out.print(this.getd(0));
        for (int i = 1; i < this.size(); i++) {
            System.out.print("," + this.getd(i));
        }
        System.out.println("]");
    }

}
