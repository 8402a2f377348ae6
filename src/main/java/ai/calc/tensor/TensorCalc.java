package ai.calc.tensor;

import ai.tensor.sylarex.TensorDemo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ThreadLocalRandom;

/**
 * <p>Title: TensorCalc</p>
 *
 * <p>Description: the TensorDemo Calculator.</p>
 */
public class TensorCalc {

    /**
     * Computing Euclidean distance between source TensorDemo and target TensorDemo.
     *
     * @param tensor1 A <tt>TensorDemo</tt> object.
     * @param tensor2 Another <tt>TensorDemo</tt> object.
     * @return   <tt>double</tt> The euclidean distance computation result.
     */
    public static double euclideanDistance(TensorDemo tensor1, TensorDemo tensor2) {
        double product = 0.0;
        Iterator<Vector<Double>> iterator1 = tensor1.iterator();
        Iterator<Vector<Double>> iterator2 = tensor2.iterator();

        // Rows are paired in order. VectorCalc.subtract throws if paired rows differ in size, and
        // extra rows of the longer tensor are ignored.
        while (iterator1.hasNext() && iterator2.hasNext()) {
            Vector<Double> v = VectorCalc.subtract(iterator1.next(), iterator2.next());
            product += VectorCalc.dotProduct(v, v);
        }
        return Math.sqrt(product);
    }

    /**
     * Computing cosine similarity between source TensorDemo and target TensorDemo,
     * rounded to 4 decimal places.
     *
     * @param tensor1 A <tt>TensorDemo</tt> object.
     * @param tensor2 Another <tt>TensorDemo</tt> object.
     * @return   <tt>double</tt> The cosine similarity computation result.
     */
    public static double cosineSimilarity(TensorDemo tensor1, TensorDemo tensor2) {
        double product = 0.0;
        Iterator<Vector<Double>> iterator1 = tensor1.iterator();
        Iterator<Vector<Double>> iterator2 = tensor2.iterator();

        while (iterator1.hasNext() && iterator2.hasNext()) {
            Vector<Double> v1 = iterator1.next();
            Vector<Double> v2 = iterator2.next();
            product += VectorCalc.dotProduct(v1, v2);
        }
        // A tensor whose entries are all zero makes this NaN or infinite.
        double cosineSimilarity = product / (norm(tensor1) * norm(tensor2));
        // new BigDecimal(double) throws NumberFormatException for NaN or infinity. Otherwise
        // HALF_UP to 4 places turns 0.70710678 into 0.7071.
        return new BigDecimal(cosineSimilarity).setScale(4, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Computing Norm of source TensorDemo.
     *
     * @param tensor A <tt>TensorDemo</tt> object.
     * @return   <tt>double</tt> The norm value.
     */
    public static double norm(TensorDemo tensor) {
        double product = 0.0;
        Iterator<Vector<Double>> iterator = tensor.iterator();
        // This sums squares over every row of a single tensor, so the result is the square root of
        // the total sum of squares.
        while (iterator.hasNext()) {
            Vector<Double> vector = iterator.next();
            product += VectorCalc.dotProduct(vector, vector);
        }
        return Math.sqrt(product);
    }

    /**
     * Test Method.
     *
     * @param tensorSize A <tt>int</tt> object.
     * @return   <tt>TensorDemo</tt> The TensorDemo object generated randomly.
     */
    public static TensorDemo getRandomTensor(int tensorSize) {
        TensorDemo tensor = new TensorDemo();
        // Row i gets i + 1 entries, so two tensors of the same tensorSize pair row by row without
        // size errors.
        int vectorSize = 1;
        for (int i = 0; i < tensorSize; i++) {
            Vector<Double> vector = new Vector<Double>();
            int count = vectorSize;
            while (count-- > 0) {
                // The upper bound is exclusive, so each entry is an integer in [-10, 10].
                vector.add((double) ThreadLocalRandom.current().nextInt(-10, 11));
            }
            tensor.add(vector);
            vectorSize++;
        }
        return tensor;
    }

    /**
     * Test Main Function.
     *
     * @param args A <tt>String[]</tt> object. Command-line arguments.
     */
    public static void main(String[] args) {
        TensorDemo t1 = TensorCalc.getRandomTensor(3);
        TensorDemo t2 = TensorCalc.getRandomTensor(3);
        System.out.println("Tensor1: \n" + t1);
        System.out.println("Tensor2: \n" + t2);
        // A tensor against itself gives 0.0 here.
        System.out.println("Euclidean distance (t1,t1) => " + TensorCalc.euclideanDistance(t1, t1));
        System.out.println("Euclidean distance (t1,t2) => " + TensorCalc.euclideanDistance(t1, t2));

        System.out.println("Cosine distance (t1,t2) => " + TensorCalc.cosineSimilarity(t1, t2));
        // This prints 1.0 unless t1 is all zeros; in that case the BigDecimal rounding throws.
        System.out.println("Cosine distance (t1,t1) => " + TensorCalc.cosineSimilarity(t1, t1));
    }


}
