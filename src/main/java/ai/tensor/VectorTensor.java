/*
 * Base tensor that stores one raw Vector per dimension in a synchronized list; accessors work by
 * position and distance defers to distanceCustomerize.
 */
package ai.tensor;

import java.util.Vector;

public abstract class VectorTensor implements ITensor {

	protected Vector<Vector> underlyVector = new Vector<Vector>();

	/* 矩阵维度个数*/
	@Override
	public int getDimension() {
		return this.underlyVector.size();
	}

	/**
	 * Accepts null entries, which EigenTensor.init appends.
	 */
	public boolean add(Vector eigen) {
		return this.underlyVector.add(eigen);
	}

	public Vector get(int index) {
		return this.underlyVector.get(index);
	}

	public Vector[] gets() {
		int dimension = getDimension();
		Vector[] tplate = new Vector[dimension];
		return this.underlyVector.toArray(tplate);
	}
	
	@Override
	public Object get(int i, int j) {
		// Returns element j of vector i; either index out of range throws
		// ArrayIndexOutOfBoundsException.
		return this.underlyVector.get(i).get(j);
	}

	public Vector set(int index,Vector new_elts) {
		return this.underlyVector.set(index,new_elts);
	}
	

	@Override
	public double distance(ITensor x, int id) {
		return distanceCustomerize(x, id);
	}

	public abstract double distanceCustomerize(ITensor x,int id);

}
