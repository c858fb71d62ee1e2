/*
 * A java.util.logging handler that stores each record's raw message text, without level or
 * formatting, in a list that tests read and clear.
 */
package bg.me.mrivanplays.titlewelcomemessage;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Keeps the messages that reach a logger, e.g. the plugin's console warnings.
 */
final class LogRecorder extends Handler {
    private final List<String> messages = new ArrayList<>();

    static List<String> attach(String logger) {
        LogRecorder recorder = new LogRecorder();
        Logger.getLogger(logger).addHandler(recorder);
        // The list is returned live, so records published later appear in it; the handler stays
        // attached to the logger.
        return recorder.messages;
    }

    @Override
    public void publish(LogRecord record) {
        messages.add(record.getMessage());
    }

    @Override
    public void flush() {
    }

    @Override
    public void close() {
    }
}
