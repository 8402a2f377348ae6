package ai.calc.tensor;

import ai.calc.ExpectCalc;
import ai.sylarex.AiGlobalSylarex;

import org.apache.commons.math3.stat.regression.SimpleRegression;

/**
 * <p>Title: RegressCalc</p>
 *
 * <p>Description: the Regression Calculator.</p>
 */
public class RegressCalc implements ExpectCalc {
    private static boolean _DEBUG_1 = false;
    private static boolean _DEBUG_2 = false;
    private static boolean _DEBUG_3 = false;

    static {
        // The levels are cumulative: level 3 turns on all three flags, and level 1 turns on only
        // _DEBUG_1.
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

        // Only the first min(length) pairs are fitted, so trailing entries of the longer array are
        // dropped.
        int lenMin = lenIndex >= lenValue ? lenValue : lenIndex;
        for (int k = 0; k < lenMin; k++) {
            result.addData(index[k], value[k]);
        }
        return result;
    }

    /**
     * Calculating Expection in specific position.
     * Note: Using least square method
     *
     * @param index   An array of index positioning data .
     * @param value   An array of corresponding position data .
     * @param pos     The position to predict at.
     * @return        The value predicted by the regression at the given position.
     */
    @Override
    public double calcExpect(double[] index, double[] value, double pos) {
        double result = 0.0d;
        // Each call replaces the regressor kept in the field, so it always reflects the most
        // recent data only.
        underlyRegressor = this.calcRegression(index, value);
        // SimpleRegression fits an intercept by default and predicts NaN with fewer than two
        // points. Example: index [1, 2, 3], value [2, 4, 6], pos 4 gives 8.
        result = underlyRegressor.predict(pos);
        return result;
    }
}
