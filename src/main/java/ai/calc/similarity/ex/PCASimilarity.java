/*
 * Scores two numeric lists of possibly different lengths. It takes a primary vector from ExPCA
 * over both lists and compares it, with the bound ISimilarity, against the first unit axis of the
 * same length. bindSimilarity must come first, since computeSimilarity returns 0.0 while nothing
 * is bound. selectPCA and cuttingPCA give a second route: zero-pad the shorter list in every
 * sliding placement from paddingZeroFully, then keep the placement whose ExPCA.reduceDimension
 * form has the largest Euclidean norm. Debug flags follow the same level rule as the parent's.
 */
package ai.calc.similarity.ex;

import ai.calc.similarity.CosineSimilarity;
import ai.core.matrix.ExPCA;
import ai.core.matrix.GAS;
import ai.sylarex.AiGlobalSylarex;
import ai.similarity.ISimilarity;
import ai.similarity.ISimilarityEX;
import ai.utils.Pair;

import java.util.List;
import java.util.Vector;

public class PCASimilarity extends AsymexSimilarity implements ISimilarityEX<Double> {
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;
	static {
		// These flags are separate from the parent's private ones but are set by the same
		// cumulative rule.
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
	@Override
	public double computeSimilarity(List<Double> source, List<Double> target) {
		double result = 0.0;
		
		// Without a bound comparison the score stays 0.0 instead of throwing; the two sizes are
		// ordered so that minLen ≤ maxLen whichever list is longer.
		if(this.isim != null){
			int minLen = 0,maxLen = 0;
			int thisLen = source.size();
			int thatLen = target.size();
			if(thisLen > thatLen){
				minLen = thatLen;
				maxLen = thisLen;
			}else{
				minLen = thisLen;
				maxLen = thatLen;
			}
			result = computeSimilarityByPCA(source, target, minLen, maxLen);
		}
		return result;
	}
	
	@Override
	public ISimilarityEX<Double> bindSimilarity(ISimilarity<Double> sim) {
		// Stores into the inherited isim and returns this, so binding can be chained with a call.
		this.isim = sim;
		return this;
	}
	
	public double computeSimilarityByPCA(List<Double> source, List<Double> target, int minLen, int maxLen) {
		double result = 0.0;
		ExPCA pca = new ExPCA();
		// The score comes from this vector compared against e1 = [1, 0, ..., 0]; a length-3
		// primary vector, for example, is compared with [1.0, 0.0, 0.0]. A direct call needs isim
		// bound, because the three-argument computeSimilarity dereferences it.
		Vector<Double> thisV = pca.calcPrimaryVector(source, target);
		if(_DEBUG_1){
			System.out.println(thisV);
		}
		int len = thisV.size();
		// The int argument is only the initial capacity, so the vector starts empty and is filled
		// by add.
		Vector<Double> thatV = new Vector<Double>(len);
		thatV.add(1.0);
		for(int i = 1;i < len; i++){
			thatV.add(0.0);
		}
		result = computeSimilarity(thisV, thatV, this.isim);
		return result;
	}
	
	private Pair<Vector<Double>,Vector<Double>> selectPCA(List<Double> source, List<Double> target, int minLen, int maxLen){
		// PA holds the chosen padded placement of whichever list is shorter, and PB holds the
		// other list unchanged. When both lists already have maxLen, PA is a copy of source and PB
		// a copy of target. Source is checked first.
		Pair<Vector<Double>, Vector<Double>> result = new Pair<Vector<Double>, Vector<Double>>();
		Vector<Double>[] thisVS = null;
		Vector<Double> thisV = new Vector<Double>();
		Vector<Double> thatV = new Vector<Double>();
		if(source.size() < maxLen){
			thisVS = paddingZeroFully(source,maxLen);
			for(int k = 0; k < target.size();k++){
				thatV.add(target.get(k));
			}
			thisV = cuttingPCA(thisVS, thatV, minLen);
		}else if(target.size() < maxLen){
			thisVS = paddingZeroFully(target,maxLen);
			for(int k = 0; k < source.size();k++){
				thatV.add(source.get(k));
			}
			thisV = cuttingPCA(thisVS, thatV, minLen);
		}else{
			for(int k = 0; k < source.size();k++){
				thisV.add(source.get(k));
			}
			for(int k = 0; k < target.size();k++){
				thatV.add(target.get(k));
			}
		}
		result.setPA(thisV);
		result.setPB(thatV);
		return result;
	}
	
	private Vector<Double> cuttingPCA(List<Double>[] source, List<Double> ref, int minlen){
		List<Double> result = null;
		// Each candidate is reduced against ref to minlen dimensions and scored by Euclidean norm.
		// The strict > keeps the earliest of tied candidates and never picks one scoring 0. The
		// winner is returned as a new Vector copy of the candidate, not its reduced form.
		ExPCA pca = new ExPCA();
		double maxSum = 0.0;
		for(int i = 0;i < source.length;i++){
			Vector<Double> tmpR = pca.reduceDimension(source[i], ref, minlen);
			double tmpL = distancEuclidean(tmpR);
			if(tmpL > maxSum){
				maxSum = tmpL;
				result = source[i];
			}
		}
		return new Vector<Double>(result);
	}

	public static void main(String[] args) {
		// Only the _TEST_CALC branch has a body, and it runs only when that flag is set.
		boolean _TEST_LOW_DEM = false;
		boolean _TEST_HIGH_DEM = false;
		boolean _TEST_CALC = false;
		boolean _TEST_PADDING = true;
		// Test PCA
		ExPCA pca = new ExPCA();
		GAS g = new GAS();
		PCASimilarity exsim = new PCASimilarity();
		Vector<Double> vx = new Vector<Double>();
		if (_TEST_CALC) {
			

			double[] eigenA = new double[] { 160, 786, 145, 254, 118, 250, 150,
					171, 106, 177, 126, 135, 209, 150, 155, 140, 155, 150, 216,
					98, 171, 195, 183, 118, 122, 111, 155, 222, 155, 130, 654,
					118, 230, 183, 544, 155, 160, 171, 298, 145, 140, 223, 322,
					126, 343, 110, 111, 130, 222, 135, 333, 195, 444, 246, 555,
					666, 130, 165, 444, 145, 111, 222, 333, 189, 130, 209, 126,
					202, 130, 160, 216, 155, 140, 126, 216, 126, 130, 209, 223,
					145, 238, 1, 140, 150, 171, 165, 777, 238, 888, 298, 262,
					254, 234, 177, 342, 262, 254, 189, 289, 189, 165, 202, 262,
					15, 254, 280, 171, 183, 223, 145, 238, 451, 140, 339, 183,
					298, 246, 202, 3, 130, 130, 135, 308, 183, 145, 114, 216,
					342, 160, 145, 232, 171, 280, 5435, 230, 1380, 118, 189,
					140, 230, 189, 223, 339, 238, 238, 209, 195, 216, 238, 289,
					254, 114, 223, 171, 238, 238, 1338, 271, 8146, 155, 1610,
					209, 165, 126, 202, 130, 160, 3358, 114, 150, 140, 145, 71,
					209, 195, 189, 140, 122, 4289, 5822, 202, 171, 140, 150,
					216, 254, 177, 118, 1468, 183, 8146, 195, 77, 8146, 8146,
					202, 7210, 195, 145, 183, 195, 189, 298, 238, 209, 114,
					130, 318, 410, 140, 126, 77, 165, 318, 140, 145, 246, 238,
					209, 140, 135, 145, 202, 183, 135, 145, 332, 202, 246, 189,
					223, 155, 130, 160, 102, 230, 130, 165, 130, 238, 135, 57,
					238, 150, 118, 202, 150, 189, 135, 246, 202, 110, 171, 155,
					238, 195, 177, 140, 111, 216, 160, 342, 155, 155, 130, 150,
					23, 262, 155, 262, 130, 238, 216, 177, 126, 160, 183, 150,
					209, 110, 160, 106, 89, 135, 102, 114, 183, 122, 106, 150,
					238, 189, 254, 223, 140, 328, 145, 765, 183, 155, 114, 122,
					155, 165, 102, 135, 135, 114, 160, 155, 114, 160, 150, 246,
					165, 202, 171, 140, 165, 145, 289, 140, 118, 183, 160, 246,
					95, 165, 755, 122, 271, 343, 155, 3, 140, 195, 122, 432,
					145, 130, 209, 140, 335, 171, 130, 126, 324, 165, 145, 155,
					53, 230, 95, 106, 130, 145, 114, 140 };
			double[] eigenB = new double[] { 155, 114, 122, 155, 165, 102, 135,
					135, 114, 160, 155, 114, 160, 150, 246, 165, 202, 171, 140,
					165, 145, 289, 140, 118, 183, 160, 246, 95, 165, 195, 122,
					271, 122, 155, 3, 140, 195, 122, 140, 145, 130, 209, 140,
					135, 171, 130, 126, 189, 165, 145, 155, 53, 230, 95, 106,
					130, 145, 114, 140 };
			Vector<Double> vA = new Vector<Double>();
			Vector<Double> vB = new Vector<Double>();
			for (int m = 0; m < eigenA.length; m++) {
				vA.add(eigenA[m]);
			}
			for (int n = 0; n < eigenB.length; n++) {
				vB.add(eigenB[n]);
			}
			exsim = new PCASimilarity();
			// Binding has to come before the direct computeSimilarityByPCA call below, which skips
			// computeSimilarity's null check.
			exsim.bindSimilarity(new CosineSimilarity());
			double distance = exsim.computeSimilarityByPCA(vA, vB, vA.size(), vB.size());
			System.out.println("PCA Distance is : " + distance);
			return;
		}
	}
}
