/*
 * Gathers the shared int, double and string constants of the spectrum objects and extends the
 * AiGlobalBP constants, so any implementer sees both sets. Most int groups are slot indexes into
 * arrays or mode codes for a setting, and each _DEFAULT picks one mode of its group. Several names
 * within a group share one number, so code must not count on them being distinct.
 */
package ai.sylarex;

import ai.bp.AiGlobalBP;

/**
 * 谱对象全局常量标识
 * 
 *
 */
public interface AiGlobalSylarex extends AiGlobalBP {
	
	/**
	 * MAP_SPACE_COUNTS matches the three MAP_SPACE indexes below, and _MAP_FILE_IMAGES holds one
	 * name per index in the same order: area, strip, structure.
	 */
	public static final int MAP_SPACE_COUNTS = 3;
	public static final int MAP_SPACE_AREA = 0;
	public static final int MAP_SPACE_STRIP = 1;
	public static final int MAP_SPACE_STRUCTURE = 2;
	public static final int[] MAP_SPACE_BITMAP = { 1 };
	public static final String _MAP_FILE_KEYWD = "curve_map_keywd";
	public static final String _MAP_FILE_CURVE = "curve_map_curve";
	public static final String _MAP_FILE_LCSCV = "curve_map_lcscv";
	public static final String[] _MAP_FILE_IMAGES = {"image_map_area","image_map_strip","image_map_structure"};
	public static final String _MAP_FILE_SVM = "image_map_model";
	public static final String _MAP_FILE_SCALE = "image_map_scale";
	public static final String _MAP_FILE_SVM_DEBUG = "image_map_svm";
	public static final String _MAP_FILE_CLUSTER_INDEX = "cluster_map_index";
	public static final String _MAP_FILE_CLUSTER_DATA = "cluster_map_data";
	public static final String _MAP_FILE_SHORTTERM_DATA = "cluster_map_short";
	
	/**
	 * CurveWeightGraph keeps each value as [count, low, high, other], matching KPT_WEIGHT_COUNT
	 * and the KPT_WEIGHT_VALUE slots; KPT_WEIGHT_VALUE and KPT_WEIGHT_VALUE_LOW both name slot 1.
	 */
	public static final int WEIGHT_ARRAY_KEPT = 2;
	public static final int KPT_WEIGHT_KEY = -1;
	public static final int KPT_WEIGHT_COUNT = 0;
	public static final int KPT_WEIGHT_VALUE = 1;
	public static final int KPT_WEIGHT_VALUE_LOW = 1;
	public static final int KPT_WEIGHT_VALUE_HIGH = 2;
	public static final int KPT_WEIGHT_VALUE_OTHER = 3;
	
	public static final int UNIFY_ARRAY_KEPT = 3;
	public static final double UNIFY_OCCUPIED = -2d;
	/**
	 * The key index -1, like KPT_WEIGHT_KEY, lies outside any Java array, so it cannot address an
	 * element directly; UNIFY_OCCUPIED is a double value, not an index.
	 */
	public static final int KPT_UNIFY_KEY = -1;
	public static final int KPT_UNIFY_COUNT = 0;
	public static final int KPT_UNIFY_SLOPE_A = 1;
	public static final int KPT_UNIFY_INCPT_B = 2;
	public static final int KPT_UNIFY_LOCATIONS = 3;
	
	public static final int POS_ARRAY_KEPT = 1;
	public static final int KPT_POSKEY_COUNT = 0;
		
	public static final int EIGEN_DEPTH = -1; //MATRIX KEPT FIELD
	public static final int EIGEN_COUNT = 0;
	
	/**
	 * Names share slots here (EIGEN_VALUE and EIGEN_AVERAGE at 1, EIGEN_GRADIENT and
	 * EIGEN_STRUCTURE at 2), so a switch over them would not compile because of duplicate case
	 * labels.
	 */
	public static final int EIGEN_VALUE = 1;
	public static final int EIGEN_AVERAGE = 1;
	public static final int EIGEN_GRADIENT = 2;
	public static final int EIGEN_STRUCTURE = 2;
	public static final int EIGEN_INNER = 3;
	
	/**
	 * Parent fields take 4 to 10 and child fields 11 to 17 in the same order, so each child index
	 * is its parent index plus 7, e.g. EIGEN_PARENT_ROWS 7 and EIGEN_CHILD_ROWS 14.
	 */
	public static final int EIGEN_PARENT_COUNT = 4;
	public static final int EIGEN_PARENT_VALUE = 5;
	public static final int EIGEN_PARENT_STRUCTURE = 6;
	public static final int EIGEN_PARENT_ROWS = 7;
	public static final int EIGEN_PARENT_COLS = 8;
	public static final int EIGEN_PARENT_NARROW = 9;
	public static final int EIGEN_PARENT_DEPTH = 10;
	
	public static final int EIGEN_CHILD_COUNT = 11;
	public static final int EIGEN_CHILD_VALUE = 12;
	public static final int EIGEN_CHILD_STRUCTURE = 13;
	public static final int EIGEN_CHILD_ROWS = 14;
	public static final int EIGEN_CHILD_COLS = 15;
	public static final int EIGEN_CHILD_NARROW = 16;	
	public static final int EIGEN_CHILD_DEPTH = 17;
	
	/**
	 * These reuse numbers from above: EIGEN_OVAL equals EIGEN_INNER (3) and EIGEN_NEIGHBOR equals
	 * EIGEN_PARENT_COUNT (4), while the ETR indexes reuse 1 to 3.
	 */
	public static final int EIGEN_OVAL = 3;
	public static final int EIGEN_NEIGHBOR = 4;
	
	public static final int EIGEN_ETR_ROWS = 1;
	public static final int EIGEN_ETR_COLS = 2;
	public static final int EIGEN_NARROW = 3;
	
	public static final int TENSOR_DEPTH = -1;
	public static final int TENSOR_COUNT = 0;
	public static final int TENSOR_AREA_EIGEN = 1;
	public static final int TENSOR_AREA_EDGE = 2;
	/**
	 * TENSOR_AREA_STRIPS shares 0 with TENSOR_COUNT.
	 */
	public static final int TENSOR_AREA_STRIPS = 0;
		
	public static final double SPARSE_FACTOR = 0.5d;
	public static final int SPARSE_TRESHOLD = 64;
	/**
	 * The SPARSE_AS mode codes run from 1 to 10 with no repeats.
	 */
	public static final int SPARSE_AS_KEEP = 1;
	public static final int SPARSE_AS_MERGE = 2;
	public static final int SPARSE_AS_LAZY = 3;
	public static final int SPARSE_AS_DROP = 4;
	public static final int SPARSE_AS_LCS = 5;
	public static final int SPARSE_AS_SET = 6;
	public static final int SPARSE_AS_VECTOR_PADDING_ZERO = 7;
	public static final int SPARSE_AS_VECTOR_PADDING_2POWER = 8;
	public static final int SPARSE_AS_VECTOR_CUTTING_PCA = 9;
	public static final int SPARSE_AS_VECTOR_CUTTING_SLIDE = 10;	
	
	/**
	 * SPARSE_CALC codes take 1 to 3, the two SPARSE_EGN defaults continue at 4 and 5, and the calc
	 * default aliases SPARSE_CALC_MAX, so it reads 1.
	 */
	public static final int SPARSE_CALC_MAX = 1;
	public static final int SPARSE_CALC_AVG = 2;
	public static final int SPARSE_CALC_SIZE = 3;
	public static final int SPARSE_EGN_DS_DEFAULT = 4;
	public static final int SPARSE_EGN_CS_DEFAULT = 5;
	public static final int SPARSE_EGN_CALC_DEFAULT = SPARSE_CALC_MAX;
	
	public static final int PADDING_AS_FULL = 1;
	public static final int PADDING_AS_INTERPOLAR = 2;
	public static final int PADDING_AS_DEFAULT = PADDING_AS_INTERPOLAR;
	
	public static final int OCP_NILL = -1;
	public static final int OCP_MINOR = 2;	
	/**
	 * OCP_DEFAULT reads -1 through OCP_NILL.
	 */
	public static final int OCP_DEFAULT = OCP_NILL;
	
	public static final int STORE_TYPE_DB = 1;
	public static final int STORE_TYPE_FILE = 2;
	public static final int STORE_TYPE_DEFAULT = STORE_TYPE_FILE;	
	
	public static final int DISTANCE_AS_EUCLIDEAN = 1;
	public static final int DISTANCE_AS_JACCARD = 2;
	public static final int DISTANCE_AS_COSINE = 3;
	public static final int DISTANCE_AS_SUM = 4;
	public static final int DISTANCE_AS_PRODUCT = 5;
	public static final int DISTANCE_AS_MIN = 6;
	public static final int DISTANCE_AS_MAX = 7;
	public static final int DISTANCE_AS_THRESHOLD = 8;
	public static final int DISTANCE_AS_MATRIX = 9;	
	public static final int DISTANCE_AS_CUSTOMERIZE = 10;
	/**
	 * Each _DEFAULT is an alias of one mode in its group, so DISTANCE_AS_DEFAULT reads 10 and
	 * follows any change to DISTANCE_AS_CUSTOMERIZE.
	 */
	public static final int DISTANCE_AS_DEFAULT = DISTANCE_AS_CUSTOMERIZE;
	
	public static final int MERGE_AS_SUMARIZE = 1; //FOR MERGE
	public static final int MERGE_AS_PRODUCT = 2;
	public static final int MERGE_AS_WEIGHTS = 3;
	public static final int MERGE_AS_CUSTOMERIZE = 4;
	public static final int MERGE_AS_DEFAULT = MERGE_AS_CUSTOMERIZE;
		
	/**
	 * Summary slots come in pairs on 0, 1 and 2, so one three-element array holds either count,
	 * sub-sum and total or current max, temporary max and result.
	 */
	public static final int EIGEN_SUBCOUNT = 0; //FOR SUMARIZE
	public static final int EIGEN_CURMAX = 0;		
	public static final int EIGEN_SUBSUM = 1;
	public static final int EIGEN_TMPMAX = 1;
	public static final int EIGEN_TOTALSUM = 2;
	public static final int EIGEN_RESULT = 2;
	
	public static final boolean IS_STORE = true;		
	/**
	 * Each string's value repeats its own name.
	 */
	public static final String POS = "POS";
	public static final String ENTRY = "ENTRY";		
	public static final String MAP_KEY = "MAP_KEY";
	public static final String MAP_VALUE = "MAP_VALUE";
	public static final String KEY_COUNT = "KEY_COUNT";
	public static final String SUB_COUNT = "SUB_COUNT";
	public static final String SUB_SUM = "SUB_SUM";
	public static final String KEY_SEQ = "KEY_SEQ";	
	public static final String MAP_GRAPH = "MAP_GRAPH";
	public static final String EIGEN_SYNC = "EIGEN_SYNC";
	public static final String CALCULATOR = "CALCULATOR";
	public static final String SIMILARITY_MAX = "SIMILARITY_MAX";
	/**
	 * Takes the fifth entry of AiGlobalBP._DEBUG_LEVELS; classes here compare it with 1, 2 and 3
	 * to set their debug flags.
	 */
	public static final int _DEBUG_LEVEL = AiGlobalBP._DEBUG_LEVELS[4];
}
