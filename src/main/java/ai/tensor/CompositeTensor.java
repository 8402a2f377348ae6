/*
 * Keeps a second growable list of MapTensor entries beside the inherited vector list, with
 * positional add, get, set and array copy; distance defers to distanceCustomerize.
 */
package ai.tensor;

import java.util.Vector;

public abstract class CompositeTensor extends VectorTensor {

	protected Vector<MapTensor> underlyTensor = new Vector<MapTensor>();

	public int getDimensionDynamic() {
		return this.underlyTensor.size();
	}

	public boolean addD(MapTensor eigen) {
		return this.underlyTensor.add(eigen);
	}

	public MapTensor getD(int index) {
		return this.underlyTensor.get(index);
	}

	public MapTensor[] getsD() {
		// Sized from getDimensionDynamic(), which counts underlyTensor.
		int dimension = getDimensionDynamic();
		MapTensor[] tplate = new MapTensor[dimension];
		return this.underlyTensor.toArray(tplate);
	}
	
	public Object getD(int i, int j) {
		// This resolves to MapTensor.get(Object) with j boxed, so it returns the vector stored
		// under key j, not a single element.
		return this.underlyTensor.get(i).get(j);
	}

	public MapTensor setD(int index,MapTensor element) {
		return this.underlyTensor.set(index,element);
	}
	

	@Override
	public double distance(ITensor x, int id) {
		return distanceCustomerize(x, id);
	}

	public abstract double distanceCustomerize(ITensor x, int id);
}
