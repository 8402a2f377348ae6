package ai.tensor;

/**
 * In the shown implementations, id is passed unchanged to distanceCustomerize.
 */
public interface ITensor {

	/**
	 * 
	 * @param x 另一个张量
	 * @param id 张量之间距离计算的途径
	 * @return 两个张量之间的距离值
	 */
	public double distance(ITensor x,int id);
	/* 矩阵维度个数*/
	public int getDimension();


    /**
     * 惯例上的规定任何张量对象都能按ID定位
     * 本接口定义为二维张量的返回规定
     * 此方法应该实现在对应的2D张量中
     */
    public Object get(int i, int j);

}
