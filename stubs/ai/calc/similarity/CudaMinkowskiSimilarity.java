/*
 * Stand-in for the CUDA minkowski similarity kernel: there is no GPU here, so the work is handed
 * to MinkowskiSimilarity_CPU.
 */
package ai.calc.similarity;

import ai.calc.similarity.cpu.MinkowskiSimilarity_CPU;

import java.util.Vector;

public class CudaMinkowskiSimilarity {

	public static double computeSimilarity(Vector<Double> source, Vector<Double> target, int p) {
		return new MinkowskiSimilarity_CPU(p).computeSimilarity(source, target);
	}
}
