// Stand-in for a library-internal class merged into app.ui (SortComparator kind 4); only the field
// app.ui sorts by.
package w;

public class f_2 {
    public int b;
}
