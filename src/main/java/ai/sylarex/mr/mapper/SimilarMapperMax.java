/*
 * Maps one key by scoring it against the standard sequence with the MapGraph from the parameters.
 * It prints the score at debug level 4 or more, then offers it to updateSimilarResultByMax, so the
 * array keeps the score with the largest magnitude.
 */
package ai.sylarex.mr.mapper;

import ai.sylarex.AiGlobalSylarex;
import ai.mr.IMapper;
import ai.utils.sylarex.MapGraph;

import java.util.ArrayList;
import java.util.List;

public class SimilarMapperMax extends EigenMapper implements IMapper {

	/**
	 * These flags are set the same way as the base class's flags, but stop at level 4.
	 */
	private static boolean _DEBUG_1 = false;
	private static boolean _DEBUG_2 = false;
	private static boolean _DEBUG_3 = false;
	private static boolean _DEBUG_4 = false;

	static {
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

	public List<?> myMapping() {
		List<?> result =  new ArrayList<>();
		bindCalculator("CALCULATOR");

		MapGraph graph = (MapGraph) getParameter("MAP_GRAPH");
		String key = (String) getParameter("MAP_KEY"); // 本次相似度计算要处理S串中的一个key
		Double [] value = (Double[]) getParameter("MAP_VALUE");
		String keyseq = (String) getParameter("KEY_SEQ");
		int pos = (Integer)getParameter("POS");
		double similarity = graph.similar(keyseq, key, ",");
		
		if (_DEBUG_4) {
			System.out.println("[DEBUG-4]" + "similarity @SimilarMapperMax:myMapping() : " + similarity);
		}
		
		// Returns an empty list; the result is kept only in the bound array.
		updateSimilarResultByMax(value,pos, similarity);
		return result;
	}
}
