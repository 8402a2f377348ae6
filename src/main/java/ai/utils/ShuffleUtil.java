package ai.utils;

import ai.sylarex.AiGlobalSylarex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShuffleUtil<T> {
	
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;
	private static boolean _DEBUG_5 = false;
	
	static {
		if(AiGlobalSylarex._DEBUG_LEVEL >= 5 ){
			_DEBUG_5 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 4 ){
			_DEBUG_4= true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 3 ){
			_DEBUG_3 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 2 ){
			_DEBUG_2 = true;
		}
		if(AiGlobalSylarex._DEBUG_LEVEL >= 1 ){
			_DEBUG_1 = true;
		}
	}
	
	private static final  int _APPROACH_SPARSE = 4;
	
	/**
	 * split the target list to sub list which is based on window size and step offset.
	 * window size is the length of the sub list, while the step offset is the skipped
	 * length before the first sub list.
	 * 
	 * the merge process is used to eliminate the duplicated sublist.
	 * @param objectList
	 * @param window
	 * @param shift
	 * @return
	 */
	public Map<List<T>,Double> splitTarget(List<T> objectList, int window, int shift){
		Map<List<T>,Double> result = null;
		// Identity keys keep equal-content windows as separate entries here. mergeDupTarget then
		// folds them by content and sums their weights.
		IdentityHashMap<List<T>,Double> tmpResult = new IdentityHashMap<List<T>,Double>();
		
		int len = objectList.size();

		// A list that fits in one window is kept whole, with weight 1.0 rather than 1/window.
		if(len <= window){
			tmpResult.put(objectList, 1.0D);
		}else{
			// _APPROACH_SPARSE is not 1, so the head before shift and the short tail are dropped.
			// Only full windows are weighted.
			splitTarget(objectList, window, shift, tmpResult, _APPROACH_SPARSE);
		}
		
		result = mergeDupTarget(tmpResult);
		
		return result;
	}
	
	/**
	 * method to isolate the sub list without merging into dimension
	 * @param objectList
	 * @param window
	 * @param shift
	 * @return
	 */
	public List<List<T>> splitTarget2List(List<T> objectList, int window, int shift){
		List<List<T>> result = null;
		List<List<T>> tmpResult = new ArrayList<List<T>>();
		
		int len = objectList.size();
		// The input list itself, not a copy, becomes the single group.
		if(len <= window){
			tmpResult.add(objectList);
		}else{
			splitTarget(objectList, window, shift, tmpResult, 1);
		}
		
		// With window 5 and shift 1, thirteen items split into [1],[2..6],[7..11],[12,13]. These
		// merge into [1..6],[7..13].
		result = mergeSpaTarget(tmpResult, window);
		return result;
		
	}
	
	/**
	 * Keys are subList views backed by objectList. The list must not be structurally changed while
	 * the map is in use. window must be positive, or the integer division throws.
	 */
	private Map<List<T>,Double> splitTarget(List<T> objectList, int window, int shift,Map<List<T>,Double> map,int approach){
		Map<List<T>,Double> result = null;
		
		int len = objectList.size();
		
		// Example: len 13, window 5, shift 1 gives steps 2, left 2 and factor 0.2.
		int steps = (len - shift )/ window;
		
		int left = (len - shift) % window;
		
		int start = 0;
		int stop = len;
		
		double factor  = 1.0D/window;
		
		if(_DEBUG_5){
			System.out.println("[DEBUG-5]len<->window<->steps<->left<->factor @ShuffleUtil:splitTarget() : " + len + "<->" + window + "<->" + steps + "<->" + left + "<->" + factor);
		}
		/*--------------------------
		 *approach 1 keeps the
		 *skipped part at the head
		 *------------------------*/
		if(approach == 1 && shift > 0){
			start = 0;
			stop = shift;
			// Approach 1 requires shift <= len, or subList throws.
			map.put(objectList.subList(start, stop), factor);
		}
		/*-----------------------
		 * full windows after the shift
		 * ----------------------*/
		for( int i = 0 ; i < steps ; i++){
			start = i * window + shift;
			stop = (i+1) * window + shift;
			map.put(objectList.subList(start, stop), factor);
		}
		/*--------------------------
		 *approach 1 keeps the
		 *remainder at the tail
		 *------------------------*/
		if(approach == 1 && left > 0){
			// stop is where the last full window ended, or shift when steps is 0, so the tail
			// follows on with no gap.
			start = stop;
			stop = len;
			map.put(objectList.subList(start, stop), factor);
		}
		result = map;
		return result;
	}
	
	/**
	 * Pieces are copied into new ArrayLists, so mergeSpaTarget can append to them without touching
	 * objectList.
	 */
	private List<List<T>> splitTarget(List<T> objectList, int window, int shift,List<List<T>> map,int approach){
		List<List<T>> result = null;
		
		int len = objectList.size();
		
		int steps = (len - shift )/ window;	
		int left = (len - shift) % window;
		
		int start = 0;
		int stop = len;
		
		double factor  = 1.0D/window;
		
		if(_DEBUG_5){
			System.out.println("[DEBUG-5]len<->window<->steps<->left<->factor @ShuffleUtil:splitTarget() : " + len + "<->" + window + "<->" + steps + "<->" + left + "<->" + factor);
		}
		/*--------------------------
		 *approach 1 keeps the
		 *skipped part at the head
		 *------------------------*/
		if(approach == 1 && shift > 0){
			start = 0;
			stop = shift;
			map.add(new ArrayList(objectList.subList(start, stop)));
		}
		/*-----------------------
		 * full windows after the shift
		 * ----------------------*/	
		for( int i = 0 ; i < steps ; i++){
			start = i * window + shift;
			stop = (i+1) * window + shift;
			
			map.add(new ArrayList(objectList.subList(start, stop)));
		}
		/*--------------------------
		 *approach 1 keeps the
		 *remainder at the tail
		 *------------------------*/
		if(approach == 1 && left > 0){
			start = stop;
			stop = len;
			map.add(new ArrayList(objectList.subList(start, stop)));
		}
		result = map;
		
		return result;
	}


	/**
	 * merge with the duplicate 'dimension', with the default weight
	 * @param map
	 * @return
	 */
	protected Map<List<T>,Double> mergeDupTarget(Map<List<T>,Double> map){
		// Content-equal lists collide in this HashMap, so a window seen twice ends with weight
		// 2/window.
		Map<List<T>,Double> result = new HashMap<List<T>,Double>();
		Iterator<Map.Entry<List<T>,Double>> iter = map.entrySet().iterator();
		
		while( iter.hasNext()){
			Map.Entry<List<T>,Double> entry = iter.next();
			List<T> keyList = entry.getKey();
			Double value = entry.getValue();
			if(result.containsKey(keyList)){
				value += result.get(keyList);
			}
			result.put(keyList, value);
		}
		
		return result;
	}
	
	/**
	 * merge only when word vector length is unmatched.
	 * @param map
	 * @param window
	 * @return
	 */
	protected List<List<T>> mergeSpaTarget(List<List<T>> map,int window){
		// Only the outer list is copied. The inner lists are extended in place.
		List<List<T>> result = new ArrayList<List<T>>(map);
		if(_DEBUG_4){
			System.out.println("[DEBUG-4]map size @ShuffleUtil:mergeSpaTarget() : " + map.size());
		}
		
		int len = result.size();
		int cur = 0, next = 0;
		
		if(len > 1){
			List<T> starter = result.get(cur);
			if(_DEBUG_5){
				System.out.println("[DEBUG-5]starter size @ShuffleUtil:mergeSpaTarget() : " + starter.size());
			}
			/*
			 * merge the first two groups if its length is less than
			 * the window size. 
			 */
			if(starter.size() < window){
				next = cur + 1;
				List<T> nexter = result.get(next);
				starter.addAll(nexter);
				result.remove(next);
				len--;
			}
	
			List<T> stopper = result.get(len-1);
			if(_DEBUG_5){
				System.out.println("[DEBUG-5]stopper size @ShuffleUtil:mergeSpaTarget() : " + stopper.size());
			}
			/*
			 * merge the last 2 groups
			 * if its length is less than
			 * the window size. 
			 */
			if(stopper.size()< window && len > 1){
				next = len - 2;
				List<T> nexter = result.get(next);
				if(_DEBUG_5){
					System.out.println("[DEBUG-5]nexter size @ShuffleUtil:mergeSpaTarget() : " + nexter.size());
				}
				nexter.addAll(stopper);
				result.remove(stopper);
				len--;
			}
		}//end of if len should bigger than 1;	
		
		if(_DEBUG_4){
			System.out.println("[DEBUG-4]result size @ShuffleUtil:mergeSpaTarget() : " + result.size());
		}
		
		return result;
	}
	
	/*
	 * dimension of the contents with parentheses.
	 */
	public static int getDimension(String words){
		int result = -1;
		
		// Parentheses become spaces, runs of whitespace collapse, and the tokens are counted.
		// Example: "(a (b c))" gives "a b c", which is 3.
		result = words.replaceAll("[\\(\\)]", " ").replaceAll("\\s{2,}", " ").trim().split(" ").length;
		
		return result;
	}
	
	public static void main(String[] args){
		List<Double> v = new ArrayList<Double>();
		for( int i = 1 ; i <= 13 ; i++){
			v.add(i*1.0D);
		}
		ShuffleUtil<Double> su = new ShuffleUtil<Double>();
		
		List<List<Double>> rl = su.splitTarget2List(v, 5, 1);
		
		for( int j = 0 ; j < rl.size(); j++){
			System.out.println(rl.get(j));
		}
	}
}
