/*
 * Scores two lists of different lengths by comparing the shorter one, the stub, against condensed
 * versions of the longer one, the skelton. For each tried starting shift, ShuffleUtil splits the
 * skelton using the window, and each chunk is turned into one or more values by averageList. The
 * similarity with the largest magnitude across shifts is kept. Equal lengths are scored directly,
 * and when the longer list is under twice the shorter, the inherited zero-padding path is used
 * unless the shorter list and the remainder are both large. computeSimilarity returns 0.0 until
 * bindSimilarity has stored a measure in isim.
 */
package ai.calc.similarity.ex;

import ai.core.matrix.ExPCA;
import ai.core.matrix.GAS;
import ai.sylarex.AiGlobalSylarex;
import ai.similarity.ISimilarity;
import ai.similarity.ISimilarityEX;
import ai.utils.ShuffleUtil;

import java.util.List;
import java.util.Vector;

/**
 * Based on the Zero Padding Similarity SolverBooster, 
 * this Slide Similarity Solver employs the Sliding-based Window for 
 * the Local Similarity.
 * 
 *
 */
public class SlideSimilarity extends ZeroSimilarity implements ISimilarityEX<Double> {

	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;

	
	/**
	 * Values passed as ocp to collectSimilar; fillVector takes the single-value path for anything
	 * below 1, so the route each one selects depends on these AiGlobalSylarex constants.
	 */
	private static final int _NIL = AiGlobalSylarex.OCP_NILL;
	private static final int _MINOR = AiGlobalSylarex.OCP_MINOR;
	private final static int _APPROACH_TRESHOLD = 64;

	static {
		if (AiGlobalSylarex._DEBUG_LEVEL >= 5) {
			_DEBUG_5 = true;
		}
		if (AiGlobalSylarex._DEBUG_LEVEL >= 4) {
			_DEBUG_4 = true;
		}
		if (AiGlobalSylarex._DEBUG_LEVEL >= 3) {
			_DEBUG_3 = true;
		}
		if (AiGlobalSylarex._DEBUG_LEVEL >= 2) {
			_DEBUG_2 = true;
		}
		if (AiGlobalSylarex._DEBUG_LEVEL >= 1) {
			_DEBUG_1 = true;
		}
	}

	/* (non-Javadoc)
	 * @see ai.calc.similarity.ex.ZeroSimilarity#computeSimilarity(java.util.List, java.util.List)
	 */
	@Override
	public double computeSimilarity(List<Double> source, List<Double> target) {
		double result = 0.0;
		if(isim!=null){
			int minLen = 0;
			int maxLen = 0;
			int thisLen = source.size();
			int thatLen = target.size();

			if (thisLen > thatLen) {
				minLen = thatLen;
				maxLen = thisLen;
			} else {
				minLen = thisLen;
				maxLen = thatLen;
			}
	
			result = computeSimilarityBySlide(source, target, minLen, maxLen);
		
		}
		return result;
	}
	
	@Override
	public ISimilarityEX<Double> bindSimilarity(ISimilarity<Double> sim){
		isim = sim;
		return this;
	}
	

	
	/**
	 * Using the Sliding Window to Traverse the Input Arrays for the Similarity Value
	 * and return the Biggest value.
	 */
	public double computeSimilarityBySlide(
		
		List<Double> source, 
		List<Double> target, 
		int minLen, 
		int maxLen
	) {
		
		double result = 0.0;
		
		// stub receives a copy of the shorter list, while skelton only refers to the longer one,
		// which is not modified here.
		Vector<Double> stub = new Vector<Double>();
		List<Double> skelton = null;
		
		boolean further = true;
		
		// Equal sizes skip all windowing: both lists are wrapped in new Vectors and scored once.
		if( source.size() == target.size() ){
			
			result = computeSimilarity( new Vector<Double>( source ), new Vector<Double>( target ), isim );
			further = false;
			
		}else if( source.size() > target.size() ){
			
			stub.addAll( target );
			skelton = source;
			
		}else{
			
			stub.addAll( source );
			skelton = target;
			
		}
	
		if( further ){
			
			// For maxLen 10 and minLen 3, window is 3 and shifts is 1. An empty list against a
			// non-empty one makes minLen 0, window 0 and shifts 0, so it is padded with zeros.
			int window = minLen > 0 ? maxLen/minLen : 0;
			// When nonzero, this remainder of the length ratio sets how many offsets
			// collectSimilar tries.
			int shifts = minLen > 0 ? maxLen%minLen : 0;
			
			if(_DEBUG_5){
				System.out.println("[DEBUG-5]minLen<->maxLen<->window<->shifts @SlideSimilarity:computeSimilarityBySlide() : " + minLen + "<->" + maxLen + "<->" + window + "<->" + shifts);
			}
			
			// A window below 2 means the longer list is less than twice the shorter, so each
			// branch below picks a different way to compare them.
			if( window<2 ){
				
				result = computeSimilarityByZero(source, target, maxLen);
				
				// Example: minLen 70 and maxLen 110 give window 1 and shifts 40; 40 is at least 35
				// and 70 exceeds 64, so the window becomes 2, shifts becomes 110%2 = 0, and chunks
				// are condensed with _NIL.
				if( ( shifts >= minLen/2 ) && ( minLen > _APPROACH_TRESHOLD ) ){
					
					window = 2;
					shifts = maxLen%window;
					
					result = collectSimilar( stub, skelton, window, shifts, _NIL );
					
				}else if( (shifts > minLen/4) && (minLen > (_APPROACH_TRESHOLD/2)) ){
					
					window = calcHops( (1.0*maxLen)/minLen );
					shifts = maxLen%window;
					
					result = collectSimilar( stub, skelton, window, shifts, _MINOR );
					
				}else{
					
					result = computeSimilarityByZero(source, target, maxLen);
					
				}
				
			}else{
				
				// A ratio of 2 or more condenses the skelton directly, with the integer ratio as
				// the window.
				result = collectSimilar( stub, skelton, window, shifts, _NIL );
				
			}
		
		}
		
		return result;

	}
	
	/**
	 * Slide the Window over the Skelton and Keep the Similarity with the Largest Magnitude
	 * 
	 * @param ocp - Number of Averages per Chunk; below 1 a Single Average is Used
	 */
	private double collectSimilar(
		
		Vector<Double> stub,
		List<Double> skelton,
		int window,
		int shifts,
		int ocp
		
	){
		
		// Starts at 0.0, so the result stays 0.0 when no shift is tried or every score is zero.
		double result = 0.0;
		
		if(_DEBUG_5){
			System.out.println("[DEBUG-5]Stub<->Skelton<->window<->shifts<->ocp @SlideSimilarity:collectSimilar() : " + stub.size() + "<->" + skelton.size() + "<->" + window + "<->" + shifts + "<->" + ocp);
		}
		
		ShuffleUtil<Double> su = new ShuffleUtil<Double>();
		
		int steps = 0;
		
		int lenMax = skelton.size();
		int lenMin = stub.size();
		
		// Sets the number of offsets to try: with no remainder it is the chunk count capped by the
		// stub size, otherwise it is the remainder, and it is then capped at window. Example:
		// skelton 110, stub 70 and window 2 give 55, then 2, so offsets 0 and 1 are tried.
		if( shifts == 0 ){
			
			steps = lenMax/window;
			if( steps > lenMin ){
				steps = lenMin;
			}
			
		}else{
			
			steps = shifts;
			
		}
		
		if(steps>window){
			steps = window;
		}
		
		for( int shift=0; shift<steps; shift++ ){
			
			List<List<Double>> sub = su.splitTarget2List(skelton, window, shift);
			
			Vector<Double> stubB = fillVector(sub, ocp);
			
			if(_DEBUG_5){
				System.out.println("[DEBUG-5]Splitted Number <-> Vector B @SlideSimilarity:collectSimilar() : " + sub.size() + "<->" + stubB.size());
			}
			
			// The condensed vector need not match the stub in length, so the private two-argument
			// overload below pads with zeros when the lengths differ.
			double similar = computeSimilarity( stub, stubB );
			
			// Compares magnitudes but stores the signed value, so a strong negative score can win
			// over a weaker positive one.
			if( Math.abs(similar) > Math.abs(result) ){
				result = similar;
			}
			
		}
		
		return result;
	}
	

	/**
	 * Chooses, by ocp, between several averageList values per chunk and one value per chunk;
	 * either way the chunks stay in the order ShuffleUtil returned them.
	 */
	private Vector<Double> fillVector( List<List<Double>> sublist, int ocp ){
		Vector<Double> result = new Vector<Double>();

		if( ocp >= 1 ){
			result = fillVectorAsMinor( sublist, ocp );
		}else{
			result = fillVectorAsMajor( sublist );
		}

		if( _DEBUG_5 ){
			System.out.println( "[DEBUG-5]Splitted Number <-> Vector Size @SlideSimilarity:fillVector() : " + sublist.size() + "<->" + result.size() );
		}


		return result;
	}
	
	private Vector<Double> fillVectorAsMinor( List<List<Double>> sub, int ocp ){

		Vector<Double> result = new Vector<Double>();

		for( int i=0; i<sub.size(); i++ ){

			double[] avgs = averageList( sub.get(i), ocp );

			// The values for each chunk are appended in order, so the output length is the sum of
			// all array lengths.
			for( int j = 0; j<avgs.length; j++ ){
				result.add( avgs[j] );
			}

			if( _DEBUG_5 ){
				System.out.println( "[DEBUG-5]Splitted Chunk Size<-> Avg Array Size @SlideSimilarity:fillVectorAsMinor() : " + sub.get(i).size() + "<->" + avgs.length );
			}

		}

		return result;

	}
	
	private Vector<Double> fillVectorAsMajor( List<List<Double>> sub ){

		Vector<Double> result = new Vector<Double>();

		for( int i=0; i<sub.size(); i++ ){

			// One value per chunk, so the output length equals the number of chunks.
			double avg = averageList(sub.get(i));

			if(_DEBUG_5){
				System.out.println("[DEBUG-5]Splitted Chunk Size @SlideSimilarity:fillVectorAsMajor() : " + sub.get(i).size());
			}

			result.add( avg );

		}

		return result;

	}
	
	/**
	 * Compute Similarity, Padding by Zero Approach when the Lengths Differ
	 */
	private double computeSimilarity(
		
		Vector<Double> stubA,
		Vector<Double> stubB
		
	){
	
		double similar = 0.0;
		
		int lenA;
		int lenB;
		
		// The assignments inside the test record both sizes, so the padding branch can reuse them.
		if( ( lenA = stubA.size() ) == ( lenB = stubB.size() ) ){
			
			similar = computeSimilarity(stubA, stubB, isim);
			
		}else{
			
			int newMaxLen = lenA>lenB?lenA:lenB;
			
			similar = computeSimilarityByZero(stubA, stubB, newMaxLen);
			
		}
		
		return similar;
		
	}
	
	/**
	 * Searches the ratios len/(len-1), starting at 3/2, for the one nearest window and returns its
	 * len, stopping at the first ratio that is no closer. Since the ratios shrink toward 1,
	 * calcHops(1.275) tries 1.5, 1.333 and 1.25, then stops at 1.2 and returns 5; any window of
	 * 1.5 or more returns 3.
	 */
	protected int calcHops( double window ){
		
		int len = 3;
		int dup = 2;
		
		int minLen = len;
		// Starting far above any real distance means the first ratio is always accepted.
		double deltaMin = Integer.MAX_VALUE;
		
		boolean flag = true;
		
		do{
			
			double overate = len*1.0/dup;
			double delta = Math.abs( overate - window );
			
			if( delta < deltaMin ){
				deltaMin = delta;
				minLen = len;
				flag = true;
			}else{
				flag = false;
			}
			
			

			len++;
			dup++;
			
		}while(flag);
		
		
		return minLen;
	}
	
	/**
	 * Testing Cases for SlideSimilarity
	 */
	public static void main(String[] args) {
		
		final boolean _TEST_LOW_DEM = false;
		final boolean _TEST_HIGH_DEM = false;
		final boolean _TEST_CALC = false;
		final boolean _TEST_PADDING = true;

		ExPCA pca = new ExPCA();
		GAS pad = new GAS();
		SlideSimilarity sim = new SlideSimilarity();

		Vector<Double> vector = new Vector<Double>();

		if(_TEST_PADDING){
			double[] inits = new double[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
			int pads = 6;
			// Calls a three-argument calcHops taking a double array, an int and a double, which is
			// a different overload from the one-argument search above.
			double[] padded = sim.calcHops(inits, pads, 0.0);
			
			for(int i=0;i<padded.length;i++){
				System.out.print(padded[i]+", ");
			}
			
		}
		
	}


}
