package font;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Makes threads named threadName that run at the process priority given in priority.
 */
public class NamedThreadFactory implements ThreadFactory {
    public String threadName;
    public int priority;

    @Override
    public Thread newThread(Runnable runnable) {
        return new Thread(() -> {
            Process.setThreadPriority(this.priority);
            runnable.run();
        }, this.threadName);
    }
}
