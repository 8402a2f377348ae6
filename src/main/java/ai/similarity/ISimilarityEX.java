/*
 * Scores two lists; bindSimilarity attaches an ISimilarity and returns an ISimilarityEX.
 */
package ai.similarity;

import java.util.List;

public interface ISimilarityEX<T> {
	
	public double computeSimilarity(List<T> x1,List<T> x2);

	public ISimilarityEX<T> bindSimilarity(ISimilarity<T> algorithm);
}
