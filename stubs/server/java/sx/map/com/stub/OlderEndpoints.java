// Stand-in for the app's backend service: its Older endpoints, served by BackendServer on 127.0.0.1.
package sx.map.com.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The older screens' requests: the signed-in member's order page (items and extra fees) and
 * practice records, from the seed's keys (older.json) by member uid.
 */
public class OlderEndpoints implements BackendServer.Endpoints {

    private static final String API = "sapp/sapp-api/";

    @Override
    public void register(BackendServer server) {
        server.handle(API + "order/myOrder", r -> {
            String uid = r.member(server).getString("uid");
            JSONObject out = new JSONObject(true);
            JSONArray items = new JSONArray();
            JSONArray fees = new JSONArray();
            for (Object o : server.list("olderOrders")) {
                JSONObject order = (JSONObject) o;
                if (uid.equals(order.getString("memberUid"))) {
                    items.addAll(order.getJSONArray("orderItemList"));
                    fees.addAll(order.getJSONArray("orderFeesList"));
                }
            }
            out.put("orderItemList", items);
            out.put("orderFeesList", fees);
            return out;
        });
        BackendServer.Handler records = r -> {
            String uid = r.member(server).getString("uid");
            JSONArray out = new JSONArray();
            for (Object o : server.list("olderPracticeRecords")) {
                if (uid.equals(((JSONObject) o).getString("memberUid"))) out.add(o);
            }
            return out;
        };
        server.handle(API + "title/getExercisesRecord", records);
    }
}
