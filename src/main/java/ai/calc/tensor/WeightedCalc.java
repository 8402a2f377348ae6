package ai.calc.tensor;

import ai.calc.ExpectCalc;
import ai.sylarex.AiGlobalSylarex;

import org.apache.commons.math3.stat.regression.SimpleRegression;

/**
 * <p>Title: WeightedCalc</p>
 *
 * <p>Description: the Weight Expect Calculator.</p>
 */
public class WeightedCalc implements ExpectCalc {
    private static boolean _DEBUG_1 = false;
    private static boolean _DEBUG_2 = false;
    private static boolean _DEBUG_3 = false;

    static {
        // The levels are cumulative: a higher level also turns on every lower flag.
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

    private SimpleRegression underlyRegressor = null;

    /**
     * Calculating Regression of Two Array (values)
     * Note: Using least square method
     *
     * @param index   An array of index positioning data .
     * @param value   An array of corresponding position data .
     * @return        Simple regression based on index and value.
     */
    private SimpleRegression calcRegression(double[] index, double[] value) {
        SimpleRegression result = new SimpleRegression();

        int lenIndex = index.length;
        int lenValue = value.length;

        // Only the first min(length) pairs are fitted.
        int lenMin = lenIndex >= lenValue ? lenValue : lenIndex;
        for (int k = 0; k < lenMin; k++) {
            result.addData(index[k], value[k]);
        }
        return result;
    }

    /**
     * Calculating Expection as the average of values weighted by index.
     * The position argument is not used.
     *
     * @param index   An array of index positioning data, used as weights.
     * @param value   An array of corresponding position data .
     * @param pos     Unused.
     * @return        The weighted average of the values.
     */
    @Override
    public double calcExpect(double[] index, double[] value, double pos) {
        double result = 0.0d;
        double sum = 0.0d;
        int lenIndex = index.length;
        int lenValue = value.length;

        // Only the first min(length) entries take part; pos is not read.
        int lenMin = lenIndex >= lenValue ? lenValue : lenIndex;
        for (int k = 0; k < lenMin; k++) {
            result += index[k] * value[k];
            sum += index[k];
        }
        // Example: index [1, 2, 3] and value [10, 20, 30] give 140 / 6 ≈ 23.33. Empty arrays, or
        // weights summing to zero, divide by zero and give NaN or infinity.
        result = result / sum;

        return result;
    }
}
