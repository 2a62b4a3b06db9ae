/*
 * Converts degree-minute satellite coordinates to decimal degrees and shifts positions between
 * WGS-84 and GCJ-02. Both shift methods compute an offset from the two transform polynomials,
 * taken relative to 105°E and 35°N, and scale it to degrees with the ellipsoid constants below.
 * Points outside the bounding box in isOutOfChina come back unchanged.
 */
package com.sybetor.bdmessage.util;

public class CoordinateUtils {

    /**
     * 度分格式的卫星坐标转为十进制度
     * 4005.9667N 11622.2027E -> 40.09944N 116.3700E
     */
    public static double parseDmsCoordinate(String coordinate, int idx) {
        // The number of digits before the dot sets the degree width: 4 digits (ddmm) keep 2 degree
        // digits, and 5 digits (dddmm) keep 3. Example: "4005.9667" gives 40 + 5.9667/60 =
        // 40.099445, and "11622.2027" gives 116.370045.
        String[] split = coordinate.split("\\.");

        int index;
        if (split[0].length() == 4) {
            index = 2;
        } else if (split[0].length() == 5) {
            index = 3;
        } else {
            // Any other width returns 0.0 instead of throwing.
            return 0.0;
        }

        // A hemisphere letter left in coordinate makes Double.valueOf throw NumberFormatException.
        return Double.valueOf(coordinate.substring(0, index)) + Double.valueOf(coordinate.substring(index)) / 60;
    }

    /**
     * 将WGS-84(原始未加密)转为GCJ-02(加密后)
     *
     * @param lng WGS84坐标系的经度
     * @param lat WGS84坐标系的纬度
     * @return GCJ02[经度,纬度]
     */
    public static double[] wgs84ToGcj02(double lng, double lat) {
        // 如果位置在范围外, 就不执行算法
        if (isOutOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        // 具体算法
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLon(lng - 105.0, lat - 35.0);
        // magic is 1 − e²·sin²φ. The next lines divide by the meridian radius a(1−e²)/magic^1.5
        // for latitude and by the parallel radius a·cosφ/√magic for longitude, which turns the raw
        // offsets into degrees.
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi);
        double mglat = lat + dlat;
        double mglng = lng + dlng;
        return new double[]{mglng, mglat};
    }

    /**
     * GCJ-02(加密后)转为WGS-84(原始未加密)
     *
     * @param lng GCJ-02坐标系的经度
     * @param lat GCJ-02坐标系的纬度
     * @return WGS-84[经度,纬度]
     */
    public static double[] gcj02ToWgs84(double lng, double lat) {
        // 如果位置在范围外, 就不执行算法
        if (isOutOfChina(lng, lat)) {
            return new double[]{lng, lat};
        }
        // 具体算法
        double dlat = transformLat(lng - 105.0, lat - 35.0);
        double dlng = transformLon(lng - 105.0, lat - 35.0);
        double radlat = lat / 180.0 * pi;
        double magic = Math.sin(radlat);
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtmagic = Math.sqrt(magic);
        dlat = (dlat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtmagic) * pi);
        dlng = (dlng * 180.0) / (semiMajorAxis / sqrtmagic * Math.cos(radlat) * pi);
        double mglat = lat + dlat;
        double mglng = lng + dlng;
        // 以偏移量反向近似求出原始坐标
        return new double[]{lng * 2 - mglng, lat * 2 - mglat};
    }

    /**
     * 判断是否在范围外
     */
    public static boolean isOutOfChina(double lng, double lat) {
        // 纬度0.8293~55.8271,经度72.004~137.8347
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * x and y are the longitude and latitude offsets from 105°E and 35°N; the result is the raw
     * latitude offset that both shift methods rescale to degrees.
     */
    public static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Takes the same inputs as transformLat and gives the raw longitude offset.
     */
    public static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * PI
     */
    static double pi = 3.1415926535897932384626;
    /**
     * 长半轴
     */
    static double semiMajorAxis = 6378245.0;
    /**
     * 偏心率平方
     */
    static double eccentricitySquared = 0.00669342162296594323;

    /**
     * PI * 3000 / 180
     */
    static double xPi = pi * 3000.0 / 180.0;
}
