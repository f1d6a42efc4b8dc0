// Stand-in for a library-internal class merged into app.ui (PostedUiTask kind 13): a scroll animation
// started at e, last stepped at f, stopped at g (-1 while running), then ramping from 1 - h to 1
// over i ms; d is the speed. Only the members app.ui uses.
package t0;

public class a_2 {
    public long e;
    public long f;
    public long g;
    public float h;
    public int i;
    public float d;

    /** The value at that time: up to 0.5 over 500 ms while running, then from 1 - h to 1 after g. */
    public float a(long time) {
        if (time < e) {
            return 0.0f;
        }
        if (g < 0 || time < g) {
            return 0.5f * Math.min((time - e) / 500.0f, 1.0f);
        }
        return (1.0f - h) + h * Math.min((time - g) / (float) Math.max(i, 1), 1.0f);
    }
}
