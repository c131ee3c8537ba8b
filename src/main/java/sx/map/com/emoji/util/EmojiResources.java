/*
 * Maps emoji tokens to drawable resource ids, chosen by emoji type. TYPE_EMOJI is the only type
 * with entries: getEmojiMap returns emojiMap for it and fallbackMap for any other type, and
 * getEmojiResId looks a name up in emojiMap. Both maps are public and static, and the static block
 * fills them when the class loads.
 */
package sx.map.com.emoji.util;

import sx.map.com.R;
import map.com.utils.LogHelper;

/* 表情名称到图片资源id的映射 */
public class EmojiResources {
    /**
     * The only type that has a switch case here; every other value reaches the default branches.
     */
    public static final int TYPE_EMOJI = 1;

    /**
     * Returns the shared static map itself rather than a copy, so any change a caller makes
     * affects every later lookup.
     */
    public static androidx.collection.ArrayMap<String, Integer> getEmojiMap(int emojiType) {
        androidx.collection.ArrayMap<String, Integer> tmpEmojiMap;
        switch(emojiType) {
            case TYPE_EMOJI: {
                tmpEmojiMap = emojiMap;
                break;
            }
            default:
                // Nothing in this class adds to fallbackMap, so unknown types get an empty map
                // unless other code fills it.
                tmpEmojiMap = fallbackMap;
        }
        return tmpEmojiMap;
    }

    /**
     * The name is the full token with its brackets, such as [微笑], and the result is never null.
     */
    public static Integer getEmojiResId(int emojiType,String name) {
        Integer resId =null;
        switch(emojiType) {
            case TYPE_EMOJI: {
                resId =emojiMap.get(name);
                break;
            }
            default:
                // For any other type resId stays null here, so it becomes -1 below.
                LogHelper.debugDefault("the emojiMap is null!! Handle Yourself ");
        }
        if(resId == null) {
            // -1 stands for an unknown type or a name missing from the map, and callers receive it
            // instead of null.
            resId = new Integer(-1);
        }
        return resId;
    }


    public static androidx.collection.ArrayMap<String, Integer> fallbackMap = new androidx.collection.ArrayMap<String, Integer>();

    public static androidx.collection.ArrayMap<String, Integer> emojiMap = new androidx.collection.ArrayMap<String, Integer>();

    static {
        // Keys are the literal text tokens with their brackets, and values are drawable ids from
        // the app resources. A later put with an existing key replaces the earlier value.
        emojiMap.put("[微笑]", R.drawable.emoji_blush);
        emojiMap.put("[大笑]", R.drawable.emoji_grin);
        emojiMap.put("[微笑3]", R.drawable.emoji_grinning);
        emojiMap.put("[爱心]", R.drawable.emoji_heart_eyes);
        emojiMap.put("[天使]", R.drawable.emoji_innocent);
        emojiMap.put("[笑哭]", R.drawable.emoji_joy);
        emojiMap.put("[亲亲]", R.drawable.emoji_kissing);
        emojiMap.put("[亲亲2]", R.drawable.emoji_kissing_closed_eyes);
        emojiMap.put("[亲亲3]", R.drawable.emoji_kissing_heart);
        emojiMap.put("[亲亲4]", R.drawable.emoji_kissing_smiling_eyes);
        emojiMap.put("[笑眯]", R.drawable.emoji_laughing);
        emojiMap.put("[微笑2]", R.drawable.emoji_relaxed);
        emojiMap.put("[大笑2]", R.drawable.emoji_smile);
        emojiMap.put("[大笑3]", R.drawable.emoji_smiley);
        emojiMap.put("[墨镜]", R.drawable.emoji_sunglasses);
        emojiMap.put("[流汗]", R.drawable.emoji_sweat_smile);
        emojiMap.put("[眯眼]", R.drawable.emoji_wink);
        emojiMap.put("[棒棒糖]", R.drawable.emoji_yum);
        emojiMap.put("[面无表情]", R.drawable.emoji_expressionless);
        emojiMap.put("[惊讶]", R.drawable.emoji_hushed);
        emojiMap.put("[板脸]", R.drawable.emoji_neutral_face);
        emojiMap.put("[没鼻子]", R.drawable.emoji_no_mouth);
        emojiMap.put("[惊讶2]", R.drawable.emoji_open_mouth);
        emojiMap.put("[悲伤]", R.drawable.emoji_pensive);
        emojiMap.put("[难受]", R.drawable.emoji_persevere);
        emojiMap.put("[悲伤流汗]", R.drawable.emoji_relieved);
        emojiMap.put("[默认]", R.drawable.emoji_satisfied);
        emojiMap.put("[睡觉]", R.drawable.emoji_sleeping);
        emojiMap.put("[鼻涕]", R.drawable.emoji_sleepy);
        emojiMap.put("[轻蔑]", R.drawable.emoji_smir);
        emojiMap.put("[吐舌头]", R.drawable.emoji_stuck_out_tongue);
        emojiMap.put("[吐舌头2]", R.drawable.emoji_stuck_out_tongue_closed_eyes);
        emojiMap.put("[左流汗]", R.drawable.emoji_sweat);
        emojiMap.put("[大哭]", R.drawable.emoji_tired_face);
        emojiMap.put("[右看]", R.drawable.emoji_unamused);
        emojiMap.put("[鬼脸]", R.drawable.emoji_wink2);
        emojiMap.put("[惊讶2]", R.drawable.emoji_anguished);
        emojiMap.put("[门牙]", R.drawable.emoji_astonished);
        emojiMap.put("[难受2]", R.drawable.emoji_confounded);
        emojiMap.put("[高傲]", R.drawable.emoji_confused);
        emojiMap.put("[左鼻涕]", R.drawable.emoji_cry);
        emojiMap.put("[失望]", R.drawable.emoji_disappointed);
        emojiMap.put("[生病]", R.drawable.emoji_fearful);
        emojiMap.put("[惊讶3]", R.drawable.emoji_frowning);
        emojiMap.put("[口罩]", R.drawable.emoji_mask);
        emojiMap.put("[流泪]", R.drawable.emoji_sob);
        emojiMap.put("[怒气]", R.drawable.emoji_triumph);
        emojiMap.put("[担心]", R.drawable.emoji_worried);
        emojiMap.put("[爆怒]", R.drawable.emoji_angry);
        emojiMap.put("[冷汗]", R.drawable.emoji_cold_sweat);
        emojiMap.put("[要死]", R.drawable.emoji_dizzy_face);
        emojiMap.put("[大眼]", R.drawable.emoji_flushed);
        emojiMap.put("[牙齿]", R.drawable.emoji_grimacing);
        emojiMap.put("[怒发冲冠]", R.drawable.emoji_rage);
        emojiMap.put("[吓死宝宝了]", R.drawable.emoji_scream);



    }
}
