/*
 * Mutable holder for two values of independent types, each null until set.
 */
package ai.utils;

public class Pair<A, B> {

	private A pa = null;
	private B pb = null;

	public void setPA(A pa) {
		this.pa = pa;
	}

	public void setPB(B pb) {
		this.pb = pb;
	}
}
