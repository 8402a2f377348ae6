/*
 * Computes Jaccard similarity of two lists treated as sets, overriding the parent's version;
 * bindSimilarity stores a comparison and returns this.
 */
package ai.calc.similarity.ex;

import ai.calc.similarity.JaccardSimilarity;
import ai.similarity.ISimilarity;
import ai.similarity.ISimilarityEX;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class JaccardSimilarityAsym<T> extends JaccardSimilarity<T> implements
		ISimilarityEX<T> {
	private ISimilarity<T> isim = null;

	@Override
	public double computeSimilarity(List<T> source, List<T> target) {
		// Duplicates are dropped, so [a,a,b] against [b,c] gives 1/3; two empty lists give 0.0
		// rather than NaN.
		double result = 0.0;
		Set<T> interSet = new HashSet<T>(source);
		Set<T> unionSet = new HashSet<T>(source);
		interSet.retainAll(target);
		unionSet.addAll(target);
		double intersection = interSet.size();
		double union = unionSet.size();
		if (union > 0) {
			result = intersection / union;
		}
		return result;
	}

	@Override
	public ISimilarityEX<T> bindSimilarity(ISimilarity<T> sim) {
		this.isim = sim;
		return this;
	}

}
