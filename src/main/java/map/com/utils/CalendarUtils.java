package map.com.utils;

import java.util.Calendar;

/**
 * 日历相关工具类
 */
public class CalendarUtils {



    /**
     * @param year  年。年份。年份不能为小于零的数
     * @param month 月。月份从月份的十二月中选，即不能大于月份且不能小于零
     * @return  该月第一天所在的星期
     */
    public static int getFirstWeekday(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        return cal.get(Calendar.DAY_OF_WEEK);
    }


    /**
     *  返回指定日期的节日名称（公历）
     *  如非节日中的日子，返回空串("")
     *
     * @param year 年份
     * @param month 月份（从0开始）
     * @param day 该月份的第几天
     * @return 如果是节日，返回节日名称；否则，返回空串
     */
    public static String getHolidayName(int year,int month,int day) {

        String result = "" ;

        if (month == 0){
            //1月1日：元旦
            if (day == 1){
                result="元旦";
            }
        }
        //2月14日: 情人节
        else if (month == 1 ) {
            if (day==14){
                result = "情人节";
            }
        }
        //3月8日： 妇女节
        //3月12日：植树节
        else if (month == 2 ){
            if (day==8){
                result="妇女节";
            }else if (day == 12){
                result="植树节";
            }
        }
        //4月1日： 愚人节
        //4月（一般为5日左右）： 清明节
        else if  (month == 3){
            if (day == 1){
                result="愚人节";
            } else if (day>=4 && day <=6 ){
                //清明节的计算方法
                if (year<=1999){
                    if ((int)(0.2422*(float)(year-1900) + 5.59 - (((year-1900)/4))) == day){
                        result= "清明节";
                    }
                }else {
                    if ((int)(0.2422*(float)(year-2000) + 4.81 - (((year-2000)/4))) == day){
                        result= "清明节";
                    }
                }
            }

        }
        //5月1日： 劳动节
        //5月4日： 青年节
        //5月12日：护士节
        else if (month == 4 ){
            if (day == 1){
                result="劳动节";
            }else if (day == 4){
                result="青年节";
            }else if (day == 12){
                result="护士节";
            }
        }
        //6月1日： 儿童节
        else if (month == 5 ){
            if (day == 1){
                result="儿童节";
            }
        }
        //7月1日： 建党节
        else if (month == 6 ){
            if (day == 1){
                result="建党节";
            }
        }
        //8月1日： 建军节
        else if (month == 7 ){
            if (day == 1){
                result="建军节";
            }
        }
        //9月10日：教师节
        else if (month == 8 ){
            if (day == 10){
                result="教师节";
            }
        }
        //10月1日： 国庆节
        else if (month == 9 ){
            if (day == 1){
                result="国庆节";
            }
        }
        //11月11日：光棍节
        else if (month == 10 ){
            if (day == 11){
                result="光棍节";
            }
        }
        //12月25日：圣诞节
        else if (month == 11 ){
            if (day == 25){
                result="圣诞节";
            }
        }

        return result;
    }



    /**
     * @param year  年
     * @param month 月
     * @return 当月天数。如果月份输入不合法，返回-1
     */
    public static int getDaysInMonth(int year, int month) {
        switch (month + 1) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || (year % 400 == 0))
                    return 29;
                else
                    return 28;
            default:
                return -1;
        }
    }

    /**
     * @param year  年份
     * @param month 月份
     * @return 该月的周数
     */
    public static int getWeeksInMonth(int year, int month) {
        int days = getDaysInMonth(year, month);
        int firstDay = getFirstWeekday(year, month);
        int week = (days + firstDay - 1) / 7;
        if ((days + firstDay - 1) % 7 != 0) {
            week = week + 1;
        }
        return week;
    }

    /**
     * 该月指定日期是第几周
     * （按照本月的星期起始日来计算）
     *
     * @param year  年份
     * @param month 月份
     * @param day 日
     * @return 返回第几周，从0数起
     */
    public static int getWeekOfMonth(int year, int month, int day) {
        int firstDay = getFirstWeekday(year, month);

        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);

        if (cal.get(Calendar.DAY_OF_WEEK) == 7) {
            day--;
        }
        return (day + firstDay - 1) / 7;
    }

    /**
     * 计算两个日期中间相隔几个星期
     * 不足一周按照一周进行计算
     *
     * @param yearOfStartDay 第一个日期的年份
     * @param monthOfStartDay 第一个日期的月份
     * @param dayOfStartDay 第一个日期是日
     * @param yearOfEndDay 第二个日期的年份
     * @param monthOfEndDay 第二个日期的月份
     * @param dayOfEndDay 第二个日期是日
     * @return 两个日期之间的周数
     */
    public static int getWeeksBetween(int yearOfStartDay, int monthOfStartDay, int dayOfStartDay, int yearOfEndDay, int monthOfEndDay, int dayOfEndDay) {

        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        start.set(yearOfStartDay, monthOfStartDay, dayOfStartDay);
        end.set(yearOfEndDay, monthOfEndDay, dayOfEndDay);

        int offsetOfStart = start.get(Calendar.DAY_OF_WEEK);
        int offsetOfEnd = 7 - end.get(Calendar.DAY_OF_WEEK);

        start.add(Calendar.DATE, -offsetOfStart);
        end.add(Calendar.DATE, +offsetOfEnd);

        return (int) ((end.getTimeInMillis() - start.getTimeInMillis()) / (float) (7 * 24 * 60 * 60 * 1000) - 1);
    }

    /**
     * 返回一个 年份:月份（日期）的格式的字符串的工具
     * @param year 年份
     * @param month 月份（日期）
     * @return 一个 年份:月份（日期）的格式的字符串
     */
    private static String formatYearMonth(int year, int month) {
        return String.format("%s:%s", year, month);
    }


    /**
     * 判断一个日期是否在周末
     * 周六、日属于周末
     *
     * @param year 年份
     * @param month 月份
     * @param day 日
     * @return 该日期是否属于周末
     */
    public static boolean isWeekend(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month, day);

        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);

            /*
            * 该值是一个从1开始的整数。
            * 从Calendar.SUNDAY 到Calendar.SATURDAY
            * */

        return weekDay == Calendar.SUNDAY || weekDay == Calendar.SATURDAY;

    }

    /**
     * 将1到10的数字转换成中文数字
     *
     * @param dayOfWeek 1~10之间的数字，其他数字返回"零"
     * @return 对应的中文数字字符串
     */
    public static String toChineseNumeral(int dayOfWeek) {

        String str;

        switch (dayOfWeek) {

            case 1:
                str = "一";
                break;
            case 2:
                str = "二";
                break;
            case 3:
                str = "三";
                break;
            case 4:
                str = "四";
                break;
            case 5:
                str = "五";
                break;
            case 6:
                str = "六";
                break;
            case 7:
                str = "七";
                break;
            case 8:
                str = "八";
                break;
            case 9:
                str = "九";
                break;
            case 10:
                str="十";
                break;
            default:
                str = "零";
        }

        return str;
    }

    /**
     * 计算两个年月之间差几个月
     * @param yearOfStartDay    开始的年份
     * @param monthOfStartDay   开始的月份
     * @param yearOfEndDay      结束的年份
     * @param monthOfEndDay     结束的月份
     * @return  开始和结束间隔的月数
     */
    public static int getMonthsBetween(int yearOfStartDay, int monthOfStartDay, int yearOfEndDay, int monthOfEndDay) {
        int years = yearOfEndDay - yearOfStartDay;
        return years * 12 + (monthOfEndDay - monthOfStartDay);
    }
}
