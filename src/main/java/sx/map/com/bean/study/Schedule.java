/*
 * A plain holder of four public fields, with no methods and no Parcel support.
 */
package sx.map.com.bean.study;

public class Schedule {
   public int carouselCount;
   public long examTime;
   public String lectruerName;
   public long liveStartTime;
}
