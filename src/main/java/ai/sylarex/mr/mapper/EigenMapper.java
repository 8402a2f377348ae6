/*
 * Base for mappers that fold one key's score into a three-slot Double array taken from the
 * parameters. A mapping calls bindCalculator, reads its inputs through getParameter, then calls
 * one update method. That method locks the array, so mappers sharing the array take turns writing
 * to it. Slot 2 holds the result; slots 0 and 1 hold a count and a weight sum for the Avg updates,
 * or a best score and a tie candidate for the Max updates.
 */
package ai.sylarex.mr.mapper;

import ai.sylarex.AiGlobalSylarex;
import ai.mr.mapper.BaseMapper;
import ai.utils.format.FormatUtils;

import java.util.Map;

/**
 * Base for the mappers. Each instance writes into the EigenCalculator array that is bound from
 * its parameters. Each update takes the array's own lock.
 */
public abstract class EigenMapper extends BaseMapper {

	/**
	 * Each flag is switched on when the global debug level reaches its number.
	 */
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;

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
	 * Equality tolerance for lengths or absolute scores in the Max updates.
	 */
	protected static  double  _PERTURBATION = 0.0000001d; // 误差
	/**
	 * Minimum subsequence length that the LCS mappers pass to LCS.lcs.
	 */
	protected static  int     _MINLEN = 3; //  最小匹配子序列长度的下限

	/**
	 * Each slot has an Avg name and a Max name, so mixing the two families on one array mixes the
	 * slot meanings.
	 */
	private static final int  _EIGEN_SUBCOUNT = 0; // 本次匹配输入序列与标准序列的特征相似子序列的个数
	private static final int  _EIGEN_CURMAX = 0;
	private static final int  _EIGEN_SUBSUM = 1; //  匹配的相似子序列的特征相似度之和
	private static final int  _EIGEN_TMPMAX = 1;
	private static final int  _EIGEN_TOTALSUM = 2; //  匹配特征相似度总和
	private static final int  _EIGEN_RESULT = 2;
	
	
	/**
	 * Bound per mapper instance. Mappers handed the same array share it through its lock.
	 */
	protected  Double[] EigenCalculator = null;

	/**
	 * Cached on the first getParameter call; bindCalculator bypasses this cache.
	 */
	protected Map<String, ?> underlyParameters = null;

	public Object getParameter(String key) {
		if (underlyParameters == null) {
			underlyParameters = this.getParameters();
		}
		return underlyParameters.get(key);
	}
	
	/**
	 * 这里是串并之间的特征值关联
	 * @param loc 记录特征值数组位置
	 */
	public EigenMapper bindCalculator(String loc) {
	    // Every update method locks this array, so it must be bound before any update runs.
	    EigenCalculator = (Double[]) getParameters().get(loc);
	    return this;
	}
	
	/**
	 * 此计算方案:based on LCS, 取公共子序列最长者的结果
	 * @param value
	 * @param pos
	 * @param lcsLength
	 * @param keycount
	 */
	public void updateLCSResultByMax(Double[] value, 
			int pos, int lcsLength, int keycount) {
	
		// All slots are unboxed, so they must be non-null. Example: value[0]=0.5, value[pos]=0.8,
		// length 4 and keycount 8 give 0.8*4/8*0.5 = 0.2.
		synchronized (EigenCalculator) {
			if (lcsLength > EigenCalculator[_EIGEN_CURMAX]) {
				EigenCalculator[_EIGEN_CURMAX] = 1.0 * lcsLength;
				EigenCalculator[_EIGEN_RESULT] = value[pos] * lcsLength / keycount;
				double factor = value[0]; // 调整因子
				EigenCalculator[_EIGEN_RESULT] *= factor;
			} 
			// 长度相同时保留绝对值较大的结果
			else if (Math.abs(lcsLength - EigenCalculator[_EIGEN_CURMAX]) < _PERTURBATION) {
				// On an equal length, the candidate replaces the result only if its magnitude is
				// larger.
				EigenCalculator[_EIGEN_TMPMAX] = value[pos] * lcsLength / keycount;
				double factor = value[0]; // 调整因子
				EigenCalculator[_EIGEN_TMPMAX] *= factor;
				if (Math.abs(EigenCalculator[_EIGEN_RESULT]) < Math.abs(EigenCalculator[_EIGEN_TMPMAX])) {
					EigenCalculator[_EIGEN_CURMAX] = 1.0 * lcsLength;
					EigenCalculator[_EIGEN_RESULT] = EigenCalculator[_EIGEN_TMPMAX];
				}
			}
		}
	}
	
	/**
	 *  1.相似度组合优化
	 *  2.子序列个数不少于3，才有资格与其他串进行匹配
	 * **/
	public void updateLCSResultByAvg(String[] subkeys, int keycount,Double[] value,int pos){
		double result = 0.0;
		double subcount = 0.0;
		double subsum = 0.0;
		synchronized (EigenCalculator) {
			// 去掉极少数短的待匹配子序列带来的扰动
			if (subkeys.length >= 3) {
				// Only three or more subkeys count, a fixed 3 rather than _MINLEN, and slot 0 is
				// overwritten, not incremented. Example: 4 subkeys, value[pos]=0.6, keycount 8 and
				// value[0]=0.5 add 0.15 to slot 2 and 0.25 to slot 1.
				EigenCalculator[_EIGEN_SUBCOUNT] = 1.0 * subkeys.length;
				subcount = EigenCalculator[_EIGEN_SUBCOUNT];
				subsum = EigenCalculator[_EIGEN_SUBSUM];
				double factor = value[0];
				result = subcount * value[pos] / keycount;
				result *= value[0];
				EigenCalculator[_EIGEN_SUBSUM] = subsum + factor
						* subcount / keycount;
			}
			// This also runs for short matches, where it adds zero.
			EigenCalculator[_EIGEN_RESULT] += result;
		}
	}
	
	/**
	 * 将坐标为pos的特征矢量分量解压调整 Avg.
	 */
	public void updateSimilarResultByAvg(Double[] value,int pos,double similarity){
		double tmpResult = 0.0;
		
		synchronized (EigenCalculator) {
			// Adds the weighted score to slot 2 and the weight value[0] to slot 1; no division
			// happens here.
			tmpResult = value[pos] * similarity;
			double factor = value[0];
			tmpResult *= factor;
			EigenCalculator[_EIGEN_SUBSUM] +=factor;
			EigenCalculator[_EIGEN_RESULT] += tmpResult;
		}
	}
	
	/**
	 * 将坐标为pos的特征矢量分量解压调整 Max
	 */
	public void updateSimilarResultByMax(Double[] value, int pos,
			double similarity) {
		if (_DEBUG_5) {
			printArray("[DEBUG-5]value", "EigenMapper:updateSimilarResultByMax()", value);
			printArray("[DEBUG-5]In--EigenCalculator", "EigenMapper:updateSimilarResultByMax()", EigenCalculator);
		}
		synchronized (EigenCalculator) {
			// 很明显,求最大值的时候为了防止1：2之类的比值，应该取绝对值的最大值
			double abSimilar = Math.abs(similarity);
			// Compares magnitudes but stores the signed score: a stored -0.7 survives 0.5 and is
			// replaced by -0.9.
			double abSiMax = Math.abs(EigenCalculator[_EIGEN_CURMAX]);
			if ((abSimilar) > (abSiMax)) {
				EigenCalculator[_EIGEN_CURMAX] = similarity;
				EigenCalculator[_EIGEN_RESULT] = value[pos] * similarity;
				double factor = value[0];  // 调整因子
				EigenCalculator[_EIGEN_RESULT] *= factor;
			} else if (Math.abs(abSimilar - abSiMax) < _PERTURBATION) {
				// 相似度相同时保留绝对值较大的结果
				EigenCalculator[_EIGEN_TMPMAX] = value[pos] * similarity;
				double factor = value[0]; // 调整因子
				EigenCalculator[_EIGEN_TMPMAX] *= factor;
				if (Math.abs(EigenCalculator[_EIGEN_RESULT]) < Math
						.abs(EigenCalculator[_EIGEN_TMPMAX])) {
					EigenCalculator[_EIGEN_CURMAX] = similarity;
					EigenCalculator[_EIGEN_RESULT] = EigenCalculator[_EIGEN_TMPMAX];
				}
			}
		}
		if (_DEBUG_5) {
			printArray("[DEBUG-5]Out--EigenCalculator", "EigenMapper:updateSimilarResultByMax()", EigenCalculator);
		}
	}

	/**
	 * Wraps one array as a single-row table for FormatUtils.
	 */
	private static void printArray(String _TITLE_, String _LOC_ ,Double [] value){
		Double [][] sylarex = {value};
		printArray(_TITLE_, _LOC_, sylarex);
	}
	
	private static void printArray(String _TITLE_, String _LOC_ ,Double [][] value){
		FormatUtils.printArray(_TITLE_, _LOC_, value);
	}

}
