package ai.core.matrix;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 最长公共子序列 LONGEST COMMON SUBSEQUENCE
 */
public class LCS {

	/**
	 * Splits both strings on separator and returns the longest run of tokens they share in order:
	 * a subsequence, gaps allowed, when isSequence is true, and contiguous tokens when false. A run
	 * shorter than minLen gives an empty array. For example, "1,2,6,24" and "1,2,6,8,13,24" give
	 * {1,2,6,24} as a subsequence and {1,2,6} as contiguous tokens.
	 */
	public static String[] lcs(String s1, String s2, String separator, int minLen, boolean isSequence) {
		String[] a = s1.split(separator);
		String[] b = s2.split(separator);
		// lens[i][j] is the run length for the first i tokens of a and the first j tokens of b.
		int[][] lens = new int[a.length + 1][b.length + 1];
		int longest = 0, end = 0;
		for (int i = 1; i <= a.length; i++) {
			for (int j = 1; j <= b.length; j++) {
				if (a[i - 1].equals(b[j - 1])) {
					lens[i][j] = lens[i - 1][j - 1] + 1;
				} else if (isSequence) {
					lens[i][j] = Math.max(lens[i - 1][j], lens[i][j - 1]);
				}
				if (lens[i][j] > longest) {
					longest = lens[i][j];
					end = i;
				}
			}
		}
		List<String> result = new ArrayList<String>();
		if (isSequence) {
			// Walks back from the end of both token lists, taking every shared token.
			for (int i = a.length, j = b.length; i > 0 && j > 0;) {
				if (a[i - 1].equals(b[j - 1])) {
					result.add(0, a[i - 1]);
					i--;
					j--;
				} else if (lens[i - 1][j] >= lens[i][j - 1]) {
					i--;
				} else {
					j--;
				}
			}
		} else {
			result.addAll(Arrays.asList(a).subList(end - longest, end));
		}
		if (result.size() < minLen) {
			result.clear();
		}
		return result.toArray(new String[0]);
	}
}
