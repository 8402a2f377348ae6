/*
 * Stores per-sequence weight vectors in a caller-owned map keyed by the sequence's string form,
 * and reads them back, estimating values for sequences with no entry. distributeWeight files
 * [count, weights...] under the key and merges with any existing value. collectWeight returns a
 * stored weight times its count and sends absent multi-element keys to collectSparseWeight. That
 * dispatcher uses fixed constants to choose one estimate: from halves of the sequence, from
 * longest-common-subsequence matches, or from numeric similarity against every key. Those
 * estimates run in a plain loop or through mappers in an EigenContainer sharing a three-slot
 * Double array.
 */
package ai.utils.sylarex;

import ai.calc.similarity.CosineSimilarity;
import ai.calc.similarity.ex.JaccardSimilarityAsym;
import ai.calc.similarity.ex.PCASimilarity;
import ai.calc.similarity.ex.PowerSimilarity;
import ai.calc.similarity.ex.SlideSimilarity;
import ai.calc.similarity.ex.ZeroSimilarity;
import ai.core.matrix.LCS;
import ai.sylarex.AiGlobalSylarex;
import ai.sylarex.mr.container.EigenContainer;
import ai.sylarex.mr.mapper.LCSMapperAvg;
import ai.sylarex.mr.mapper.LCSMapperMax;
import ai.sylarex.mr.mapper.SimilarMapperAvg;
import ai.sylarex.mr.mapper.SimilarMapperMax;
import ai.mr.IContainer;
import ai.similarity.ISimilarityEX;
import ai.utils.format.FormatUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

 /**
  * There are no instance fields, so every method works only on the map passed in; the similarity
  * mapper paths also hand this instance to their mappers.
  */
 public class MapGraph {

    private static boolean _DEBUG_1 = false;
    private static boolean _DEBUG_2 = false;
    private static boolean _DEBUG_3 = false;
    private static boolean _DEBUG_4 = false;
    private static boolean _DEBUG_5 = false;
    
    static{
        // The checks run from level 5 down, and each level also turns on all lower flags, so a
        // level of 3 sets _DEBUG_1 through _DEBUG_3; the flags are read once at class load.
        if (AiGlobalSylarex._DEBUG_LEVEL >= 5) _DEBUG_5 = true;
        if (AiGlobalSylarex._DEBUG_LEVEL >= 4) _DEBUG_4 = true; 
        if (AiGlobalSylarex._DEBUG_LEVEL >= 3) _DEBUG_3 = true;
        if (AiGlobalSylarex._DEBUG_LEVEL >= 2) _DEBUG_2 = true;
        if (AiGlobalSylarex._DEBUG_LEVEL >= 1) _DEBUG_1 = true;
    }

    /**
     * These paths are built once when the class loads, so a later change to AiGlobalSylarex.AI_DIRS
     * does not reach them. The cluster names below have no directory prefix.
     */
    public static String MAP_FILE_KEYWD = AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_KEYWD + ".txt";
    public static String MAP_FILE_CURVE = AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_CURVE+ ".txt";
    public static String MAP_FILE_LCSCV = AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_LCSCV+ ".txt";
    /**
     * Only the first three names of _MAP_FILE_IMAGES are used; that array, like AI_DIRS, must have
     * enough entries or class initialization fails.
     */
    public static String[] MAP_FILE_IMAGES = new String[] {
        AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_IMAGES[0]+ ".txt",
        AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_IMAGES[1]+ ".txt",
        AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_IMAGES[2]+ ".txt"
    };
    public static String MAP_FILE_SVM = AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_SVM+ ".txt";
    public static String MAP_FILE_SCALE = AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_SCALE+ ".txt";
    public static String MAP_FILE_SVM_DEBUG = AiGlobalSylarex.AI_DIRS[0] + "/"+ AiGlobalSylarex._MAP_FILE_SVM_DEBUG + ".txt";

    public static String MAP_FILE_CLUSTER_INDEX = AiGlobalSylarex._MAP_FILE_CLUSTER_INDEX + ".txt";
    public static String MAP_FILE_CLUSTER_DATA = AiGlobalSylarex._MAP_FILE_CLUSTER_DATA + ".txt";
    public static String MAP_FILE_CLUSTER_SHORT_DATA = AiGlobalSylarex._MAP_FILE_SHORTTERM_DATA + ".txt";

    /**
     * Tolerance for treating two absolute similarities as equal in
     * collectSparseAsSimilarByMaxByList; 0.80000001 and 0.8 differ by less than this and count as
     * a tie.
     */
    private static double _PERTURBATION = 0.0000001;
    /**
     * Minimum sequence length for the halving estimate, the length parameter handed to LCS.lcs,
     * and the least number of LCS subkeys an entry needs to count in the list-based average.
     */
    private static int _MINLEN = 3;

    /**
     * Values compared against _APPROACH_SPARSE_CS: in collectSparseWeight 4 yields 0.0 and 5 picks
     * the LCS estimate, while inside the LCS and similarity estimates 4 picks the list loop and 5
     * the mapper container.
     */
    private static final int _APPROACH_SPARSE_DS = 4;
    private static final int _APPROACH_SPARSE_CS = 5;
    
    /**
     * Matched against AiGlobalSylarex.SPARSE_CALC_MAX and SPARSE_CALC_AVG in collectSparseAsLCS
     * and collectSparseAsSimilar; a value matching neither leaves those results at 0.0.
     */
    private static final int _APPROACH_SPARSE_CALC = 1;
    
    /**
     * _factor_d feeds scale() when storing halves and _factor_c weights the halves when reading;
     * with _factor_c at 1.0 a sequence of 4 gives its single-element parts 0.25 and its
     * three-element parts 0.75.
     */
    private static final double _factor_d = 0.5;
    private static final double _factor_c = 1.0;

    /**
     * Picks the similarity measure in similar(); if it matches none of the five SPARSE_AS
     * constants there, similar() returns 0.0.
     */
    private static final int _APPROACH_MERGE = 5;

    /**
     * Length of the calculator array shared by all mappers of one container run.
     */
    protected final static int _APPROACH_EIGEN_DEPTH = 3;

    /**
     * Slots of that array: index 0 holds the running maximum on the max paths or the match count
     * on the average paths, index 1 the weight sum, and index 2 the result on the max paths or the
     * weighted total on the average paths; names with the same number share a slot.
     */
    private static final int _EIGEN_SUBCOUNT = 0;
    private static final int _EIGEN_CURMAX = 0;
    private static final int _EIGEN_SUBSUM = 1;
    private static final int _EIGEN_TOTALSUM = 2;
    private static final int _EIGEN_RESULT = 2;

    /**
     * Wraps the single weight into a one-element vector, so a new entry becomes [1.0, weight].
     */
    public Map<String,Double[]> distributeWeight(int[] seq,double weight,Map<String,Double[]> map){
        return distributeWeight(seq,new double[] {weight},map);
    }

    /**
     * Uses a count of 1, which ends up at index 0 of the stored vector.
     */
    public Map<String,Double[]> distributeWeight(int[] seq,double[] weight,Map<String,Double[]> map){
        return distributeWeight(seq,weight,map,1);
    }
    /**
     * An empty sequence stores nothing and returns the map as given; otherwise the sequence is
     * turned into its key string and stored.
     */
    public Map<String,Double[]> distributeWeight(int[] seq,double[] weight,Map<String,Double[]> map,int count){
        Map<String,Double[]> result = null;
        int keycount = seq.length;
        if (keycount > 0){
            String keyseq = EigenUtils.toString(seq);
            result = distributeWeight(keyseq,keycount,weight,map,count);
        }else{
            result = map;
        }
        return result;
    }

    /**
     * Mutates and returns the same map. The stored vector is one longer than weight: index 0 holds
     * count and index i holds weight[i-1], so count 2 with weights {0.3, 0.7} gives [2.0, 0.3,
     * 0.7]; an existing entry under the key is combined with it through EigenUtils.mergeValue.
     */
    protected Map<String,Double[]> distributeWeight(String keyseq,int keycount,double[] weight,Map<String,Double[]> map,int count){
        Map<String,Double[]> result = null;
        if (keycount > 0){

            Double[] myweight = new Double[weight.length + 1];
            myweight[0] = count * 1.0;
            for(int j=1;j<myweight.length;j++){
                myweight[j] = weight[j-1];
            }

            // Single-element and longer keys take the same store-or-merge step.
            if (keycount == 1){
                Double[] nV = myweight;
                if (map.containsKey(keyseq)){
                    Double[] oV = map.get(keyseq);
                    nV = EigenUtils.mergeValue(myweight,oV);
                }
                map.put(keyseq,nV);
            }else{
                Double[] nV = myweight;
				if (map.containsKey(keyseq)){
                    Double[] oV = map.get(keyseq);
                    nV = EigenUtils.mergeValue(myweight,oV);
                }
                map.put(keyseq,nV);
			}
        }
        result = map;
        return result;
    }

    /**
     * Stores a sequence as two overlapping splits instead of as itself: the first element plus the
     * rest, and all but the last plus the last element. Each part goes through the int[] overload,
     * so an empty part adds nothing.
     */
    private Map<String,Double[]> distributeSparseWeight(int[] seq,double[] weight,Map<String,Double[]> map,int count){
        Map<String,Double[]> result = null;
           if (seq != null && seq.length > 0){
              int keycount = seq.length;

                // scale() sets each factor to keycount divided by the given factor; for keycount 4
                // the single-element parts get 4 / 0.5 = 8 and the three-element parts 4 / 1.5,
                // about 2.67. With keycount 1 the (keycount - 1) factor is 0 and its entries
                // become infinite, but the matching parts are then empty and skipped.
                double[] weightL1 = scale(weight,_factor_d,keycount);
                double[] weightL2 = scale(weight,_factor_d * (keycount - 1),keycount);

                int[] strL1 = Arrays.copyOfRange(seq,0,1);
                int[] strL2 = Arrays.copyOfRange(seq,1,seq.length);

                double[] weightR1 = scale(weight,_factor_d * (keycount - 1),keycount);
                double[] weightR2 = scale(weight,_factor_d,keycount);

                int[] strR1 = Arrays.copyOfRange(seq,0,seq.length - 1);
                int[] strR2 = Arrays.copyOfRange(seq,seq.length - 1,seq.length);

                // All four calls write into the same map, so parts that coincide are merged rather
                // than overwritten; for a two-element sequence [a, b], [a] and [b] are each stored
                // twice.
                result = distributeWeight(strL1,weightL1,map,count);
                result = distributeWeight(strL2,weightL2,map,count);
                result = distributeWeight(strR1,weightR1,map,count);
                result = distributeWeight(strR2,weightR2,map,count);

            }
    result = map;
        return result;
    }

    /**
     * For a stored key the result is value[pos] times value[0], the stored count; [2.0, 0.3, 0.7]
     * with pos 1 gives 0.6, and pos 0 therefore yields the count squared. An empty sequence
     * returns 0.
     */
    public double collectWeight(int[] seq,Map<String,Double[]> map,int pos){
    	double result = 0;
        int keycount = seq.length;
        if (keycount > 0){
            String keyseq = EigenUtils.toString(seq);
            // A missing single element has no smaller part to fall back on and yields 0.0.
            if (keycount == 1){
		        if (map.containsKey(keyseq)){
		            Double[] value = map.get(keyseq);
		            result = value[pos];
                    double factor = value[0];
                    result *= factor;
		        }else{
					result = 0.0;
				}
			}else{
				if (map.containsKey(keyseq)){
		            Double[] value = map.get(keyseq);
		            result = value[pos];
                    double factor = value[0];
                    result *= factor;
		        }else{
                    // A missing longer sequence is estimated from the other entries; this can
                    // recurse, since the halving estimate calls back into collectWeight.
                    result = collectSparseWeight(seq,map,pos);
                }
			}
		}
        return result;
    }

    /**
     * Dispatches on the constant _APPROACH_SPARSE_CS, which is 5, so this takes the LCS case; the
     * other cases lead to the halving estimate, a fixed 0.0 or the similarity estimates.
     */
    private double collectSparseWeight(int[] seq,Map<String,Double[]> map,int pos){
        double result = 0.0;
        if (_DEBUG_4) System.out.println("[DEBUG-4]Into MapGraph:collectSparseWeight() with _APPROACH : " +_APPROACH_SPARSE_CS);
        switch(_APPROACH_SPARSE_CS){
            case _APPROACH_SPARSE_CALC:
                result = collectSparseAsIter(seq,map,pos);
            break;

            case _APPROACH_SPARSE_DS:
                result = 0.0;
            break;

            case _APPROACH_SPARSE_CS:
                result = collectSparseAsLCS(seq,map,pos);
            break;
            case AiGlobalSylarex.SPARSE_AS_SET:
            case AiGlobalSylarex.SPARSE_AS_VECTOR_PADDING_ZERO:
            case AiGlobalSylarex.SPARSE_AS_VECTOR_PADDING_2POWER:
            case AiGlobalSylarex.SPARSE_AS_VECTOR_CUTTING_PCA:
            case AiGlobalSylarex.SPARSE_AS_VECTOR_CUTTING_SLIDE:
                result = collectSparseAsSimilar(seq,map,pos);
            break;
            default:
                result = 0.0;
            break;
        }
        if (_DEBUG_4) System.out.println("[DEBUG-4]Out MapGraph:collectSparseWeight() with result : " + result);
        return result;
    }

    /**
     * Halving estimate for sequences of at least _MINLEN elements; shorter or null input returns
     * 0.0. Each of the four parts is looked up through collectWeight and multiplied by its share
     * of the length, and EigenUtils.highest picks the result from the four products. For a
     * length-4 sequence the first and last elements get 0.25 and the two three-element parts 0.75.
     */
    private double collectSparseAsIter(int[] seq,Map<String,Double[]> map,int pos){
        double result = 0.0;
           if (seq != null && seq.length >= MapGraph._MINLEN){
              int keycount = seq.length;

                double weightL1 = _factor_c/keycount;
                double weightL2 = _factor_c * (keycount-1)/keycount;

                int[] strL1 = Arrays.copyOfRange(seq,0,1);
                int[] strL2 = Arrays.copyOfRange(seq,1,seq.length);

                double weightR1 = _factor_c * (keycount-1)/keycount;
                double weightR2 = _factor_c/keycount;

                int[] strR1 = Arrays.copyOfRange(seq,0,seq.length - 1);
                int[] strR2 = Arrays.copyOfRange(seq,seq.length - 1,seq.length);

                // Each lookup may itself fall back to collectSparseWeight when a multi-element
                // part has no entry.
                weightL1 *= collectWeight(strL1,map,pos);
                weightL2 *= collectWeight(strL2,map,pos);
                weightR1 *= collectWeight(strR1,map,pos);
                weightR2 *= collectWeight(strR2,map,pos);

                double[] weights = new double[] {weightL1,weightL2,weightR1,weightR2};

                result = EigenUtils.highest(weights);

            }
        return result;
    }


    /**
     * Routes by two constants: _APPROACH_SPARSE_CALC picks maximum or average and
     * _APPROACH_SPARSE_CS picks list loop or mapper container; with the latter at 5, whichever
     * inner switch is reached runs the container variant.
     */
    private double collectSparseAsLCS(int[] seq,Map<String,Double[]> map,int pos){
    	double result = 0.0;
        // 1 selects the maximum, 2 the average
        switch(_APPROACH_SPARSE_CALC){
            case AiGlobalSylarex.SPARSE_CALC_MAX:
                switch(_APPROACH_SPARSE_CS){
                    case _APPROACH_SPARSE_DS:
                        result = collectSparseAsLCSByMaxByList(seq,map,pos);
                    break;
                    case _APPROACH_SPARSE_CS:
                        result = collectSparseAsLCSByMaxByMR(seq,map,pos);
                    break;
                }
            break;
            case AiGlobalSylarex.SPARSE_CALC_AVG:
                switch(_APPROACH_SPARSE_CS){
                    case _APPROACH_SPARSE_DS:
                        result = collectSparseAsLCSByAvgByList(seq,map,pos);
                    break;
                    case _APPROACH_SPARSE_CS:
                        result = collectSparseAsLCSByAvgByMR(seq,map,pos);
                    break;
                }
            break;
        }
        return result;
    }


    /**
     * Runs one LCSMapperMax per map entry in an EigenContainer. Every mapper receives the same
     * EigenCalculator array, so they all read and update one shared running maximum in slot 0, and
     * slot 2 is read as the result after run().
     */
    private double collectSparseAsLCSByMaxByMR(int[] seq,Map<String,Double[]> map,final int pos){
      try{
        double result = 0.0;

        final Double[] EigenCalculator = new Double[_APPROACH_EIGEN_DEPTH];
        // Set before the sequence check so that a null or empty sequence, or an empty map, still
        // returns 0.0 instead of unboxing null.
        EigenCalculator[MapGraph._EIGEN_RESULT] = 0.0;

        if (_DEBUG_4) System.out.println("[DEBUG-4]Map Size @MapGraph:collectSparseAsLCSByMaxByMR() : " + map.size() + " with pos : " +pos);

        if (seq != null && seq.length > 0){
           final int keycount = seq.length;

           EigenCalculator[_EIGEN_CURMAX] = 0.0;
           final String keyseq = EigenUtils.toString(seq);


    		Iterator<Map.Entry<String, Double[]>> iterHash = map.entrySet().iterator();
    		// try-with-resources closes the container even when registration or run() throws.
    		try(IContainer container = new EigenContainer()){
    		    while (iterHash.hasNext()){
                    Map.Entry<String,Double[]> entry = iterHash.next();

                    LCSMapperMax mapper = new LCSMapperMax();

                    Map<String,Object> parameters = new HashMap<String,Object>();
                    parameters.put("MAP_KEY",entry.getKey());
                    parameters.put("MAP_VALUE",entry.getValue());
                    parameters.put("KEY_COUNT",keycount);
                    parameters.put("KEY_SEQ",keyseq);
                    parameters.put("POS",pos);

                    // The array goes to every mapper by reference, so what the mappers write into
                    // it is visible here after run().
                    parameters.put("CALCULATOR",EigenCalculator);

                    mapper.setParameters(parameters);

                    container.registerMapper(mapper);

                }
    		    // Launch MapReduce Computing ...
                container.run();
                container.close();
            }

        }
        // Unboxes slot 2, which holds whatever the mappers left there or the initial 0.0.
        result = EigenCalculator[MapGraph._EIGEN_RESULT];
        return result;
      }catch(Throwable undeclared){
        // rethrow never returns; the throw keyword only satisfies the compiler, and the original
        // exception, checked or not, propagates unchanged.
        throw rethrow(undeclared);
      }
    }

    /**
     * List version of the LCS maximum. For each entry, LCS.lcs is called on the query key and the
     * entry key with "," and _MINLEN, and the count of returned subkeys decides: the entry with
     * the most gives value[pos] * count / keycount * value[0]. Example: keycount 5, 3 subkeys,
     * value [2.0, 0.4] and pos 1 give 0.4 * 3 / 5 * 2 = 0.48.
     */
    private double collectSparseAsLCSByMaxByList(int[] seq,Map<String,Double[]> map,int pos){
        double result = 0.0;
        if (_DEBUG_4) System.out.println("[DEBUG-4]Map Size @MapGraph:collectSparseAsLCSByMaxByList() : " + map.size() + " with pos : " +pos);
        if (seq != null && seq.length > 0){
           int keycount = seq.length;
           int subcount = 0;
           double tmpResult = 0.0;
           String keyseq = EigenUtils.toString(seq);
           Iterator<Map.Entry<String, Double[]>> iterHash = map.entrySet().iterator();
           while (iterHash.hasNext()){
                Map.Entry<String,Double[]> entryHash = iterHash.next();
                String key = entryHash.getKey();
                Double[] value = entryHash.getValue();

                if (_DEBUG_4) System.out.println("[DEBUG-4]Comparing @MapGraph:collectSparseAsLCSByMaxByList() : " + keyseq + " <--> " + key);

                String[] subkeys = LCS.lcs(keyseq,key,",",_MINLEN,true);

                if (_DEBUG_4) System.out.println("[DEBUG-4]Subkey Size @MapGraph:collectSparseAsLCSByMaxByList() : " + subkeys.length);

                if (_DEBUG_4) printArray("[DEBUG-4]Subkeys","MapGraph:collectSparseAsLCSByMaxByList()",subkeys);

                // A higher subkey count replaces the current result even when the new value is
                // smaller in magnitude.
                if (subkeys.length > subcount){
                    subcount = subkeys.length;
                    result = value[pos] * subcount / keycount;

                    double factor = value[0];
                    result *= factor;

                }else if (subkeys.length == subcount){
                    // An equal count keeps whichever result has the larger absolute value; entries
                    // with no subkeys tie with the starting count 0 but give 0.0 and never replace
                    // anything.
                    tmpResult = value[pos] * subcount / keycount;
                    double factor = value[0];
                    tmpResult *= factor;

                    if (Math.abs(result) < Math.abs(tmpResult)){
                        subcount = subkeys.length;
                        result = tmpResult;
                    }
                }
           }
     }
     return result;
    }


    /**
     * Container version of the LCS average. Slots 0 to 2 all start at 0.0 for the mappers to
     * accumulate into; the result is slot 2, the weighted total, divided by slot 1, the weight
     * sum.
     */
    private double collectSparseAsLCSByAvgByMR(int[] seq,Map<String,Double[]> map,final int pos){
      try{
        double result = 0.0;

        if (_DEBUG_4) System.out.println("[DEBUG-4]Map Size @MapGraph:collectSparseAsLCSByAvgByMR() : " + map.size() + " with pos : " +pos);

        final Double[] EigenCalculator = new Double[_APPROACH_EIGEN_DEPTH];
        EigenCalculator[MapGraph._EIGEN_RESULT] = 0.0;
        EigenCalculator[MapGraph._EIGEN_SUBSUM] = 0.0;
        EigenCalculator[MapGraph._EIGEN_SUBCOUNT] = 0.0;

        if (seq != null && seq.length > 0){
           final int keycount = seq.length;
           final String keyseq = EigenUtils.toString(seq);

    		Iterator<Map.Entry<String, Double[]>> iterHash = map.entrySet().iterator();
    		try(IContainer container = new EigenContainer()){
    		    while (iterHash.hasNext()){
                    Map.Entry<String,Double[]> entry = iterHash.next();

                    LCSMapperAvg mapper = new LCSMapperAvg();

                    Map<String,Object> parameters = new HashMap<String,Object>();
                    parameters.put("MAP_KEY",entry.getKey());
                    parameters.put("MAP_VALUE",entry.getValue());
                    parameters.put("KEY_COUNT",keycount);
                    parameters.put("KEY_SEQ",keyseq);
                    parameters.put("POS",pos);

                    parameters.put("CALCULATOR",EigenCalculator);

                    mapper.setParameters(parameters);

                    container.registerMapper(mapper);

                }
    		    // Launch MapReduce Computing ...
                container.run();
                container.close();
            }

        }

        // Guards the division: an empty sequence or map, or no mapper adding weight, leaves slot 1
        // at 0.0 and the result at 0.0.
        if (EigenCalculator[MapGraph._EIGEN_SUBSUM] == 0.0){
            result = 0.0;
        }else{
            result = EigenCalculator[MapGraph._EIGEN_TOTALSUM] / EigenCalculator[MapGraph._EIGEN_SUBSUM];
        }
        return result;
      }catch(Throwable undeclared){
        throw rethrow(undeclared);
      }
    }



    /**
     * Weighted mean over entries with at least _MINLEN LCS subkeys: each contributes value[pos]
     * with weight value[0] * count / keycount. Example: entry A with count 2, value 0.5, 3 subkeys
     * and entry B with count 1, value 1.0, 4 subkeys, for keycount 6, give weights 1.0 and 0.667
     * and a result of (0.5 + 0.667) / 1.667 = 0.7.
     */
    private double collectSparseAsLCSByAvgByList(int[] seq,Map<String,Double[]> map,int pos){
        double result = 0.0;
        double subsum = 0.0;
        if (_DEBUG_4) System.out.println("[DEBUG-4]Map Size @MapGraph:collectSparseAsLCSByAvgByList() : " + map.size() + " with pos : " +pos);
        if (seq != null && seq.length > 0){
           int keycount = seq.length;
           int subcount = 0;
           double tmpResult = 0.0;
           String keyseq = EigenUtils.toString(seq);
           Iterator<Map.Entry<String, Double[]>> iterHash = map.entrySet().iterator();
           while (iterHash.hasNext()){
                Map.Entry<String,Double[]> entryHash = iterHash.next();
                String key = entryHash.getKey();
                Double[] value = entryHash.getValue();

                String[] subkeys = LCS.lcs(keyseq,key,",",_MINLEN,true);

                tmpResult = 0.0;
                // Entries with fewer subkeys add nothing to either sum.
                if (subkeys.length >= _MINLEN){
                    subcount = subkeys.length;
                    tmpResult = value[pos] * subcount / keycount;

                    double factor = value[0];
                    tmpResult *= factor;

                    // The denominator uses the same weight as the numerator, so keycount cancels
                    // out in the final ratio.
                    subsum += (factor * subcount / keycount);
                }
                result += tmpResult;
           }
     }

    // No qualifying entry, an empty map or an empty sequence returns 0.0.
    if (subsum == 0.0){
        result = 0.0;
    }else{
        result /= subsum;
    }
     return result;
    }


    /**
     * Same two-level dispatch as collectSparseAsLCS, but each entry is scored by similar() instead
     * of by LCS subkeys.
     */
    private double collectSparseAsSimilar(int[] seq,Map<String,Double[]> map,int pos){

        double result = 0.0;

        if (_DEBUG_4) System.out.println("[DEBUG-4]Into MapGraph:collectSparseAsSimilar() with _APPROACH : " +_APPROACH_SPARSE_CALC);

        // 1 selects the maximum, 2 the average
        switch(_APPROACH_SPARSE_CALC){
            case AiGlobalSylarex.SPARSE_CALC_MAX:
                switch(_APPROACH_SPARSE_CS){
                    case _APPROACH_SPARSE_DS:
                        result = collectSparseAsSimilarByMaxByList(seq,map,pos);
                    break;
                    case _APPROACH_SPARSE_CS:
                        result = collectSparseAsSimilarByMaxByMR(seq,map,pos);
                    break;
                }
            break;

            case AiGlobalSylarex.SPARSE_CALC_AVG:
                switch(_APPROACH_SPARSE_CS){
                    case _APPROACH_SPARSE_DS:
                        result = collectSparseAsSimilarByAvgByList(seq,map,pos);
                    break;
                    case _APPROACH_SPARSE_CS:
                        result = collectSparseAsSimilarByAvgByMR(seq,map,pos);
                    break;
                }
           break;
        }
        return result;
    }

    /**
     * Container version of the similarity maximum. Each SimilarMapperMax gets the query key, one
     * entry, pos, the shared array and this instance under MAP_GRAPH; unlike the LCS variant it
     * gets no KEY_COUNT. Slot 0 starts as the running maximum and slot 2 is returned.
     */
    private double collectSparseAsSimilarByMaxByMR(int[] seq,Map<String,Double[]> map,final int pos){
      try{
        double result = 0.0;

        final Double[] EigenCalculator = new Double[_APPROACH_EIGEN_DEPTH];
        if (_DEBUG_4) System.out.println("[DEBUG-4]Map Size @MapGraph:collectSparseAsSimilarByMaxByMR() : " + map.size() + " with pos : " +pos);

        // Initialised before the sequence check so an empty input returns 0.0 rather than unboxing
        // null.
        EigenCalculator[_EIGEN_RESULT] = 0.0;
        if (seq != null && seq.length > 0){
            EigenCalculator[_EIGEN_CURMAX] = 0.0;
            final String keyseq = EigenUtils.toString(seq);

    		Iterator<Map.Entry<String, Double[]>> iterHash = map.entrySet().iterator();
    		try(IContainer container = new EigenContainer()){

    		    while (iterHash.hasNext()){
                    Map.Entry<String,Double[]> entry = iterHash.next();

                    SimilarMapperMax mapper = new SimilarMapperMax();

                    Map<String,Object> parameters = new HashMap<String,Object>();
                    parameters.put("MAP_KEY",entry.getKey());
                    parameters.put("MAP_VALUE",entry.getValue());
                    parameters.put("KEY_SEQ",keyseq);
                    parameters.put("POS",pos);
                    parameters.put("CALCULATOR",EigenCalculator);
                    parameters.put("MAP_GRAPH",this);

                    mapper.setParameters(parameters);

                    container.registerMapper(mapper);

                }
    		    // Launch MapReduce Computing ...
                container.run();
                container.close();
            }
        }
        result = EigenCalculator[MapGraph._EIGEN_RESULT];
        return result;
      }catch(Throwable undeclared){
        throw rethrow(undeclared);
      }
    }


    /**
     * List version of the similarity maximum. The entry whose similarity has the largest absolute
     * value wins and gives value[pos] * similarity * value[0]; similarity -0.9 beats 0.6, and with
     * value [2.0, 0.5] and pos 1 the result is -0.9. Similarities within _PERTURBATION of the
     * current best count as ties.
     */
    private double collectSparseAsSimilarByMaxByList(int[] seq,Map<String,Double[]> map,int pos){
        double result = 0.0;
        if (_DEBUG_4) System.out.println("[DEBUG-4]Map Size @MapGraph:collectSparseAsSimilarByMaxByList() : " + map.size() + " with pos : " +pos);
        if (seq != null && seq.length > 0){
           double siMax = 0.0;

           double tmpR = 0.0;
           String keyseq = EigenUtils.toString(seq);
           Iterator<Map.Entry<String, Double[]>> iterHash = map.entrySet().iterator();
           while (iterHash.hasNext()){
                Map.Entry<String,Double[]> entryHash = iterHash.next();
                String key = entryHash.getKey();
                Double[] value = entryHash.getValue();

                double similarity = similar(keyseq,key,",");

                if (_DEBUG_4) System.out.println("[DEBUG-4]similarity @MapGraph:collectSparseAsSimilarByMaxByList() : " + similarity);


                // siMax keeps its sign, so the comparisons go through absolute values.
                double abSimilar = Math.abs(similarity);
                double abSiMax = Math.abs(siMax);

                if (abSimilar > abSiMax){

                    siMax = similarity;
                    result = value[pos] * similarity;

                    double factor = value[0];
                    result *= factor;

                }else if (Math.abs(abSimilar - abSiMax) < _PERTURBATION){
                    tmpR = value[pos] * similarity;
                    double factor = value[0];
                    tmpR *= factor;

                    // On a tie the entry with the larger absolute result wins, and siMax then
                    // takes that entry's similarity.
                    if (Math.abs(result) < Math.abs(tmpR)){

                        siMax = similarity;
                        result = tmpR;

                    }
                }
           }
     }
     return result;
    }

    /**
     * Container version of the similarity average: slots 0 to 2 start at 0.0 for the mappers to
     * accumulate into, and the result is slot 2 over slot 1, or 0.0 while slot 1 stays at 0.0.
     */
    private double collectSparseAsSimilarByAvgByMR(int[] seq,Map<String,Double[]> map,final int pos){
      try{
        double result = 0.0;

        final Double[] EigenCalculator = new Double[_APPROACH_EIGEN_DEPTH];

        EigenCalculator[_EIGEN_RESULT] = 0.0;
        EigenCalculator[_EIGEN_SUBSUM] = 0.0;
        EigenCalculator[_EIGEN_SUBCOUNT] = 0.0;

        if (seq != null && seq.length > 0){
           final String keyseq = EigenUtils.toString(seq);

    		Iterator<Map.Entry<String, Double[]>> iterHash = map.entrySet().iterator();
    		try(IContainer container = new EigenContainer()){

    		    while (iterHash.hasNext()){
                    Map.Entry<String,Double[]> entry = iterHash.next();

                    SimilarMapperAvg mapper = new SimilarMapperAvg();

                    Map<String,Object> parameters = new HashMap<String,Object>();
                    parameters.put("MAP_KEY",entry.getKey());
                    parameters.put("MAP_VALUE",entry.getValue());
                    parameters.put("KEY_SEQ",keyseq);
                    parameters.put("POS",pos);
                    parameters.put("MAP_GRAPH",this);

                    parameters.put("CALCULATOR",EigenCalculator);

                    mapper.setParameters(parameters);

                    container.registerMapper(mapper);

                }

    		    // Launch MapReduce Computing ...
                container.run();
                container.close();

            }
        }


        if (EigenCalculator[MapGraph._EIGEN_SUBSUM] == 0.0){
            result = 0.0;
        }else{
            result = EigenCalculator[MapGraph._EIGEN_TOTALSUM] / EigenCalculator[MapGraph._EIGEN_SUBSUM];
        }
        return result;
      }catch(Throwable undeclared){
        throw rethrow(undeclared);
      }
    }

    /**
     * Every entry counts here, with no minimum similarity. The numerator sums value[pos] *
     * similarity * value[0], while the denominator sums only value[0], so similarity scales each
     * term instead of weighting it. Example: A with count 2, value 0.5, similarity 0.8 and B with
     * count 1, value 1.0, similarity 0.2 give (0.8 + 0.2) / 3, about 0.333.
     */
    private double collectSparseAsSimilarByAvgByList(int[] seq,Map<String,Double[]> map,int pos){
    	double result = 0.0;
        double subsum = 0.0;
        if (seq != null && seq.length > 0){
           String keyseq = EigenUtils.toString(seq);
           Iterator<Map.Entry<String, Double[]>> iterHash = map.entrySet().iterator();
           while (iterHash.hasNext()){
                Map.Entry<String,Double[]> entryHash = iterHash.next();
                String key = entryHash.getKey();
                Double[] value = entryHash.getValue();

                double similarity = similar(keyseq,key,",");


                double tmpResult = 0.0;

                tmpResult = value[pos] * similarity;
                double factor = value[0];
                tmpResult *= factor;

                subsum += factor;
                result += tmpResult;

           }
     }

     // An empty map or sequence, or counts summing to zero, give 0.0.
     if (subsum == 0.0){
        result = 0.0;
     }else{
        result /= subsum;
     }
     return result;
    }



    /**
     * Returns a copy of the stored vector from index shift on, so [2.0, 0.3, 0.7] with shift 1
     * gives {0.3, 0.7} without the count. Returns null for an empty sequence or a missing key,
     * with no sparse fallback. shift must lie between 0 and the vector length.
     */
    public double[] collectWeights(int[] seq,Map<String,Double[]> map,int shift){
        double[] result = null;

        int keycount = seq.length;
        if (keycount > 0){
            String keyseq = EigenUtils.toString(seq);
            if (keycount == 1){
                if (map.containsKey(keyseq)){
                    Double[] value = map.get(keyseq);
                    // A new double[] is built, so callers can scale the result in place without
                    // changing the stored Double[].
                    result = new double[value.length-shift];
                    for(int k=0;k<result.length;k++){
                        result[k] = value[shift+k];
                    }
                }else{
                    result = null;
                }
            }else{
                if (map.containsKey(keyseq)){
                        Double[] value = map.get(keyseq);

                        result = new double[value.length-shift];
                        for(int k=0;k<result.length;k++){
                            result[k] = value[shift+k];
                        }
                }
            }
        }

        return result;
    }

    /**
     * Whole vectors are estimated only by the halving approach.
     */
    private double[] collectSparseWeights(int[] seq,Map<String,Double[]> map,int shift){
        return collectSparsesAsIter(seq,map,shift);
    }

    /**
     * Vector form of the halving estimate: each of the four parts is looked up with collectWeights
     * and scaled by its length share, 1/n or (n-1)/n, and position i of the result is chosen by
     * EigenUtils.highest among the four scaled values at i. All four parts need an exact entry,
     * since collectWeights returns null for a missing key or for the empty part a one-element
     * sequence produces.
     */
    private double[] collectSparsesAsIter(int[] seq,Map<String,Double[]> map,int shift){
        double[] result = null;
           if (seq != null && seq.length > 0){
              int keycount = seq.length;

                double weightLf1 = _factor_c/keycount;
                double weightLf2 = _factor_c * (keycount-1)/keycount;

                int[] strL1 = Arrays.copyOfRange(seq,0,1);
                int[] strL2 = Arrays.copyOfRange(seq,1,seq.length);

                double weightRf1 = _factor_c * (keycount-1)/keycount;
                double weightRf2 = _factor_c / keycount;

                int[] strR1 = Arrays.copyOfRange(seq,0,seq.length - 1);
                int[] strR2 = Arrays.copyOfRange(seq,seq.length - 1,seq.length);

			    // The result is cut to the shortest of the four vectors so every index exists in
			    // all of them; lengths 3, 2, 3 and 3 give a result of length 2.
			    int minLen = Integer.MAX_VALUE;

                double[] weightL1 = collectWeights(strL1,map,shift);
                if (weightL1.length < minLen) minLen = weightL1.length;
				for(int j=0;j<weightL1.length;j++){
					weightL1[j] *= weightLf1;
				}

                double[] weightL2 = collectWeights(strL2,map,shift);
                if (weightL2.length < minLen) minLen = weightL2.length;
				for(int j=0;j<weightL2.length;j++){
					weightL2[j] *= weightLf2;
				}

                double[] weightR1 = collectWeights(strR1,map,shift);
                if (weightR1.length < minLen) minLen = weightR1.length;
				for(int j=0;j<weightR1.length;j++){
					weightR1[j] *= weightRf1;
				}

                double[] weightR2 = collectWeights(strR2,map,shift);
                if (weightR2.length < minLen) minLen = weightR2.length;
				for(int j=0;j<weightR2.length;j++){
					weightR2[j] *= weightRf2;
				}

				result = new double[minLen];

				for(int i=0;i<minLen;i++){
					double[] weights = new double[] {weightL1[i],weightL2[i],weightR1[i],weightR2[i]};
					result[i] = EigenUtils.highest(weights);
				}

         }
         return result;
    }

    /**
     * Builds one factor per weight, each equal to denominator / factor, and leaves combining them
     * with the weights to EigenUtils.scale; denominator 4 and factor 0.5 make every factor 8.0,
     * and a zero factor makes them infinite.
     */
    private double[] scale(double[] weight,double factor,int denominator){
        double[] factors = new double[weight.length];
        for(int i=0;i<factors.length;i++){
            factors[i] = 1.0 * denominator / factor;
        }

        double[] result = EigenUtils.scale(weight,factors);

        return result;
    }

    /**
     * Turns both keys into lists of numbers and scores them with the measure chosen by
     * _APPROACH_MERGE: JaccardSimilarityAsym, or a CosineSimilarity bound into one of four
     * wrappers. Returns 0.0 when the constant matches none of the cases.
     */
    public double similar(String s1,String s2,String seperator){
        double result = 0.0;

        ISimilarityEX<Double> isim = null;

        if (_DEBUG_4) System.out.println("[DEBUG-4]Comparing @MapGraph:similar() : " + s1 + " <--> " + s2 + " ");

        String[] chs1 = s1.split(seperator);
        String[] chs2 = s2.split(seperator);


        List<Double> source = toDouble(Arrays.asList(chs1));
        List<Double>  target = toDouble(Arrays.asList(chs2));


        // Each call builds a new measure object, so nothing is kept between calls.
        switch(_APPROACH_MERGE){
            case AiGlobalSylarex.SPARSE_AS_SET:
                 isim = new JaccardSimilarityAsym<>();
            break;

            case AiGlobalSylarex.SPARSE_AS_VECTOR_PADDING_ZERO:
                isim = new ZeroSimilarity().bindSimilarity(new CosineSimilarity());
            break;

            case AiGlobalSylarex.SPARSE_AS_VECTOR_PADDING_2POWER:
                isim = new PowerSimilarity().bindSimilarity(new CosineSimilarity());
            break;

            case AiGlobalSylarex.SPARSE_AS_VECTOR_CUTTING_PCA:
                isim = new PCASimilarity().bindSimilarity(new CosineSimilarity());
            break;

            case AiGlobalSylarex.SPARSE_AS_VECTOR_CUTTING_SLIDE:
                isim = new SlideSimilarity().bindSimilarity(new CosineSimilarity());
            break;
        }

	    if (isim != null) result = isim.computeSimilarity(source,target);

    return result;
    }

    /**
     * Double.valueOf trims surrounding whitespace, so " 3" parses, while any non-numeric text
     * throws NumberFormatException.
     */
    private static List<Double> toDouble(List<String> src){
        List<Double> target = new ArrayList<Double>();
        for(int n=0;n < src.size();n++){
            target.add(Double.valueOf(src.get(n) + ""));
        }
        return target;
    }

    /**
     * Checks whether the index is one of the bitmap positions.
     */
    public static boolean isBitmap(final int idx){
        boolean result = false;
        // Linear scan that stops at the first match; an empty MAP_SPACE_BITMAP gives false.
        for(int i=0;i<AiGlobalSylarex.MAP_SPACE_BITMAP.length;i++){
            if (AiGlobalSylarex.MAP_SPACE_BITMAP[i] == idx){
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Delegates to FormatUtils; called here only for the level-4 debug output.
     */
    private static void printArray(String _TITLE_,String _LOC_,String[] keys){
        FormatUtils.printArray(_TITLE_,_LOC_,keys);
    }

    /**
     * Rethrows a throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        // The cast to T is unchecked and erased, so no ClassCastException occurs; at the call
        // sites T is inferred as RuntimeException, letting checked exceptions leave methods that
        // do not declare them.
        throw (T) cause;
    }
}
