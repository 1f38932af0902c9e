package LRFD.Methods;

public class MatrixReverse {

    public static double multipleCoeff[];
    public static double[][] DMatrixRes;
    public static double[] mxt;
    //Gauss
    public static double[] Gauss(double[][] D1, double[] y)
    {

      //Вектор решения
     double[]ABq= new double[y.length];

        //Обнулим элементы в матрице ниже главной диагонали
      for(int i=0;i<ABq.length;i++)
      {
          // D1 and y are overwritten during elimination and back substitution.
          int kt = i;
          
          //Проверка на ноль диагонального элемента
          for(;kt<ABq.length;kt++)
          {
              if(D1[kt][i]!=0)
              {
                  break;
              }
          }
         
          //Если на диагонали нулевое значение, то перестановка строк
         if(kt!=ABq.length)
         {
          // Column i is zero on the diagonal, so the first lower row with a nonzero entry is
          // swapped into row i, together with its y entry. An all-zero column skips elimination for i.
          if(kt!=i)
          {
            for(int j=0;j<ABq.length;j++)
            {
                double temp=D1[kt][j];
                D1[kt][j]=D1[i][j];
                D1[i][j]=temp;
            }
            double temp=y[kt];
            y[kt]=y[i];
            y[i]=temp;
          }
          
          for(int j=i+1;j<ABq.length;j++)
          {
            if(D1[j][i]==0)continue;
            
             // row j*di + row i zeroes column i, since D1[j][i]*(-D1[i][i]/D1[j][i]) + D1[i][i] =
             // 0.
             double di=(-D1[i][i])/D1[j][i];
            
              //Ищем максимальное значение в строке
             double mx=Math.abs(D1[j][i]);
                for(int k=i;k<ABq.length;k++)
                {
                 D1[j][k]=D1[j][k]*di+D1[i][k];
                    if(Math.abs(D1[j][k])>mx)
                    {
                        mx = Math.abs(D1[j][k]);
                    }
                }
                y[j]=y[j]*di+y[i];
                 if(Math.abs(y[j])>mx)
                 {
                        mx = Math.abs(y[j]);
                 }
                 
                //Делим все полученные значения строки на максимальное
                 if(mx!=0)
                 {
                    // The row and its y entry are divided by the same largest magnitude, which
                    // keeps values bounded without changing the solution.
                    for(int k=i;k<ABq.length;k++)
                   {
                    D1[j][k]/=mx;
                    }
                    y[j]/=mx;
                }
            } // конец for(int j=i+1;j<ABq.length;j++)
         }//конец if(kt!=ABq.length)
      }// конец for(int i=0;i<ABq.length;i++)
      // A zero left on the diagonal means a singular matrix.
      for(int i=0;i<ABq.length;i++) if(D1[i][i]==0)
      {
           System.out.println("Определитель матрицы равен 0, невозможно обратить!");
           return null;
      }

      //Обратный ход: вычисление неизвестных
      for(int i=ABq.length-1;i>=0;i--)
      {
        // Back substitution runs from the last row upward, using unknowns already solved below row
        // i.
        for(int j=i+1;j<ABq.length;j++)
        {
           y[i]-=(D1[i][j]*ABq[j]);
        }
          ABq[i]=(y[i])/D1[i][i];
      }

    return ABq; 
    }
}
