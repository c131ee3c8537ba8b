/*
 * Pins down shared utilities that the screens rely on: JsonUtils map and list parsing, including
 * input it cannot read; DateUtils relative and clock formatting; TextFilterUtils; and one keyed
 * bus reached through several class names. Only the bus test holds state: a processor registered
 * under one key, which it unsubscribes within the same test.
 */
package sx.map.com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

import io.reactivex.processors.FlowableProcessor;

import map.com.utils.DateUtils;
import map.com.utils.EventBus;
import map.com.utils.TextFilterUtils;
import sx.map.com.bean.SuccessBean;

/** Rules the screens rest on: JSON maps and lists, relative dates, input filtering, one keyed bus under every name. */
@RunWith(RobolectricTestRunner.class)
public class CoreUtilsTest {

    @Test
    public void jsonMapsKeepEveryValueAsTextAndListsToleratesNothing() {
        // Every value becomes its JSON text: the number 200 becomes "200", and the nested data
        // object keeps its raw object text.
        Map<String, String> map = JsonUtils.toMap("{\"code\":200,\"data\":{\"a\":[1,2]},\"text\":\"ok\"}");
        assertEquals("200", map.get("code"));
        assertEquals("{\"a\":[1,2]}", map.get("data"));
        // Unparseable input yields an empty map instead of an exception.
        assertTrue(JsonUtils.parseMap("not json").isEmpty());

        List<SuccessBean> list = JsonUtils.parseList("[{\"success\":true},{\"success\":false}]", SuccessBean.class);
        assertTrue(list.get(0).isSuccess());
        assertFalse(list.get(1).isSuccess());
        // An empty string parses to an empty list rather than null.
        assertTrue(JsonUtils.parseList("", SuccessBean.class).isEmpty());
    }

    @Test
    public void relativeDatesCountFromTheServersNow() throws ParseException {
        // The first argument is the server's now and the second the date to show. Five minutes
        // apart gives 5分钟前, two days and one hour apart gives 2天前, and about four months apart
        // returns the date text itself.
        assertEquals("5分钟前", DateUtils.formatRelativeDate("2024-05-01 10:05:00", "2024-05-01 10:00:00"));
        assertEquals("2天前", DateUtils.formatRelativeDate("2024-05-03 10:00:00", "2024-05-01 09:00:00"));
        assertEquals("2024-01-01 10:00:00", DateUtils.formatRelativeDate("2024-05-03 10:00:00", "2024-01-01 10:00:00"));
        try {
            // A second argument that is not a date throws ParseException, which the caller has to
            // catch.
            DateUtils.formatRelativeDate("2024-05-03", "yesterday");
            fail("an unreadable date must throw");
        } catch (ParseException expected) {
            // the screens then show the raw date
        }
        // 3665 seconds is 1 hour, 1 minute and 5 seconds, so the result is 01:01:05.
        assertEquals("01:01:05", DateUtils.formatTimeOfDay(3665));
        assertEquals("2024/05", DateUtils.convertDateFormat("2024年05月", "yyyy年MM月", "yyyy/MM"));
    }

    @Test
    public void emojiAreFilteredOutAndPlainTextIsKept() {
        // The surrogate pair between the two characters is removed, and the characters around it
        // stay in place.
        assertEquals("好的", TextFilterUtils.filter("好\uD83D\uDE00的"));
        assertEquals("abc 123，。", TextFilterUtils.filterText("abc 123，。"));
    }

    @Test
    public void everyBusNameSharesTheSameKeys() {
        StringBuilder seen = new StringBuilder();
        // The processor is registered through CacheManager; the lines below post through RxBus
        // under two package names and unsubscribe through EventBus, all with the same key.
        FlowableProcessor<Object> processor = CacheManager.getInstance().register("newlive_index_set_or_all");
        processor.subscribe(value -> seen.append(value));

        map.com.utils.RxBus.getInstance().publish("newlive_index_set_or_all", "0");
        RxBus.getInstance().post("newlive_index_set_or_all", "1");
        EventBus.getInstance().unsubscribe("newlive_index_set_or_all", processor);
        RxBus.getInstance().post("newlive_index_set_or_all", "2");

        // The result is "01": the values 0 and 1 arrive, while 2, posted after the unsubscribe,
        // never does.
        assertEquals("01", seen.toString());
    }
}
