// Stand-in for a library-internal class merged into app.ui (TaskRunner's emoji branch): the loader's
// executor, set under lock; only the members app.ui uses.
package support;

import java.util.concurrent.ThreadPoolExecutor;

public class EmojiState {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
}
