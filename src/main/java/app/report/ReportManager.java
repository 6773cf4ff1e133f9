/*
 * One shared instance holds the reporter list. The channel is a static value kept separately from
 * that instance.
 */
package app.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The bundled SDK's reporters and the channel they report under.
 */
public class ReportManager {
    private static final ReportManager instance = new ReportManager();
    private static String channel;
    /**
     * A copy-on-write list lets reporters be added from any thread without disturbing a reader
     * that is iterating the list.
     */
    private final List<DefaultReporter> reporters = new CopyOnWriteArrayList<>();

    public static ReportManager getInstance() {
        return instance;
    }

    public void addReporter(DefaultReporter reporter) {
        reporters.add(reporter);
    }

    public static void setChannel(String value) {
        channel = value;
    }
}
