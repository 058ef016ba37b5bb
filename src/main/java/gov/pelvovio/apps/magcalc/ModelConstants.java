/*
 * Fills static lookup tables once, at class load, for degrees 1 to 13: normalization factors in
 * snorm, recursion coefficients in k, and fn[n]=n+1, fm[n]=n. The private constructor keeps it
 * static-only.
 */
package gov.pelvovio.apps.magcalc;

public class ModelConstants implements GeomagneticModelConstants {
  
  public static double[] snorm = new double[MODEL_ARRAY_ALLOC_SIZE * MODEL_ARRAY_ALLOC_SIZE];
  public static double[][] k = new double[MODEL_ARRAY_ALLOC_SIZE][MODEL_ARRAY_ALLOC_SIZE];
  public static double[] fn = new double[MODEL_ARRAY_ALLOC_SIZE];
  public static double[] fm = new double[MODEL_ARRAY_ALLOC_SIZE];
  
  // precompute normalization factors and recursion coefficients per degree & order
  static	{
    snorm[0] = 1e0;
    fn[0] = 1e0;
    fm[0] = 0e0;
    k[0][0] = 0e0;
    k[1][1] = 0e0;
    for (int SN=1; SN<=MAX_MODEL_DEGREE; SN++)	{
      double j = 2.0;
      int m = 0;
      // For degree 2 this gives snorm[2] = 1*3/2 = 1.5.
      snorm[SN] = snorm[SN-1]*((2*SN)-1)/(SN);
      int D2 = SN+1;
      while(0<D2)	{
        // The cast makes the division floating point; degree 2, order 0 gives (1-0)/(3*1) = 1/3.
        k[m][SN] = (double) ((SN-1)*(SN-1)-(m * m))/( (2*SN-1) * (2*SN-3));
        if( 0 < m)	{
          // order m of degree SN is stored at SN + m*MAX_MODEL_DEGREE
          snorm[SN+m*MAX_MODEL_DEGREE] = snorm[SN+(m-1)*MAX_MODEL_DEGREE]*Math.sqrt( ((SN-m+1)*j)/(SN+m));
          j = 1.0;
        }
        D2--;
        m++;
      }
      fn[SN] = SN+1;
      fm[SN] = SN;
    }
    k[1][1] = 0e0;
  }

  private ModelConstants()
  {
  }
}
