package ai.sylarex;

/**
 * An EigenVector whose own distance is the Euclidean one and whose own merge is the average.
 */
public class PlainEigenVector extends EigenVector {

	public PlainEigenVector(double... elements) {
		init(elements);
	}

	@Override
	protected double distanceCustomerize(EigenVector that, int level) {
		return distanceEuclidean(that);
	}

	@Override
	protected EigenVector mergeCustomerize(EigenVector that) {
		return mergeAverage(that);
	}
}
