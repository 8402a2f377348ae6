/*
 * Builds an eigenvector by copying every element of another one in order and then applying _unify
 * with the given factors.
 */
package ai.sylarex;

import ai.calc.operator.Factors;

public class UnifiedEigenVector extends EigenVector {
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	
	static {
		if (AiGlobalSylarex._DEBUG_LEVEL>=2)
			_DEBUG_2 = true;
		
		if (AiGlobalSylarex._DEBUG_LEVEL>=1)
			_DEBUG_1 = true;
	}
	
	public UnifiedEigenVector (EigenVector ev, Factors factors) {
		super();
		
		for (int i=0; i<ev.size(); i++) {
			this.add(ev.get(i));
		}
		
		_unify(factors);
	}
	
	
	/**
	 * Both overrides only print a message and return a marker, -1 here and null for merge.
	 */
	@Override
	protected double distanceCustomerize(EigenVector other, int level) {
		System.out.println("[Landing] Not in the correct lifecyfle");
		return -1;
	}
	
	@Override
	protected EigenVector mergeCustomerize (EigenVector ev) {
		System.out.println("[Landing] Not in the correct lifecyfle");
		return null;
	}
	
}
