// Stand-in for a library-internal class merged into app.ui (CallbackHolder's handler type); app.ui
// uses no member of it.
package b;

public class w_2 {
}
