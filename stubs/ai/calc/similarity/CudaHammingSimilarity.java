/*
 * Stand-in for the CUDA hamming similarity kernel: there is no GPU here, so the work is handed to
 * HammingSimilarity_CPU.
 */
package ai.calc.similarity;

import ai.calc.similarity.cpu.HammingSimilarity_CPU;

import java.util.Vector;

public class CudaHammingSimilarity {

	public static double computeSimilarity(Vector<Double> source, Vector<Double> target) {
		return new HammingSimilarity_CPU<Double>().computeSimilarity(source, target);
	}
}
