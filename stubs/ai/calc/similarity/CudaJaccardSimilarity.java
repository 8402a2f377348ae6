/*
 * Stand-in for the CUDA jaccard similarity kernel: there is no GPU here, so the work is handed to
 * JaccardSimilarity_CPU.
 */
package ai.calc.similarity;

import ai.calc.similarity.cpu.JaccardSimilarity_CPU;

import java.util.Vector;

public class CudaJaccardSimilarity {

	public static double computeSimilarity(Vector<Double> source, Vector<Double> target) {
		return new JaccardSimilarity_CPU<Double>().computeSimilarity(source, target);
	}
}
