package c;

/** Activity result callback. */
public interface b_2 {
    void a(Object result);
}
