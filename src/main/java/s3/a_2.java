package s3;

/** Integer progression from first to last by step; b is its last element. */
public class a_2 {
    public final int first;
    public final int b;
    public final int step;

    public a_2(int first, int last, int step) {
        this.first = first;
        this.b = step > 0 && first <= last ? last - Math.floorMod(last - first, step) : last;
        this.step = step;
    }
}
