/*
 * Gives each of these five SocketListener callbacks an empty body, so a subclass overrides only
 * the events it needs. All of them except onError may throw.
 */
package sx.map.com.utils.net;

public abstract class SocketListenerAdapter implements SocketListener {

    @Override
    public void onMessage(String message) throws Exception {

    }

    @Override
    public void onOpen() throws Exception {

    }

    @Override
    public void onFrame(String message, AnswerSheet answerSheet) throws Exception {

    }

    @Override
    public void onClose() throws Exception {

    }

    @Override
    public void onError(Throwable cause) {

    }
}
