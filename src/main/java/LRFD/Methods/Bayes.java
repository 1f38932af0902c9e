package LRFD.Methods;

import LRFD.Common.Support;

/**
 * 
 * Классификатор наивный Байеса
 * 
 */
public class Bayes {

    public double[] diagMatrix  = null;  //условные частоты классов признаков для каждого класса диагностики
    public double[] diagP   =null;       //априорные вероятности классов диагностики
    public Integer yClassesQ  =null;       //количество классов диагностики
    public int[]    xClassesQ  =null;   //количество классов значений для каждого признака
    public Integer elemQ   =null;      //объем обучающей выборки (кол-во элементов)

/**
 * @param yClasses - классы диагностики обучающей выборки
 * @param xClasses - классы признаков, представленные в виде линейной выборки (elemQ*xClassesQ.length)
 * @param yClassesQ - количество классов диагностики
 * @param xClassesQ - массив количеств классов для каждого признака
 * @throws java.lang.Exception
 * 
 */
    public Bayes(int[] yClasses, int[] xClasses, int yClassesQ, int[] xClassesQ) throws Exception{
        this.yClassesQ=yClassesQ; this.xClassesQ=xClassesQ; elemQ=yClasses.length; 
        // xClasses is row-major, one row of getXQ() values per element. For example, 5 elements
        // with 3 features need 15 values.
        if((elemQ*xClassesQ.length)!=xClasses.length) throw new Exception("elemQ*xClassesQ.length != xClasses.length");
        
        calcDiagMatrix(yClasses, xClasses); 
        calcDiagP(yClasses);
    } 
    
/**
 * Сумма значений элементов вектора (-1, если длина вектора не равна n)
 * 
 */
    static int VectorSum(int[] x, int n){
            // Returns -1 when the length differs from n. Every caller passes x.length, so the sum
            // is always returned.
            int col=0;
            if(x.length==n){ col=0; 
                for(int i=0; i<n; i++) 
                    col+=x[i];
            }else col=-1;
            return col;
    }
    
/**
 * Размерность вектора признаков
 * 
 */
    public int getXQ(){ return xClassesQ.length; }
    
/**
 * Рассчитываем условные частоты классов значений признаков для каждого класса диагностики.
 * yClasses - диагностические классы
 * xClasses - классы признаков (матрица MxN в линейном виде: M-объем выборки, N - размерность вектора признаков)
 * В массиве diagMatrix значения идут по классам диагностики, внутри - по признакам, внутри - по классам значения признака.
 */
    void calcDiagMatrix(int[] yClasses, int[] xClasses) throws Exception{
        // nKq is the total number of value classes over all features. For example, xClassesQ {3,2}
        // gives 5, so diagMatrix holds yClassesQ*5 entries.
        int xQ=xClassesQ.length, nKq=VectorSum(xClassesQ, xQ); //xClassesQ - количество классов интервалов на признак
        int[][] Q = new int[yClassesQ][nKq], QPD = new int[yClassesQ][xQ]; //QPD - число наблюдений признака в классе диагностики
            diagMatrix = new double[yClassesQ*nKq];
            int yClass, xClass, Qind; for(int i=0; i<elemQ;i++){
                // Classes are 1-based. Any sample outside 1..yClassesQ or 1..xClassesQ[idxX]
                // aborts training with an exception.
                yClass=yClasses[i]; if(yClass<1 || yClass>yClassesQ) throw new Exception("yClass < 1 || yClass > yClassesQ: "+yClass);
                for(int idxX=0; idxX<xQ; idxX++ ){
                    int j=i*xQ+idxX; xClass=xClasses[j]; 
                    if (xClass>xClassesQ[idxX] || xClass<1 ) throw new Exception("xClass > xClassesQ[idxX] || xClass < 1: "+xClass); 
                    QPD[yClass-1][idxX]++;
                    // The block of feature idxX starts after the classes of all earlier features.
                    // For example, with {3,2}, feature 1 class 2 lands at 3+1=4.
                    Qind=0; for(int p=0; p<idxX; p++) Qind+=xClassesQ[p]; Qind+=(xClass-1); Q[yClass-1][Qind]++;
                }    
            }
            int p=0, r;
            for(int i=0; i<yClassesQ; i++){ //i - класс диагностики, j - индекс признака, t - класс значения признака
                r=0; for(int j=0; j<xQ; j++){
                   for(int t=0;t<xClassesQ[j];t++){
                       // This is the share of samples of class i whose feature j fell in value
                       // class t. A diagnostic class with no samples gives 0/0, which is NaN.
                       diagMatrix[p]=(double)Q[i][r]/QPD[i][j];
                       r++;
                       p++;
                   }  
                }
            }
    } //calcDiagMatrix
    
    private int[] getDiagInClassQ(int[] yClasses){
        //Количество элементов в каждом классе диагностики
        int[] Q=new int[yClassesQ];
        int n=yClasses.length, NClass;
         for(int i=0; i<n; i++){
            NClass=yClasses[i];
            if((NClass<=yClassesQ) && (NClass>0)){
                Q[NClass-1]++;
            }
         }
        return Q;
    }
    
    /**
     * Рассчитываем вероятности классов диагностики
     * @param yClasses
     * Классы диагностики обучающей выборки
     */
    public void calcDiagP(int[] yClasses){
        // Only labels in 1..yClassesQ count toward the denominator, so the priors of valid classes
        // sum to 1.
        int dQ=0;
         for(int i=0; i<yClasses.length; i++){
            if((yClasses[i] > 0) && (yClasses[i] <=yClassesQ)) dQ++;
         }
        int[] inClassesQ=getDiagInClassQ(yClasses);
        int n=inClassesQ.length; diagP = new double[n];
        for(int i=0; i<n; i++) diagP[i]=(double)inClassesQ[i]/dQ;
    }
    
     /**
      * @param yClass4Dgn - диагноз или указатель класса P
     * @param xClasses - контрольные точки в которых хотим рассчитать вероятность диагноза
      * @return вероятность диагноза
     * @throws java.lang.Exception
     */
    public double calcP(int yClass4Dgn, int[] xClasses) throws Exception {
        // Only the upper bound is checked. A value of 0 or below fails when indexing diagP.
        if(yClass4Dgn>yClassesQ) throw new Exception("yClass4Dgn > yClassesQ");
        int xQ=xClassesQ.length;
        if(xQ!=xClasses.length) throw new Exception("xQ > xClasses.length"); //проверка: размерность вектора параметров должна соответствовать размерности xClasses
        int l=VectorSum(xClassesQ,xQ); int i=yClass4Dgn-1;
        // Posterior = prior*likelihood of this class divided by the same product summed over all
        // classes.
        double chisl=PKDi(diagMatrix, xClasses, diagP[i], xClassesQ, xQ, i, l); double znam=0;
        for(int s=0; s<yClassesQ; s++) 
            znam+=PKDi(diagMatrix, xClasses, diagP[s], xClassesQ, xQ, s, l);
        return chisl/znam;
    } 
    
    /**
     * рассчитываем вероятность диагностического класса при условии того, что наблюдаемый признак вошёл в интервал определённого класса
     * PDi - вероятность диагноза,
     * P -  гистограмма H(ki|di),
     * K - контрольные точки в которых хотим рассчитать вероятность диагноза,
     * kQ - кол-во контрольных точек,
     * i - определяемый диагностический класс
     */
    private static double PKDi(double[] P, int[] K, double PDi, int[] kclassesQ, int kQ, int i, int l) throws Exception {
        double PKD=1; int xQ=0, m=0; //xQ - кол-во измеренных признаков
        for(int j=0,k; j<kQ; j++){
            // Feature values outside 1..kclassesQ[j] are treated as unmeasured and skipped. The
            // offset m still advances, so later features stay aligned.
            if((K[j]>0)&&(K[j]<=kclassesQ[j])){
                // This index matches the diagMatrix layout: the class block of length l, then the
                // feature offset, then the 0-based value class.
                k = i*l + m + K[j]-1;
                PKD *= P[k];
                xQ++;
            }
            m+=kclassesQ[j]; //сдвигаем по классам
        }
        // At least one feature must carry a valid class, otherwise the product would be just the
        // prior.
        if(xQ==0) throw new Exception("Отсутствуют допустимые классы в признаках.");

        return  PDi*PKD;
    } 
    
    /**
     * Вывод значений в виде матрицы
     * @return строковое представление
     */
    @Override
    public String toString() {
        String ret;
        int xQ=xClassesQ.length; 
        ret="yClassesQ="+yClassesQ + ";elemQ="+elemQ + ";xQ="+xQ + ";xClassesQ=";
        for(int k=0;k<xQ;k++) ret+=xClassesQ[k]+",";
            // p walks diagMatrix in the same order calcDiagMatrix filled it.
            for(int i=0, p=0; i<yClassesQ; i++){
                ret+="\nyClass "+(i+1)+"|"+String.format("%.2f", diagP[i]);
                for(int q=0; q<xQ; q++){
                    ret+="|"; 
                    for(int k=0;k<xClassesQ[q];k++){ 
                        ret+="\t"+String.format("%.2f", diagMatrix[p]);
                    p++;
                    }
                }
        } //for        
        return ret;
    }
    
    /**
     * Расчет диагноза
     * @param p - вектор вероятностей для каждого yClass
     * @return индекс максимальной вероятности
     */
    public Integer getClassIdx(double[] p) throws Exception{
      if (yClassesQ!=p.length) throw new Exception("yClassesQ != p.length");
      return Support.getMaxIdx(p);
    }
    
  }
