// Stand-in for a library-internal type merged into app.ui (CallbackDelegate); only the member
// app.ui uses.
package events;

public interface Runnable0 {
    void run();
}
