/*
 * Maps one key by counting its common subsequences with the standard sequence through LCS.lcs and
 * offering that count to updateLCSResultByMax, which keeps the highest.
 */
package ai.sylarex.mr.mapper;

import ai.core.matrix.LCS;
import ai.mr.IMapper;

import java.util.ArrayList;
import java.util.List;

public class LCSMapperMax extends EigenMapper implements IMapper {


	public List<?> myMapping() {
		List<?> result = new ArrayList<>();
		bindCalculator("CALCULATOR");

		String key = (String) getParameter("MAP_KEY");
		Double [] value = (Double[]) getParameter("MAP_VALUE");
		int keyCount = (Integer)getParameter("KEY_COUNT");
		String keyseq = (String) getParameter("KEY_SEQ");
		int pos = (Integer)getParameter("POS");
		String[] subkeys = LCS.lcs(keyseq, key, ",",_MINLEN,true);
		// 输入串公共子串长度		
		int lcsLength = subkeys.length;
		// The subsequence count is passed as the length, which the update later divides by
		// keyCount.
		updateLCSResultByMax(value, pos, lcsLength,  keyCount);
		return result;
	}
}
