/*
 * Wraps a growable list of Double vectors and passes add, indexed insert, get, iteration and size
 * straight through to that backing list.
 */
package ai.tensor.sylarex;

import java.util.Iterator;
import java.util.Vector;

public class TensorDemo{
	/**
	 * constructor
	 */
	public TensorDemo() {
		super();
	}

	public void add(Vector<Double> vector){
		tensor.add(vector);
	}
	
	public void add(int index, Vector<Double> vector){
		tensor.add(index,vector);
	}
	
	public Vector<Double> get(int index) {
		return tensor.get(index);
	}

	public Iterator<Vector<Double>> iterator() {
		return tensor.iterator();
	}
	
	public int size(){
		return tensor.size();
	}

	@Override
	public String toString() {
		StringBuilder tensorString = new StringBuilder();
		int i = 0;
		for (Vector<Double> v : tensor) {
			// Each row prints as its index, an arrow and the vector, for example 0=> [1.0, 2.0].
			tensorString.append(i++ + "=> " + v + "\n");
		}
		return tensorString.toString();
	}

	private Vector<Vector<Double>> tensor = new Vector<Vector<Double>>();

}
