/*
 * Contract for a threshold at one index of two EigenVectors, given a default.
 */
package ai.calc.operator;

import ai.sylarex.EigenVector;

public interface ITreshold {
	
	public double treshold(EigenVector sourceVector, EigenVector targetVector, int index, double defaultThreshold);
	
}
