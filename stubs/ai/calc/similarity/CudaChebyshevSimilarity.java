/*
 * Stand-in for the CUDA chebyshev similarity kernel: there is no GPU here, so the work is handed to
 * ChebyshevSimilarity_CPU.
 */
package ai.calc.similarity;

import ai.calc.similarity.cpu.ChebyshevSimilarity_CPU;

import java.util.Vector;

public class CudaChebyshevSimilarity {

	public static double computeSimilarity(Vector<Double> source, Vector<Double> target) {
		return new ChebyshevSimilarity_CPU().computeSimilarity(source, target);
	}
}
