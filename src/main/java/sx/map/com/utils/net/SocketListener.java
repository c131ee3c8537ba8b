package sx.map.com.utils.net;

/** What an EventSource reports: the stream opening, each event (raw and as an AnswerSheet frame), closing and failures. */
public interface SocketListener {

    void onMessage(String message) throws Exception;

    void onOpen() throws Exception;

    void onFrame(String message, AnswerSheet answerSheet) throws Exception;

    void onClose() throws Exception;

    void onError(Throwable cause);
}
