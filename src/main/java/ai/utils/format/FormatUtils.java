package ai.utils.format;

import java.util.Arrays;

public class FormatUtils {

	/**
	 * Prints the title, the location and the values, nested arrays included.
	 */
	public static void printArray(String _TITLE_, String _LOC_, Object[] values) {
		System.out.println(_TITLE_ + " @" + _LOC_ + " " + Arrays.deepToString(values));
	}
}
