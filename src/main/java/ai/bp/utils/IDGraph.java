package ai.bp.utils;

public class IDGraph {

	/**
	 * Index of the first entry of the ascending sequence not below value, or sequence.length when
	 * there is none. For example, 5 in {1, 2, 4, 8} gives 3.
	 */
	public static int idlize(int value, int[] sequence) {
		int result = sequence.length;
		for (int i = 0; i < sequence.length; i++) {
			if (sequence[i] >= value) {
				result = i;
				break;
			}
		}
		return result;
	}
}
