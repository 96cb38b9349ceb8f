// Stand-in for a library internal that only the merged library cases of this app's classes touch; those members only.
package g1;

import java.util.ArrayList;

public class j_2 extends i0_2 {
    public long d;
    public long e;
    public long f;
    public final ArrayList<b1_2> h = new ArrayList<>();
    public final ArrayList<b1_2> i = new ArrayList<>();
    public final ArrayList<i_2> j = new ArrayList<>();
    public final ArrayList<h> k = new ArrayList<>();
    public final ArrayList<ArrayList> l = new ArrayList<>();
    public final ArrayList<ArrayList> m = new ArrayList<>();
    public final ArrayList<ArrayList> n = new ArrayList<>();
    public final ArrayList<b1_2> q = new ArrayList<>();
}
