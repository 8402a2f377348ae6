/*
 * Stand-in for the CUDA euclidean similarity kernel: there is no GPU here, so the work is handed to
 * EuclideanSimilarity_CPU.
 */
package ai.calc.similarity;

import ai.calc.similarity.cpu.EuclideanSimilarity_CPU;

import java.util.Vector;

public class CudaEuclideanSimilarity {

	public static double computeSimilarity(Vector<Double> source, Vector<Double> target) {
		return new EuclideanSimilarity_CPU().computeSimilarity(source, target);
	}
}
