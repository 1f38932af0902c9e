/*
 * Interpolates values onto a regular destination grid by kriging. The first method flattens a
 * time-lat-lon source grid into rows and passes them to krige3d, together with the destination
 * geometry and the variogram settings held in the fields. It then replaces the destination's data
 * and axes with krige3d's output. The second method keeps only the XYZ points inside the
 * destination's lon/lat box, lists every destination node and delegates to
 * Interpolation.executeKriging with a single search radius. The variogram fields are fixed
 * defaults: one spherical structure with sill 23, zero nugget and ranges 40, 40 and 1.
 */
package LRFD.Methods;

import LRFD.Common.DataFieldXYZ;
import LRFD.DataStructures.Data3DField;
import LRFD.DataStructures.DataFieldXYZH;

import java.util.ArrayList;

public class Kriging {

    /**
     * The octant limits, missing-value marker, trend flag and X1/X2 are passed unchanged to
     * krige3d by the first method.
     */
    private int NR_DATA_OCT = 0;
    private int NR_EMPTY_OCT = 0;
    private double MISSING_VALUE = Double.NaN;
    private double X1 = 0;
    private double X2 = 0;
    private boolean isDeleteTrend = false;
    
    private String [] variogramType={"spherical"};
    
    private double nugget = 0;
    /**
     * One entry per variogram structure: variogramType, sill, the maxRange arrays and the varAngle
     * rows run in parallel, each with one element here.
     */
    private double[] sill = {23};
    //Ранги вариограммы
    double [] maxRangeX= {40}, maxRangeY={40}, maxRangeZ={1};
    double [][] varAngle = {{0,0,0}};
                
    /**
     * Both execute methods overwrite these defaults before use.
     */
    private double search_radius_X = 4;
    private double search_radius_Y = 4;
    private double search_radius_Z = 0;    
            
    private boolean bErrorVal = false; 
    private boolean debug = false;

    /**
     * Rows are x, y, z, value; the first method replaces these defaults, and the second does not
     * read them.
     */
    private double[][] data = {{0, 0, 1, 1}, {0, 1, 1, 2}, {0, 2, 1, 3},
                               {1, 0, 1, 2}, {1, 1, 1, 3}, {1, 2, 1, 4}};

    /**
     * The first method reassigns all of this geometry from the destination grid; the second
     * ignores it.
     */
    private double minx = 0, miny = 0, minz = 1, dx = 0.5, dy = 0.5, dz = 0;
    private int nx = 5, ny = 5, nz = 1;

    public Data3DField executeRegularKriging(Data3DField srcData, Data3DField dstGridWithoutData) throws Exception{
        // Перекидываем исходную сетку в массив входных значений kriging
        data = new double[srcData.data.length*srcData.data[0].length*srcData.data[0][0].length][4];
        int ns = data.length;
        
        int pt = 0; 
        for (int i = 0; i < srcData.data.length; i++) { //time
            for (int j = 0; j < srcData.data[i].length; j++) { // X
                for (int k = 0; k < srcData.data[i][j].length; k++) { //Y
                    // Each row is lat, lon, time, value, so lat serves as X, lon as Y and time as
                    // Z in the krige3d call.
                    data[pt][0] = srcData.lat[j];
                    data[pt][1] = srcData.lon[k];
                    data[pt][2] = srcData.time[i];
                    data[pt][3] = srcData.data[i][j][k];
                    pt++;
                }
            }
        }

        // Радиус поиска - четыре шага исходной сетки
        search_radius_X = (srcData.lat[1]-srcData.lat[0])*4.0;
        search_radius_Y = (srcData.lon[1]-srcData.lon[0])*4.0;
        search_radius_Z = 0;
        nx = dstGridWithoutData.lat.length;
        ny = dstGridWithoutData.lon.length;
        nz = dstGridWithoutData.time.length;
        minx = dstGridWithoutData.lat[0];
        miny = dstGridWithoutData.lon[0];
        minz = dstGridWithoutData.time[0];
        // Steps come from the first two nodes, so each destination axis, time included, needs at
        // least two entries.
        dx = dstGridWithoutData.lat[1]-dstGridWithoutData.lat[0];
        dy = dstGridWithoutData.lon[1]-dstGridWithoutData.lon[0];
        dz = dstGridWithoutData.time[1]-dstGridWithoutData.time[0];
        
        krige3d krig = new krige3d(
                ns, data,
                nx, ny, nz,
                minx, miny, minz,
                dx, dy, dz,
                bErrorVal, debug,
                maxRangeX, maxRangeY, maxRangeZ, varAngle, sill,nugget, variogramType,
                search_radius_X, search_radius_Y, search_radius_Z,
                NR_DATA_OCT, NR_EMPTY_OCT, isDeleteTrend, X1, X2, MISSING_VALUE);    
        // The destination object is modified in place and returned.
        dstGridWithoutData.data = krig.newt;
        dstGridWithoutData.lat = krig.xv;
        dstGridWithoutData.lon = krig.yv;
        dstGridWithoutData.time = krig.zv;
        return dstGridWithoutData;
    }
    
    
    public Data3DField executeRegularKriging(DataFieldXYZ srcData, Data3DField dstGridWithoutData) throws Exception{
        ArrayList<Double> xs=new ArrayList<Double>();
        ArrayList<Double> ys=new ArrayList<Double>();
        ArrayList<Double> hs=new ArrayList<Double>();
        // Requires at least one source point; the extent is taken over all points, not just those
        // kept.
        double min_x=srcData.x[0];
        double max_x=srcData.x[0];
        double min_y=srcData.y[0];
        double max_y=srcData.y[0];
        for (int i = 0; i < srcData.x.length; i++) {
            // x is compared with lon and y with lat; points on the box edges are kept.
            if(
                    srcData.x[i]>=dstGridWithoutData.lon[0] && srcData.x[i]<=dstGridWithoutData.lon[dstGridWithoutData.lon.length-1]
                  &&srcData.y[i]>=dstGridWithoutData.lat[0] && srcData.y[i]<=dstGridWithoutData.lat[dstGridWithoutData.lat.length-1]                  
            
            ){
                xs.add(srcData.x[i]);
                ys.add(srcData.y[i]);
                hs.add(srcData.z[i]);                
            }
            if(srcData.x[i]<min_x) min_x=srcData.x[i];
            if(srcData.y[i]<min_y) min_y=srcData.y[i];
            if(srcData.x[i]>max_x) max_x=srcData.x[i];
            if(srcData.y[i]>max_y) max_y=srcData.y[i];
        }
        DataFieldXYZH dfx = new DataFieldXYZH();
        dfx.x = xs;
        dfx.y = ys;
        dfx.h = hs;        
        dfx.z = null;
        
        // Each axis radius is one hundredth of the point extent, e.g. x from 0 to 200 gives 2.0;
        // the three are combined below into one Euclidean radius.
        search_radius_X = (max_x - min_x) / 100.0;
        search_radius_Y = (max_y - min_y) / 100.0;
        search_radius_Z = 1;    
        
        ArrayList<Double> xd=new ArrayList<Double>();
        ArrayList<Double> yd=new ArrayList<Double>();
        // Nodes are listed lat-outer, lon-inner, which is the order res.h is read back into
        // data[0][i][j].
        for (int i = 0; i < dstGridWithoutData.lat.length; i++) {
          
            for (int j = 0; j < dstGridWithoutData.lon.length; j++) {
                xd.add(dstGridWithoutData.lon[j]);
                yd.add(dstGridWithoutData.lat[i]);
            }
        }
        
        DataFieldXYZH dresx = new DataFieldXYZH();
        dresx.x = xd;
        dresx.y = yd;
        dresx.z = null;
        dresx.h = null;
        double searchRadius = Math.sqrt(search_radius_X*search_radius_X+search_radius_Y*search_radius_Y+search_radius_Z*search_radius_Z);
        DataFieldXYZH res =Interpolation.executeKriging(dfx, dresx, searchRadius );
        int tk=0;
        // The result has a single time slice, and any earlier data is discarded.
        dstGridWithoutData.data=new double[1][dstGridWithoutData.lat.length][dstGridWithoutData.lon.length];
        System.out.println("Progress = 100%");
        for (int i = 0; i < dstGridWithoutData.lat.length; i++) {
            for (int j = 0; j < dstGridWithoutData.lon.length; j++) {
                dstGridWithoutData.data[0][i][j]=res.h.get(tk++);
            }
        }
        return dstGridWithoutData;
    }
}
