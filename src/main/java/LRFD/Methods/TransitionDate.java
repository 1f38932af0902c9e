/*
 * Finds where a daily series stays beyond a critical value in a chosen direction (">" for above,
 * "<" for below) and leaves the answer in the shared static fields begin, end and resultSum
 * instead of returning it. getTransitionDate averages the data by month and fits a cubic B-spline
 * through the averages to find a rough crossing. It then takes a 30-day margin around that
 * crossing and picks the contiguous range whose threshold-shifted, interpolated values have the
 * largest sum. getTransitionDateSimple runs the same range search over the raw series, while
 * getTransitionDateOne and getFrostDates work from runs and from the first and last crossings.
 * Each call overwrites the fields, so callers must read them right after the call they care about.
 */
package LRFD.Methods;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class TransitionDate {

    /**
     * Data indices of the result, set to -1 by a method that finds no start or end.
     */
    public static int begin;
    public static int end;
    /**
     * Double.MAX_VALUE marks "no sum"; isTransitionNotDefined relies on this exact value.
     */
    public static double resultSum = Double.MAX_VALUE;

    /**
     * Best run of the last getDates call.
     */
    static int maxDist = -1,
            maxIndex = -1;
    /**
     * Sum of the values in the best run found by getDates.
     */
    static double maxSum = 0;
    static int maxHole = -1;
    static double p1Fact  = -1;
    static int length = -1;

    /**
     * Scans forward from each index in indexes while the value stays strictly past criticalValue,
     * and keeps the longest run in maxDist, maxIndex and maxSum. The first run wins a tie because
     * of the strict >. indexes must be ascending. Example: data {9, 9, 5, 9}, critical 8, dir
     * true, indexes {0, 1, 3} gives maxIndex 0, maxDist 2, maxSum 18.
     */
    private static void getDates(double data[], double criticalValue, Vector<Integer> indexes, boolean dir) {
        int iIndex;
        int dist;
        double sum = 0;
        int lastIndex = -1;
        // maxSum is not reset here, so with an empty index list it keeps the previous call's value
        // while maxIndex becomes -1.
        maxDist = -1;
        maxIndex = -1;

        for (int i = 0; i < indexes.size(); i++) {
            iIndex = indexes.get(i);
            // Indices before the last element of the previous run are skipped, so a run is not
            // rescanned from each of its members.
            if (iIndex < lastIndex) {
                continue;
            } else {
                lastIndex = iIndex;
            }
            //Получаем максимальную продолжительность перехода и соответствующий индекс начала
            dist = 0;
            sum = 0.0;
            while (iIndex < data.length) {
                if (dir) {
                    // Written as a negated comparison, so a value equal to criticalValue, or NaN,
                    // ends the run in either direction.
                    if (!(data[iIndex] > criticalValue)) {
                        break;
                    }
                } else {
                    if (!(data[iIndex] < criticalValue)) {
                        break;
                    }
                }
                sum += data[iIndex];
                iIndex++;
                dist++;
            }
            // Index of the last element of the run just measured, used by the skip test above.
            lastIndex = iIndex - 1;
            if (dist > maxDist) {
                maxDist = dist;
                maxIndex = indexes.get(i);
                maxSum = sum;
            }
        }
    }

    /**
     * Rejects the data if any month that has dates has fewer than monthDaysMinQ of them. It then
     * builds monthly averages of the interpolated series and samples a B-spline through them.
     * begin and end become sample indices on that curve rather than data indices. The curve is
     * handed to VisualTester with those indices, and the method then returns true.
     */
    public static boolean getTransitionDateSNIP2010182(Double[] data1, Calendar[] dates, int monthDaysMinQ, double criticalValue, String direction) throws Exception {
        //Интерполирем данные B-сплайном

        //Проверяем достаточность данных для вычисления даты устойчивого перехода
        double[] data = Interpolation.BSplineInterpolation(data1);
        begin = -1;
        end = -1;
        int[] numberDays = new int[12];
        for (int i = 0; i < dates.length; i++) {
            numberDays[dates[i].get(Calendar.MONTH)]++;
        }
        for (int i = 0; i < 12; i++) {
            // Months with no dates at all are exempt from the minimum.
            if (numberDays[i] < monthDaysMinQ && numberDays[i] != 0) {
                return false;
            }
        }
        //Среднемесячные значения с продолжением на месяц с каждой стороны
        double[] monthAVG = new double[14];
        for (int i = 0; i < 14; i++) {
            monthAVG[i] = 0;
        }
        // Starts at 1, so data[0] never enters a sum even though numberDays counts its month.
        for (int i = 1; i < dates.length; i++) {
            int index = dates[i].get(Calendar.MONTH) + 1; //В основном расчете нулевая дата - это первая
            monthAVG[index] += data[i];
        }
        for (int i = 1; i < 13; i++) {
            // Dividing by 1 for an empty month avoids a zero divisor, and the month is then forced
            // to 0.
            monthAVG[i] /= (numberDays[i - 1] == 0 ? 1 : numberDays[i - 1]);
            if (numberDays[i - 1] == 0) {
                monthAVG[i] = 0;
            }
        }
        // Linear extrapolation of one extra month at each end, so the spline has a control point
        // before January and after December. Example: January 5, February 8 gives slot 0 = 2.
        monthAVG[0] = monthAVG[1] - monthAVG[2] + monthAVG[1];
        monthAVG[13] = monthAVG[12] - monthAVG[11] + monthAVG[12];

        // 11 segments of about 31 samples each fit in 370 slots.
        double[] dataTwo = new double[370];
        double step = 1.0 / 30;
        int nk = 0;
        // Segment i needs control points i-1 through i+2, which is why i stops at 11 with 14
        // slots.
        for (int i = 1; i < 12; i++) {
            double t = 0;
            while (t <= 1) {
                // Uniform cubic B-spline basis functions, which add up to 1 for every t. At t = 0
                // the point is (m[i-1] + 4·m[i] + m[i+1]) / 6.
                double cjm1 = (Math.pow(1 - t, 3)) / 6;
                double cj = (3 * t * t * t - 6 * t * t + 4) / 6;
                double cjp1 = (-3 * t * t * t + 3 * t * t + 3 * t + 1) / 6;
                double cjp2 = t * t * t / 6;         
		double yt = monthAVG[i-1]*cjm1+monthAVG[i]*cj+monthAVG[i+1]*cjp1 + monthAVG[i+2]*cjp2;

                // begin is the first sample past criticalValue, and end is the first later sample
                // back on the other side. A direction other than ">" or "<" sets neither.
                if (direction.equals(">")) {
                    if (begin == -1 && yt > criticalValue) {
                        begin = nk;
                    }
                    if (begin != -1 && end == -1 && yt < criticalValue) {
                        end = nk;
                    }
                } else if (direction.equals("<")) {
                    if (begin == -1 && yt < criticalValue) {
                        begin = nk;
                    }
                    if (begin != -1 && end == -1 && yt > criticalValue) {
                        end = nk;
                    }
                }
                dataTwo[nk] = yt;

                t += step;
                nk++;
            }

        }

        VisualTester vt = new VisualTester("дата устойчивого перехода", dataTwo, begin, end, 0, 365);
        vt.setDefaultCloseOperation(VisualTester.EXIT_ON_CLOSE);

        return true;
    }

    /**
     * Returns false, with begin = end = -1 and resultSum = Double.MAX_VALUE, when there is too
     * little data or no range is found. On success begin and end are data indices, and resultSum
     * is the sum of the raw values from begin up to but not including end. Throws
     * ErrorInDataException when the extrapolated edges of the monthly curve give no crossing in
     * the requested direction.
     */
    public static boolean getTransitionDate(Double[] data, Calendar[] dates, int monthDaysMinQ, double criticalValue, String direction) throws Exception {
        begin = -1;
        end = -1;
        resultSum = Double.MAX_VALUE;
        //Интерполирем данные B-сплайном
        //Проверяем достаточность данных для вычисления даты устойчивого перехода
        //Обрезаем данные
        int n = data.length;

        Vector<Double> avg = new Vector<Double>();
        // Reads dates[0], so dates must not be empty.
        int firstMonth = dates[0].get(Calendar.MONTH);
        int m = 1,
                kt = 0, mi = 0;
        double sumi = 0.0;
        // Consecutive dates are grouped by month; a change of month closes the previous group, and
        // the date that opens the new month starts the next one.
        for (int i = 0; i < dates.length; i++) {
            if (dates[i].get(Calendar.MONTH) == firstMonth) {
                kt++;
                // Nulls add nothing to the sum and are not counted, so each average covers only
                // the real values.
                sumi += data[i] == null ? 0 : data[i];
                mi += data[i] == null ? 0 : 1;
            } else {
                firstMonth = dates[i].get(Calendar.MONTH);
                // A short month in the middle fails the whole call, while a short final month is
                // simply dropped further down.
                if (mi < monthDaysMinQ) {
                    return false;
                }

                avg.add(sumi / mi);
                // The first date of the new month opens its group with one value or none.
                mi = data[i] == null ? 0 : 1;
                sumi = data[i] == null ? 0 : data[i];
            }
        }
        if (mi >= monthDaysMinQ) {
            avg.add(sumi / mi);
            mi = 0;
            sumi = 0.0;
        }

        // Slot 0 and the last slot are reserved for extrapolated months, and the monthly averages
        // fill the slots in between.
        double monthAVG[] = new double[avg.size() + 2];
        for (int i = 1; i < monthAVG.length - 1; i++) {
            monthAVG[i] = avg.elementAt(i - 1);
        }
        monthAVG[0] = monthAVG[1] - monthAVG[2] + monthAVG[1];
        monthAVG[monthAVG.length - 1] = monthAVG[monthAVG.length - 2] - monthAVG[monthAVG.length - 3] + monthAVG[monthAVG.length - 2];

        // For ">", at least one extrapolated edge must lie below criticalValue, and for "<" at
        // least one must lie above it. Without this the searched season has no visible start or
        // end.
        if (direction.equals(">") && !(monthAVG[0] < criticalValue) && !(monthAVG[monthAVG.length - 1] < criticalValue)) {
            throw new ErrorInDataException("Не возможно определить дату переходов, расширьте промежуток дат для поиска");
        }
        if (direction.equals("<") && !(monthAVG[0] > criticalValue) && !(monthAVG[monthAVG.length - 1] > criticalValue)) {
            throw new ErrorInDataException("Не возможно определить дату переходов, расширьте промежуток дат для поиска");
        }
        // up to 31 samples a segment
        double[] dataTwo = new double[31 * monthAVG.length];
        double step = 1.0 / 30;
        int nk = 0;
        // The last segment starts at length-3 so that i+2 stays in bounds. About 31 samples per
        // month make nk roughly a day count from the first month.
        for (int i = 1; i < monthAVG.length - 2; i++) {
            double t = 0;
            while (t <= 1) {
                double cjm1 = (Math.pow(1 - t, 3)) / 6;
                double cj = (3 * t * t * t - 6 * t * t + 4) / 6;
                double cjp1 = (-3 * t * t * t + 3 * t * t + 3 * t + 1) / 6;
                double cjp2 = t * t * t / 6;
                double yt = monthAVG[i - 1] * cjm1 + monthAVG[i] * cj + monthAVG[i + 1] * cjp1 + monthAVG[i + 2] * cjp2;
                if (direction.equals(">")) {
                    if (begin == -1 && yt > criticalValue) {
                        begin = nk;
                    }
                    if (begin != -1 && end == -1 && yt < criticalValue) {
                        end = nk;
                    }
                } else if (direction.equals("<")) {
                    if (begin == -1 && yt < criticalValue) {
                        begin = nk;
                    }
                    if (begin != -1 && end == -1 && yt > criticalValue) {
                        end = nk;
                    }
                }
                dataTwo[nk] = yt;

                t += step;
                nk++;
            }

        }
        // When only one side is found, the range is opened to the start or the end of the data.
        if (begin == -1 && end == -1) {
            resultSum = Double.MAX_VALUE;
            return false;
        } else if (begin == -1 || end == -1) {
            if (begin == -1) {
                begin = 0;
            }
            if (end == -1) {
                end = data.length;
            }
        }

        //Берем подвыборку
        int minx = begin - 30 >= 0 ? begin - 30 : 0;

        int maxx = end + 30 <= data.length ? end + 30 : data.length;
        // Moves the window end right until the last three values are non-null (left at the end of
        // the data), and the start until the first four are, so the spline input starts and ends on
        // real values.
        while (maxx < data.length && (data[maxx - 1] == null || data[maxx - 2] == null || data[maxx - 3] == null)) {
            maxx++;
        }
        while (data[maxx - 1] == null || data[maxx - 2] == null || data[maxx - 3] == null) {
            maxx--;
        }
        while (data[minx] == null || data[minx + 1] == null || data[minx + 2] == null || data[minx + 3] == null) {
            minx++;
        }
        Double t[] = new Double[maxx - minx];
        n = t.length;
        for (int i = minx; i < maxx; i++) {
            t[i - minx] = data[i];
        }
        // Cleared because the range search below sets them afresh from window positions.
        begin = -1;
        end = -1;
        double d[] = Interpolation.BSplineInterpolation(t);

        // After this shift a positive value always means "past the threshold in the requested
        // direction". Example: critical 8, value 5 with "<" gives -3, negated to 3.
        for (int i = 0; i < n; i++) {
            d[i] -= criticalValue;
            if (direction.equals("<")) {
                d[i] = -d[i];
            }
        }

        // Maximum-sum contiguous range: the running sum maxend restarts after any point where it
        // drops to 0 or below. Because of <=, a later range with an equal sum replaces the earlier
        // one. Example: {-1, 2, 3, -1, 1} ends with begin 1, end 4 and sum 5. If every value is 0
        // or below, begin ends at n and end at n-1, which fails the check below.
        int l = 0, r = 0;
        double maxend = 0, maxfar = 0;
        for (int i = 0; i < n; i++) {
            r = i;
            maxend = maxend + d[i];
            if (maxend <= 0) {
                l = i + 1;
                maxend = 0;
            }
            if (maxfar <= maxend) {
                begin = l;
                end = r;
                maxfar = maxend;
            }
        }
        // Accepted only if the range lies strictly inside the window of n values. The test uses
        // window-relative indices before minx is added. resultSum sums raw data over [begin, end),
        // with nulls counted as 0.
        if (begin > 0 && end < n - 1 && begin < end) {
            resultSum = 0.0;
            // Converts window positions back to indices into data.
            begin += minx;
            end += minx;
            for (int i = begin; i < end; i++) {
                resultSum += data[i] != null ? data[i] : 0;
            }
        } else {
            // Only the side that touched the window edge is cleared. The other side keeps its
            // data-relative value, even though the call returns false.
            if (end >= n - 1) {
                end = -1;
            }
            if (begin <= 0) {
                begin = -1;
            }
            resultSum = Double.MAX_VALUE;
            return false;
        }

        return true;
    }

    /**
     * Runs the same maximum-sum search as getTransitionDate, but on the raw values of the first up
     * to 394 entries without monthly averaging or interpolation. It rejects the data when the
     * longest gap of nulls exceeds monthDaysMinQ. The range must also lie strictly inside the span
     * from the first to the last non-null value.
     */
    public static boolean getTransitionDateSimple(Double[] data, Calendar[] dates, int monthDaysMinQ, double criticalValue, String direction) throws Exception {
        //Проверяем достаточность данных для вычисления даты устойчивого перехода
        //Обрезаем данные
        int begs = 0;
        // begs and ends are the first and last non-null positions. These loops need at least one
        // non-null value.
        while (data[begs] == null) {
            begs++;
        }
        int ends = data.length - 1;
        while (data[ends] == null) {
            ends--;
        }
        begin = -1;
        // These seeds fix the window at minx 0 and maxx = min(394, data.length).
        end = 364;
        resultSum = Double.MAX_VALUE;
        int n = data.length;

        //Берем подвыборку
        int minx = begin - 30 >= 0 ? begin - 30 : 0;
        int maxx = end + 30 <= data.length ? end + 30 : data.length;

        Double t[] = new Double[maxx - minx];
        n = t.length;
        for (int i = minx; i < maxx; i++) {
            t[i - minx] = data[i];
        }
        begin = -1;
        end = -1;
        // d is the same array as t, so filling nulls and shifting change the copy but leave data
        // unchanged.
        Double d[] = t;

        int lengthOfVoid = 0;
        // A gap is measured only when a non-null value closes it, so a null run at the very end of
        // the window is never compared.
        int maxLengthOfVoid = -1000000;
        for (int i = 0; i < d.length; i++) {
            if (d[i] == null) {
                // A null set to criticalValue becomes 0 after the shift, so it neither adds to nor
                // breaks a range.
                d[i] = criticalValue;
                lengthOfVoid++;
            } else {
                if (maxLengthOfVoid < lengthOfVoid) {
                    maxLengthOfVoid = lengthOfVoid;
                }
                lengthOfVoid = 0;
            }
        }

        if(maxLengthOfVoid > monthDaysMinQ){
            return false;
        }
        
        for (int i = 0; i < n; i++) {
            d[i] -= criticalValue;
            if (direction.equals("<")) {
                d[i] = -d[i];
            }
        }

        int l = 0, r = 0;
        double maxend = 0, maxfar = 0;
        for (int i = 0; i < n; i++) {
            r = i;
            maxend = maxend + d[i];
            if (maxend <= 0) {
                l = i + 1;
                maxend = 0;
            }
            if (maxfar <= maxend) {
                begin = l;
                end = r;
                maxfar = maxend;
            }
        }
        // Besides lying inside the window, the range has to fall strictly between the first and
        // the last real value.
        if (begin > 0 && end < n - 1 && begin < end && begin > begs && end < ends) {
            resultSum = 0.0;
            begin += minx;
            end += minx;
            for (int i = begin; i < end; i++) {
                resultSum += data[i] != null ? data[i] : 0;
            }

        } else {
            if (end >= n - 1 || end >= ends) {
                end = -1;
            }
            if (begin <= 0 || begin <= begs) {
                begin = -1;
            }
            resultSum = Double.MAX_VALUE;
            return false;
        }

        return true;
    }

    /**
     * True only in the fully reset state, where both indices are negative and resultSum is still
     * Double.MAX_VALUE.
     */
    public static boolean isTransitionNotDefined() {
        if (begin < 0 && end < 0 && resultSum == Double.MAX_VALUE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * begin is the start of the longest run past the threshold; end is the start of the longest
     * opposite run found from begin onward, -1 where there is none. Always returns true.
     */
    public static boolean getTransitionDateOne(double data[], double criticalValue, String direction) {

        //Получаем максимальную продолжительность перехода и соответствующий индекс начала
        Vector<Integer> indexes = new Vector<Integer>();
        boolean dir = true;
        if (direction.equals("<")) {
            dir = false;
        }

        // Collects every index strictly past the threshold in ascending order, which is the order
        // getDates requires.
        for (int i = 0; i < data.length; i++) {
            if (dir) {
                if (data[i] > criticalValue) {
                    indexes.add(i);
                }
            } else {
                if (data[i] < criticalValue) {
                    indexes.add(i);
                }
            }
        }
        getDates(data, criticalValue, indexes, dir);
        // -1 when no value is past the threshold.
        begin = maxIndex;

        dir = !dir;
        maxDist = -1;
        indexes = new Vector<Integer>();
        // The i >= 0 guard leaves the list empty when begin is -1, so getDates then sets maxIndex,
        // and therefore end, to -1.
        for (int i = begin; i >= 0 && i < data.length; i++) {
            if (dir) {
                if (data[i] > criticalValue) {
                    indexes.add(i);
                }
            } else {
                if (data[i] < criticalValue) {
                    indexes.add(i);
                }
            }
        }
        getDates(data, criticalValue, indexes, dir);
        end = maxIndex;
        return true;
    }

    /**
     * begin is the first index strictly past criticalValue, and end is the last. Example: {5, 9,
     * 3, 10, 4} with ">" and 8 gives begin 1 and end 3. The two are found together or not at all,
     * so the result is true exactly when some value is past the threshold.
     */
    public static boolean getFrostDates(double[] data, double criticalValue, String direction) {
        end = -1;
        begin = -1;
        resultSum = Double.MAX_VALUE;
        boolean dir = true;
        if (direction.equals("<")) {
            dir = false;
        }
        for (int i = 0; i < data.length; i++) {
            if (dir) {
                if (data[i] > criticalValue) {
                    begin = i;
                    break;
                }
            } else {
                if (data[i] < criticalValue) {
                    begin = i;
                    break;
                }
            }

        }

        for (int i = data.length - 1; i >= 0; i--) {
            if (dir) {
                if (data[i] > criticalValue) {
                    end = i;
                    break;
                }
            } else {
                if (data[i] < criticalValue) {
                    end = i;
                    break;
                }
            }
        }
        if (begin >= 0 && end >= 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Runs getTransitionDate on a sample daily series with threshold 8.0, direction "<" and a
     * minimum of 20 values per month, then prints the resulting offsets, sum and dates and shows
     * them in VisualTester.
     */
    public static void main(String argv[]) {
        Double[] data = {15.7, 15.9, 15.2, 12.1, 11.3, 16.6, 13.6, 12.6, 13.3, 13.7,
            11.6, 11.6, 14.6, 16.5, 13.9, 9.8, 9.8, 7.7, 7.6, 8.6,
            8.9, 10.6, 14.5, 13.9, 12.5, 10.7, 7.6, 7.2, 7.0, 8.0,
            11.0, 9.1, 5.8, 2.5, 0.7, 2.1, 1.4, 1.6, 4.9, 6.0,
            8.3, 8.9, 7.7, 0.9, -1.6, 4.6, 7.0, 3.8, -2.8, -0.4,
            2.0, 1.2, 0.1, 1.2, 0.1, -0.1, 1.5, 2.4, 2.9, -0.1,
            -5.0, -8.5, -5.7, -4.6, -3.5, -7.0, -7.4, -4.7, -1.8, -3.0,
            1.2, 2.9, -5.7, -7.9, -6.7, -8.3, -8.7, -0.5, -0.3, -2.1,
            -3.3, -8.2, -13.2, -13.9, -12.8, -7.0, -13.3, -15.0, -18.9, -19.6,
            -19.5, -20.1, -18.6, -18.4, -15.2, -18.4, -19.8, -13.1, -9.0, -16.0,
            -17.8, -20.0, -18.2, -23.4, -17.5, -11.3, -7.6, -8.4, -12.3, -19.5,
            -24.1, -24.5, -11.4, -4.5, -15.5, -18.3, -16.6, -17.7, -20.2, -20.8,
            -21.1, -23.6, -19.4, -13.3, -17.9, -17.3, -20.5, -16.8, -19.8, -19.6,
            -12.4, -7.2, -9.3, -11.6, -12.6, -9.0, -8.6, -8.2, -16.6, -6.8,
            -8.9, -11.0, -14.0, -21.2, -21.9, -9.0, -19.4, -22.4, -23.8, -21.7,
            -13.8, -9.2, -6.0, -4.6, -10.8, -10.9, -14.9, -19.8, -19.2, -21.7,
            -24.7, -24.6, -17.2, -19.6, -15.1, -11.9, -16.6, -19.3, -18.6, -13.2,
            -16.6, -17.6, -8.4, -12.8, -16.1, -17.2, -21.6, -19.2, -18.3, -18.6,
            -17.7, -15.4, -17.1, -13.3, -14.4, -17.2, -18.4, -15.9, -17.7, -14.4,
            -14.7, -13.7, -14.3, -12.9, -12.2, -12.4, -7.0, -4.4, -5.6, -5.2,
            -7.4, -10.6, -11.0, -8.3, -9.4, -9.8, -7.4, -6.7, -7.7, -8.6,
            -6.0, -8.7, -7.2, -3.1, -2.1, -3.7, -2.5, -5.0, -4.4, -3.7,
            -2.8, -2.3, -1.8, -1.9, -3.4, -5.5, -3.5, -5.9, -4.1, -2.0,
            -1.4, -2.2, -1.5, -0.8, -0.4, 0.8, 4.1, 5.8, 1.9, 0.5,
            -0.4, -0.8, -0.3, 0.8, 0.0, 0.8, -0.6, 0.2, 0.7, 5.8,
            4.2, 1.8, 0.9, 0.9, 7.1, 6.8, 4.0, 9.1, 4.1, 2.9,
            8.9, 11.3, 1.2, 1.2, 1.3, 0.4, 0.4, 2.6, 7.8, 1.4, 2.3,
            1.6, 1.4, 2.8, 3.5, 2.9, 6.9, 10.4, 14.6, 7.3, 3.2,
            2.6, 2.8, 3.9, 5.0, 6.6, 6.6, 5.5, 12.9, 13.1, 11.9,
            5.0, 3.8, 3.5, 4.2, 4.9, 5.4, 6.4, 7.4, 9.5, 8.0,
            7.4, 5.3, 7.5, 6.8, 8.0, 9.6, 14.3, 13.2, 18.4, 18.8,
            13.3, 8.2, 7.9, 7.8, 12.0, 11.3, 10.1, 11.6, 16.9, 17.4,
            8.9, 12.7, 15.8, 17.2, 16.7, 13.8, 21.6, 21.4, 12.1, 10.2,
            11.8, 13.8, 12.9};

        int n = data.length;
        double criticalValue = 8.0;
        Calendar[] dates = new Calendar[n];
        for (int i = 0; i < n; i++) {
            // GregorianCalendar is lenient by default, so day i + 1 of January rolls over into the
            // following months and years.
            dates[i] = new GregorianCalendar(2000, 0, i + 1);
        }
        
        for (int i = 0; i < data.length; i++) {
            System.out.printf("%.3f ", data[i]);
        }
        System.out.println();

        try {
            boolean b = TransitionDate.getTransitionDate(data, dates, 20, criticalValue, "<");
            if (!b) {
                throw new Exception("Дата не найдена!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int dt = TransitionDate.begin;
        int df = TransitionDate.end;
        double sum = TransitionDate.resultSum;
        // Offsets are added to a day-of-month field, which leniently rolls the dates forward from
        // September 1.
        Calendar date1 = new GregorianCalendar(1938, Calendar.SEPTEMBER, 1 + dt);
        Calendar date2 = new GregorianCalendar(1938, Calendar.SEPTEMBER, 1 + df);
        java.text.DateFormat dft1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        java.util.Date dtf2 = new java.util.Date(date1.getTimeInMillis());
        java.util.Date dtf3 = new java.util.Date(date2.getTimeInMillis());

        System.out.println(dft1.format(dtf2) + "; " + dft1.format(dtf3) + "; " + (df - dt));
        System.out.println(dt + " " + df + " " + sum);

        try {
            boolean b = false;
            if (!b) {
                throw new Exception("Дата не найдена!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // No call between here and the first search changes begin or end, so these are the same
        // values as dt and df.
        int dt1 = TransitionDate.begin;
        int df1 = TransitionDate.end;
        
        System.out.println(dt1 + " " + df1);
        
        double[] data1 = new double[data.length];
        for(int i = 0; i < data.length; i++){
            // Nulls become 0 so that the series fits a primitive double array for display.
            data1[i] = data[i] == null ? 0 : data[i];
        }
        VisualTester vt = new VisualTester("дата устойчивого перехода", data1, dt, df, dt1, df1);
        vt.setDefaultCloseOperation(VisualTester.EXIT_ON_CLOSE);

        
    }
}
