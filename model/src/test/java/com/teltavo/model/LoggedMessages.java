/*
 * Captures, for tests, the rendered messages a class's log4j logger receives while an action runs,
 * by attaching an appender for just that run and returning the collected lines in order.
 */
package com.teltavo.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;

/** Test helper: the messages that a class's log4j logger receives while an action runs. */
public final class LoggedMessages {

    private LoggedMessages() {
    }

    public static List<String> of(Class<?> source, Runnable action) {
        final List<String> lines = new ArrayList<String>();
        AppenderSkeleton capture = new AppenderSkeleton() {
            @Override protected void append(LoggingEvent event) { lines.add(event.getRenderedMessage()); }
            @Override public void close() { }
            @Override public boolean requiresLayout() { return false; }
        };
        Logger log = Logger.getLogger(source);
        log.addAppender(capture);
        // Sets the logger to DEBUG so that debug messages are captured too; the level stays at
        // DEBUG after the call.
        log.setLevel(Level.DEBUG);
        try {
            action.run();
        } finally {
            // Removal sits in finally, so an action that throws does not leave the appender
            // attached, while the exception still propagates.
            log.removeAppender(capture);
        }
        return lines;
    }
}
