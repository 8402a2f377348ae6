package ai.calc.tensor;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Title: VectorCalc</p>
 *
 * <p>Description: the Commutative Vector Operation Implementation.</p>
 */
public class VectorCalc {

    /**
     * Dot Product Between Two <tt>Vector&lt;Double&gt;</tt>s.
     * Specific usage :
     * <code>dotProduct(Vector<Double> v1, Vector<Double> v2);</code>
     *
     * @param v1 A <tt>Vector&lt;Double&gt;</tt>
     * @param v2 Another <tt>Vector&lt;Double&gt;</tt>
     * @return         <tt>double</tt> The dot product result.
     */
    public static double dotProduct(Vector<Double> v1, Vector<Double> v2) {
        // The size check makes both iterators end together. A null element throws
        // NullPointerException when unboxed.
        if (v1.size() != v2.size())
            throw new IllegalArgumentException("Different vector size.");
        double result = 0.0;
        Iterator<Double> iterator1 = v1.iterator();
        Iterator<Double> iterator2 = v2.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            result += iterator1.next() * iterator2.next();
        }

        return result;
    }

    /**
     * Compute the norm value of source <tt>Vector&lt;Double&gt;</tt>.
     * Specific usage :
     * <code>norm(Vector<Double> v);</code>
     *
     * @param v A <tt>Vector&lt;Double&gt;</tt>
     * @return   <tt>double</tt> The computed norm value.
     */
    public static double norm(Vector<Double> v) {
        // An empty vector has norm 0.0.
        return Math.sqrt(VectorCalc.dotProduct(v, v));
    }

    /**
     * Vector Difference ( A simple vector subtraction operation).
     *
     * @param v1 A <tt>Vector&lt;Double&gt;</tt>
     * @param v2 Another <tt>Vector&lt;Double&gt;</tt>
     * @return   <tt>Vector&lt;Double&gt;</tt> The vector that compose of dimension differences.
     */
    public static Vector<Double> subtract(Vector<Double> v1, Vector<Double> v2) {
        if (v1.size() != v2.size())
            throw new IllegalArgumentException("Different vector size.");
        Vector<Double> result = new Vector<Double>();
        Iterator<Double> iterator1 = v1.iterator();
        Iterator<Double> iterator2 = v2.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            result.add(iterator1.next() - iterator2.next());
        }
        return result;
    }

    /**
     * Computing Euclidean distance between <tt>Vector&lt;Double&gt;</tt> source and <tt>Vector&lt;Double&gt;</tt> target.
     * Compute the root of sum of squared differences of corresponding dimensions of source and destination vector.
     *
     * @param v1 A <tt>Vector&lt;Double&gt;</tt>
     * @param v2 Another <tt>Vector&lt;Double&gt;</tt>
     * @return   <tt>double</tt> The euclidean distance result.
     */
    public static double euclideanDistance(Vector<Double> v1, Vector<Double> v2) {
        if (v1.size() != v2.size())
            throw new IllegalArgumentException("Different vector size.");
        double distance = 0.0;
        Iterator<Double> iterator1 = v1.iterator();
        Iterator<Double> iterator2 = v2.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            // Example: (3, 5) against (5, 9) gives 4 + 16 = 20, so the distance is √20 ≈ 4.47.
            distance += Math.pow(iterator1.next() - iterator2.next(), 2);
        }
        distance = Math.sqrt(distance);
        return distance;
    }

    /**
     * Computing cosine distance between <tt>Vector&lt;Double&gt;</tt> source and <tt>Vector&lt;Double&gt;</tt> target.
     * One minus the cosine of the angle between source and target vector.
     *
     * @param v1 A <tt>Vector&lt;Double&gt;</tt>
     * @param v2 Another <tt>Vector&lt;Double&gt;</tt>
     * @return   <tt>double</tt> The cosine distance result.
     */
    public static double cosineDistance(Vector<Double> v1, Vector<Double> v2) {
        // The result lies in [0, 2]. If either vector has zero norm, the division makes it NaN.
        return 1 - VectorCalc.dotProduct(v1, v2) / (VectorCalc.norm(v1) * VectorCalc.norm(v2));
    }

    /**
     * Test Main Function.
     */
    public static void main(String[] args) {
        Vector<Double> v1 = new Vector<Double>();
        Vector<Double> v2 = new Vector<Double>();
        // With v2 this gives difference (2, 4, 4), so the Euclidean distance is 6. The dot product
        // is 72 and the norms are √38 and √142, so the cosine distance is about 0.0198.
        v1.add(3.0d);
        v1.add(5.0d);
        v1.add(2.0d);

        v2.add(5.0d);
        v2.add(9.0d);
        v2.add(6.0d);

        System.out.println(VectorCalc.euclideanDistance(v1, v2));
        System.out.println(VectorCalc.cosineDistance(v1, v2));
    }
}
