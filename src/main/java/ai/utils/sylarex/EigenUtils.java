/*
 * Converts between comma-separated text and int or double arrays, and supplies small numeric
 * helpers on those arrays. Doubles are written with five decimals and a locale-independent point.
 * mergeValue treats index 0 as a count and combines two arrays as a count-weighted average.
 * getMaxs and scale together let a caller divide each column by its largest magnitude. The debug
 * flags are set once from the global level when the class loads.
 */
package ai.utils.sylarex;

import ai.sylarex.AiGlobalSylarex;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

public class EigenUtils {

	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	
	static{
		if( AiGlobalSylarex._DEBUG_LEVEL >= 3){
			_DEBUG_3 = true;
		}
		if( AiGlobalSylarex._DEBUG_LEVEL >= 2){
			_DEBUG_2 = true;
		}
		if( AiGlobalSylarex._DEBUG_LEVEL >= 1){
			_DEBUG_1 = true;
		}
	}
	
	private static final String _FORMAT = "#####0.00000";
	private static final String _SEPERATOR = ",";

	public static Double[] string2Double(String string){
		Double[] result = null;

		double[] arrd = string2double(string);

		result = new Double[arrd.length];

		for ( int i = 0 ; i < arrd.length ; i++){
			result[i] = arrd[i];	
		}

		return result;
	}

	public static double[] string2double(String string){

		double[] result = null;

		// Null or empty input returns null rather than an empty array, and a field that is not a
		// number makes valueOf throw NumberFormatException.
		if(string != null && string.length() > 0){
			String[] strings = string.split(_SEPERATOR);
			int count = strings.length;

			double[] arr = new double[count];

			for(int i = 0 ; i< arr.length ; i++){
				arr[i] = Double.valueOf(strings[i]).doubleValue();
			}

			result = arr;
		}

		return result;
	}

	public static int[] string2int(String string){

		int[] result = null;

		if(string != null && string.length() > 0){
			String[] strings = string.split(_SEPERATOR);
			int count = strings.length;

			int[] arr = new int[count];

			for(int i = 0 ; i< arr.length ; i++){
				arr[i] = Integer.valueOf(strings[i]).intValue();
			}

			result = arr;
		}

		return result;
	}


	public static String toString(Double[] arr){

		double[] arrd = new double[arr.length];

		for(int i = 0 ; i< arr.length; i++){
			arrd[i] = arr[i].doubleValue();
		}
		return toString(arrd);
	}

	public static String toString(int[] arr){
		String result = "";

		if(arr != null && arr.length > 0 ){
			result += arr[0];
			for( int i = 1 ; i < arr.length ; i++){
				result += _SEPERATOR;
				result += arr[i];
			}
		}
		return result;
	}


	public static String toString(double[] arr){
		String result = "";

		// Locale.ROOT keeps the decimal mark a point so it never clashes with the comma separator;
		// 3.14159265 is written as 3.14159.
		DecimalFormat df = new DecimalFormat(_FORMAT, DecimalFormatSymbols.getInstance(Locale.ROOT));

		if(arr != null && arr.length > 0){
			result += df.format(arr[0]);

			for(int i = 1 ; i < arr.length ; i++){
				result += _SEPERATOR;
				result += df.format(arr[i]);
			}
		}


		return result;
	}

	/**
	 * weighted merge of value with oldvalue; position 0 holds the count used as weight.
	 * @param value
	 * @param oldvalue
	 * @return
	 */
	public static Double[] mergeValue(Double[] value, Double[] oldvalue){

		Double[] rstweights = new Double[value.length];
		double[] dOldValue = new double[oldvalue.length];
		for ( int i = 0 ; i < dOldValue.length ; i++){
			dOldValue[i] = oldvalue[i].doubleValue();
		}
		double[] dValue = new double[value.length];
		for ( int j = 0 ; j < dValue.length ; j++){
			dValue[j] = value[j].doubleValue();
		}

		double[] result = mergeValue(dValue, dOldValue);

		for ( int k = 0 ; k < result.length ; k++){
			rstweights[k] = result[k];
		}

		return rstweights;
	}


	/**
	 * weighted merge of value with oldvalue; position 0 holds the count used as weight.
	 * @param value
	 * @param oldvalue
	 * @return
	 */
	public static double[] mergeValue(double[] value, double[] oldvalue){

		double[] rstweights = new double[value.length];

		double oldcount = oldvalue[0];
		double newcount = value[0];

		// The merged count is the sum of both counts, and each later entry is re-weighted by it:
		// old {2, 10} and new {3, 20} give {5, (20*3 + 10*2)/5} = {5, 16}; when both counts are
		// zero the division gives NaN.
		rstweights[0] = oldcount + newcount;

		for (int j = 1 ; j< rstweights.length; j++){
			rstweights[j] = value[j] * newcount + oldvalue[j] * oldcount;
			rstweights[j] = rstweights[j] / rstweights[0] ;
		}

		return rstweights;
	}

	public static int[] trimValues( int[] value, int eCount){

		int[] result = null;

		if(value.length > eCount){
			if(_DEBUG_1){
				System.out.println("[Warning]Long Sylarex found with Length: " + value.length);
			}
			// The sort happens in place, so the caller's array is reordered, and only the eCount
			// smallest values are kept.
			Arrays.sort(value);
			result = Arrays.copyOfRange(value, 0, eCount);
		}else{
			result = value;
		}

		return result;
	}

	public static double[] getMaxs(double[][] mat){

		int maxLen = 0;

		for (int i = 0; i < mat.length; i++){
			if (mat[i].length > maxLen){
				maxLen = mat[i].length;		
			}
		}

		double[] max = new double[maxLen];

		for (int j = 0 ; j < maxLen; j++){
			max[j] = 0.0D;
			for (int i = 0 ; i < mat.length ; i++){
				// A row too short to reach column j forces that column's maximum up to at least 1:
				// for {{-3, 0.5}, {2}} the result is {3, 1}.
				if(mat[i].length > j){
					if(Math.abs(mat[i][j]) > max[j]){
						max[j] = Math.abs(mat[i][j]);
					}
				}else{
					if(max[j] < 1){
						max[j] = 1;
					}
				}
			}
		}

		return max;
	}

	/**
	 * scale the value of a vector by another vector; near-zero factors are skipped.
	 * 
	 * @param seq
	 * @param factor
	 * @return
	 */
	public static double[] scale(double[] seq, double[] factor){
		double[] result = new double[seq.length];

		for (int j = 0 ; j < seq.length; j++){
			result[j] = seq[j];
			// Factors within 1e-7 of zero leave the entry undivided, and factor must be at least
			// as long as seq.
			if(Math.abs(factor[j]) > 0.0000001D){
				result[j] /= factor[j];
			}
		}

		return result;
	}

	/**
	 * high from the sorted array
	 * @param array
	 * @return
	 */
	public static double highest(double[] array){
		double result = 0.0D;

		// Both highest and lowest sort the caller's array in place, and an empty array throws
		// ArrayIndexOutOfBoundsException.
		Arrays.sort(array);
		result = array[array.length - 1];

		return result;

	}

	/**
	 * low from the sorted array
	 * @param array
	 * @return
	 */
	public static double lowest(double[] array){
		double result = 0.0D;

		Arrays.sort(array);
		result = array[0];

		return result;

	}

}
