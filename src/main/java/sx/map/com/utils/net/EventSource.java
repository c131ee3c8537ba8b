/*
 * Streams server-sent events to a SocketListener. connect() sends a GET, and a daemon thread reads
 * the reply line by line, gathering id and data lines up to a blank line and handing each event
 * over raw and as a parsed AnswerSheet. close() flags the stream and cancels the call, so the
 * listener gets onClose; failures while still open go to onError.
 */
package sx.map.com.utils.net;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A server-sent-events client: connect() opens a GET on the url with the given headers and reads
 * the text/event-stream on a background thread. Each event ("id:" and "data:" lines up to an
 * empty line) reaches the listener twice: onMessage(data) with the raw data, and onFrame(id, sheet)
 * with the data read as an AnswerSheet frame. close() ends the stream; onClose follows, and
 * a failure before that is reported to onError.
 */
public class EventSource {

    /**
     * Shared by every instance; a read timeout of 0 means none, so a quiet stream stays open.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build();

    private final SocketListener listener;
    private final String url;
    private final Headers headers;
    /**
     * Set on the caller's thread and read by the reader thread, hence volatile.
     */
    private volatile Call call;
    private volatile boolean closed;

    private EventSource(Builder builder) {
        this.listener = builder.listener;
        this.url = builder.url;
        this.headers = builder.headers;
    }

    public void connect() {
        // Cleared so the same instance can connect again after close(); each connect makes a new
        // call and thread.
        closed = false;
        Request.Builder request = new Request.Builder().url(url).header("Accept", "text/event-stream");
        if (headers != null) {
            for (int i = 0; i < headers.size(); i++) {
                request.header(headers.name(i), headers.value(i));
            }
        }
        call = CLIENT.newCall(request.build());
        Thread reader = new Thread(this::read, "event-source");
        reader.setDaemon(true);
        reader.start();
    }

    public void close() {
        closed = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    private void read() {
        Call c = call;
        try (Response response = c.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                // A non-2xx reply reaches onError through the catch below, before onOpen.
                throw new ResponseCodeException(response.code());
            }
            listener.onOpen();
            BufferedReader in = new BufferedReader(new InputStreamReader(response.body().byteStream(), StandardCharsets.UTF_8));
            String id = null;
            StringBuilder data = new StringBuilder();
            for (String line; !closed && (line = in.readLine()) != null; ) {
                if (line.isEmpty()) {
                    if (data.length() > 0) {
                        dispatch(id, data.toString());
                    }
                    // The id lasts one event: for the lines id: 7, data: {"type":"a"} and a blank
                    // line, onFrame gets "7", and the next event gets null unless it sends its own
                    // id.
                    id = null;
                    data.setLength(0);
                } else if (line.startsWith("id:")) {
                    id = line.substring(3).trim();
                } else if (line.startsWith("data:")) {
                    if (data.length() > 0) {
                        data.append('\n');
                    }
                    // The text after the prefix is trimmed, and the data lines of one event are
                    // joined with newlines; other lines, such as comments, are ignored.
                    data.append(line.substring(5).trim());
                }
            }
            // A last event with no blank line after it is still delivered when the server ends the
            // stream.
            if (!closed && data.length() > 0) {
                dispatch(id, data.toString());
            }
            listener.onClose();
        } catch (Throwable t) {
            // A cancel from close() makes the read throw, and this is reported as a close.
            if (!closed && !c.isCanceled()) {
                listener.onError(t);
            } else {
                try {
                    listener.onClose();
                } catch (Exception ignored) {
                    // closing anyway
                }
            }
        }
    }

    private void dispatch(String id, String data) throws Exception {
        // The raw data goes out before parsing. If the JSON does not fit AnswerSheet, onMessage
        // has still run, and the exception ends the stream through onError.
        listener.onMessage(data);
        listener.onFrame(id, JSON.parseObject(data, AnswerSheet.class));
    }

    public static class Builder {
        private final SocketListener listener;
        private String url;
        private Headers headers;

        public Builder(SocketListener listener) {
            this.listener = listener;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Headers headers) {
            this.headers = headers;
            return this;
        }

        public EventSource build() {
            return new EventSource(this);
        }
    }
}
