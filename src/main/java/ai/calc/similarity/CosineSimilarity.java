/*
 * Passes every similarity call, for vectors, Jama matrices and Tensor2D alike, to one
 * implementation shared by all instances and chosen at class load: CPU when CALC_BY_DEFAULT is 1,
 * GPU when it is 2, otherwise none, so calls would throw NullPointerException. The main method is
 * a demo that wipes one vector step by step and prints the score after each step.
 */
package ai.calc.similarity;

import Jama.Matrix;

import ai.calc.similarity.cpu.CosineSimilarity_CPU;
import ai.calc.similarity.gpu.CosineSimilarity_GPU;
import ai.similarity.ISimilarity;
import ai.tensor.Tensor2D;

import java.util.Vector;

public class CosineSimilarity implements ai.similarity.ISimilarity<Double> {
	private static int CALC_BY_DEFAULT = 1;
	
	private static ISimilarity<Double> _underly = null;
	
	static{
		if(CALC_BY_DEFAULT == 1){
			_underly = new CosineSimilarity_CPU();
		}else if(CALC_BY_DEFAULT == 2){
			_underly = new CosineSimilarity_GPU();
		}
	}
	
	@Override
	public double computeSimilarity(Vector<Double> source, Vector<Double> target){
		return _underly.computeSimilarity(source, target);
	}
	
	@Override
	public double computeSimilarity(Matrix source, Matrix target){
		return _underly.computeSimilarity(source, target);
	}
	
	@Override
	public double computeSimilarity(Tensor2D source, Tensor2D target){
		return _underly.computeSimilarity(source, target);
	}
	
	
///////////////////////////////////////////////////////////////////////////////////
	
	public static void main(String[] args){
		// Both samples are hand-written literals; the loops below read their lengths with .length,
		// so editing either array needs no other change.
		double[] eigenA = new double[] {
			160, 	786, 	145, 	254,
			118, 	250, 	150, 	171, 	106, 	177, 	126, 	135,
			209, 	150, 	155, 	140, 	155, 	150, 	216, 	98, 	171, 	195, 	183, 	118,
			122, 	111, 	155, 	222, 	155, 	130, 	654, 	118, 	230, 	183, 	544, 	155,
			160, 	171, 	298, 	145, 	140, 	223, 	322, 	126, 	343, 	110, 	111, 	130,
			222, 	135, 	333, 	195, 	444, 	246, 	555, 	666, 	130, 	165, 	444, 	145,
			111, 	222, 	333, 	189, 	130, 	209, 	126, 	202, 	130, 	160, 	216, 	155, 	140, 	126,
			216, 	126, 	130, 	209, 	223, 	145, 	238, 	1, 	140, 	150, 	171, 	165, 	777, 	238,
			888, 	298, 	262, 	254, 	234, 	177, 	342, 	262, 	254, 	189, 	289, 	189, 	165, 	202,
			262, 	15, 	254, 	280, 	171, 	183, 	223, 	145, 	238, 	451, 	140, 	339, 	183, 	298,
			246, 	202, 	3, 	130, 	130, 	135, 	308, 	183, 	145, 	114, 	216, 	342, 	160, 	145,
			232, 	171, 	280, 	5435, 	230, 	1380, 	118, 	189, 	140, 	230, 	189, 	223, 	339, 	238,
			238, 	209, 	195, 	216, 	238, 	289, 	254, 	114, 	223, 	171, 	238, 	238, 	1338, 	271,
			8146, 	155, 	1610, 	209, 	165, 	126, 	202, 	130, 	160, 	3358, 	114, 	150,
			140, 	145, 	71, 	209, 	195, 	189, 	140, 	122, 	4289, 	5822, 	202, 	171,
			140, 	150, 	216, 	254, 	177, 	118, 	1468, 	183, 	8146, 	195, 	77, 	8146,
			8146, 	202, 	7210, 	195, 	145, 	183, 	195, 	189, 	298, 	238, 	209, 	114,
			130, 	318, 	410, 	140, 	126, 	77, 	165, 	318, 	140, 	145, 	246, 	238,
			209, 	140, 	135, 	145, 	202, 	183, 	135, 	145, 	332, 	202, 	246, 	189,
			223, 	155, 	130, 	160, 	102, 	230, 	130, 	165, 	130, 	238, 	135, 	57,
			238, 	150, 	118, 	202, 	150, 	189, 	135, 	246, 	202, 	110, 	171, 	155,
			238, 	195, 	177, 	140, 	111, 	216, 	160, 	342, 	155, 	155, 	130, 	150,
			23, 	262, 	155, 	262, 	130, 	238, 	216, 	177, 	126, 	160, 	183, 	150,
			209, 	110, 	160, 	106, 	89, 	135, 	102, 	114, 	183, 	122, 	106, 	150,
			238, 	189, 	254, 	223, 	140, 	328, 	145, 	765, 	183, 	155, 	114, 	122,
			155, 	165, 	102, 	135, 	135, 	114, 	160, 	155, 	114, 	160, 	150, 	246,
			165, 	202, 	171, 	140, 	165, 	145, 	289, 	140, 	118, 	183, 	160, 	246,
			95, 	165, 	755, 	122, 	271, 	343, 	155, 	3, 	140, 	195, 	122, 	432,
			145, 	130, 	209, 	140, 	335, 	171, 	130, 	126, 	324, 	165, 	145,
			155, 	53, 	230, 	95, 	106, 	130, 	145, 	114,
			140
		};
		
		double[] eigenB = new double[] {
			160, 	150, 	145, 	118, 	118, 	150, 	150, 	171, 	106, 	177, 	126, 	135,
			209, 	150, 	155, 	140, 	155, 	150, 	216, 	98, 	171, 	195, 	183, 	118,
			122, 	135, 	155, 	106, 	155, 	130, 	271, 	118, 	230, 	183, 	230, 	155,
			160, 	171, 	298, 	145, 	140, 	223, 	155, 	126, 	230, 	110, 	155, 	130,
			150, 	135, 	280, 	195, 	150, 	246, 	177, 	135, 	130, 	165, 	223, 	145,
			223, 	189, 	271, 	189, 	130, 	209, 	126, 	202, 	130, 	160, 	216, 	155, 	140, 	126,
			216, 	126, 	130, 	209, 	223, 	145, 	238, 	1, 	140, 	150, 	171, 	165, 	202, 	238,
			145, 	298, 	262, 	254, 	262, 	177, 	183, 	262, 	254, 	189, 	289, 	189, 	165, 	202,
			262, 	15, 	254, 	280, 	171, 	183, 	223, 	145, 	238, 	451, 	140, 	339, 	183, 	298,
			246, 	202, 	3, 	130, 	130, 	135, 	308, 	183, 	145, 	114, 	216, 	195,
			160, 	145, 	195, 	171, 	280, 	5822, 	230, 	1380, 	118, 	189, 	140, 	230, 	189, 	223, 	339, 	238,
			238, 	209, 	195, 	216, 	238, 	289, 	254, 	114, 	223, 	171, 	238, 	238, 	1338, 	271,
			8146, 	155, 	1610, 	209, 	165, 	126, 	202, 	130, 	160, 	3358, 	114, 	150,
			140, 	145, 	71, 	209, 	195, 	189, 	140, 	122, 	4289, 	5822, 	202, 	171,
			140, 	150, 	216, 	254, 	177, 	118, 	1468, 	183, 	8146, 	195, 	77, 	8146,
			8146, 	202, 	7210, 	195, 	145, 	183, 	195, 	189, 	298, 	238, 	209, 	114,
			130, 	318, 	410, 	140, 	126, 	77, 	165, 	318, 	140, 	145, 	246, 	238,
			209, 	140, 	135, 	145, 	202, 	183, 	135, 	145, 	122, 	202, 	246, 	189,
			223, 	155, 	130, 	160, 	102, 	230, 	130, 	165, 	130, 	238, 	135, 	57,
			238, 	150, 	118, 	202, 	150, 	189, 	135, 	246, 	202, 	110, 	171, 	155,
			238, 	195, 	177, 	140, 	122, 	216, 	160, 	216, 	155, 	155, 	130, 	150,
			23, 	262, 	155, 	262, 	130, 	238, 	216, 	177, 	126, 	160, 	183, 	150,
			209, 	110, 	160, 	106, 	89, 	135, 	102, 	114, 	183, 	122, 	106, 	150,
			238, 	189, 	254, 	171, 	140, 	328, 	145, 	238, 	183, 	155, 	114, 	122,
			155, 	165, 	102, 	135, 	135, 	114, 	160, 	155, 	114, 	160, 	150, 	246,
			165, 	202, 	171, 	140, 	165, 	145, 	289, 	140, 	118, 	183, 	160, 	246,
			95, 	165, 	195, 	122, 	271, 	122, 	155, 	3, 	140, 	195, 	122, 	140,
			145, 	130, 	209, 	140, 	135, 	171, 	130, 	126, 	189, 	165, 	145,
			155, 	53, 	230, 	95, 	106, 	130, 	145, 	114,
			140
		};
		
		// The values are boxed into Vectors because the Vector overload of computeSimilarity takes
		// Vector<Double>.
		Vector<Double> vA = new Vector<Double>();
		Vector<Double> vB = new Vector<Double>();
		
		for(int m = 0; m < eigenA.length; m++){
			vA.add(eigenA[m]);
		}
		
		for(int n = 0; n < eigenB.length; n++){
			vB.add(eigenB[n]);
		}
		
		//////////////////////////////////////////////////////////////////////
		
		ISimilarity<Double> isim = new CosineSimilarity();
		
		// The zeroing is cumulative because set is never undone: at step k positions 0 through k
		// of vA are 0.0 while vB stays intact, and after the last step vA holds only zeros. Each
		// printed line therefore shows the score as a growing prefix of vA is erased, not the
		// effect of one position alone.
		for(int k = 0; k < vA.size(); k++){
			//测试点
			vA.set(k, 0.0);
			
			double distance = isim.computeSimilarity(vA, vB);
			// The label says distance, but the printed number is whatever computeSimilarity
			// returns.
			System.out.println("Cosine Distance is : " + distance);
		}
	}
	
	
}
