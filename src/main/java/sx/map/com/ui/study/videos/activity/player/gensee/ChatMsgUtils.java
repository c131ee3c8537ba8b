/*
 * Cuts a list of chat messages down to a time window: it returns the input as is when the list is
 * null or empty or the window spans under 10000 units; otherwise it returns a subList view backed
 * by the input, or a fresh empty list.
 */
package sx.map.com.ui.study.videos.activity.player.gensee;

import com.gensee.entity.ChatMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息时间分割
 */
public class ChatMsgUtils {

  public static List<ChatMsg> sliceByTimeStamp(List<ChatMsg> chatMsgs, int beginTimeStamp, int finishTimeStamp) {

    if (chatMsgs == null || chatMsgs.isEmpty() ||
        (finishTimeStamp - beginTimeStamp) < 10 * 1000) {

      return chatMsgs;
    }

    int beginIndex = -1;
    int finishIndex = -2;

    for (int i = 0; i < chatMsgs.size(); ++i) {

      if (beginIndex == -1
          && chatMsgs.get(i).getTimeStamp() >= beginTimeStamp) {

        beginIndex = i;

      }

      if (chatMsgs.get(i).getTimeStamp() >= finishTimeStamp) {

        finishIndex = i - 1;
        break;
      }
    }

    if (beginIndex == -1) {
      beginIndex = chatMsgs.size();
    }

    if (finishIndex == -2) {
      finishIndex = chatMsgs.size() - 1;
    }

    // When no message reaches beginTimeStamp, beginIndex equals the list size, which always
    // exceeds finishIndex, so this yields an empty list.
    if (beginIndex >= finishIndex) {
      return new ArrayList<ChatMsg>();
    } else {
      return chatMsgs.subList(beginIndex, finishIndex);
    }

  }

}
