package sx.map.com.bean;

/**
 * Each new instance starts with these literal values; money is text, not a number.
 */
public class Order {
    public String name = "本科艺术设计";//订单名
    public String money = "10260";//费用
    public String status = "未支付";//状态
}
