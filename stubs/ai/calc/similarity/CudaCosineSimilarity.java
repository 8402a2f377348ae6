/*
 * Stand-in for the CUDA cosine similarity kernel: there is no GPU here, so the work is handed to
 * CosineSimilarity_CPU.
 */
package ai.calc.similarity;

import ai.calc.similarity.cpu.CosineSimilarity_CPU;

import java.util.Vector;

public class CudaCosineSimilarity {

	public static double computeSimilarity(Vector<Double> source, Vector<Double> target) {
		return new CosineSimilarity_CPU().computeSimilarity(source, target);
	}
}
