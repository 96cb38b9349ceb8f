package s3;

/** Integer range, a progression of step 1. */
public final class c_2 extends a_2 {
    public c_2(int first, int last, int step) {
        super(first, last, step);
    }
}
