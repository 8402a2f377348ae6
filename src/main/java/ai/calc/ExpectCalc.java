package ai.calc;

/**
 * 期望计算
 * 1) 两个数列间, 期望的计算
 *
 */
public interface ExpectCalc {
	/**
	 * 两个数列间, 期望的计算
	 * 
	 * @param Px  	//EigenVector的概率分布
	 * @param Py	//EigenVector的概率分布
	 * @param Pxy	//谐波角度
	 * 
	 * @return 	//计算值
	 */
	public double calcExpect(double[] Px, double[] Py, double Pxy);
}
