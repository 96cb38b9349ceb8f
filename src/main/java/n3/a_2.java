package n3;

/** No-argument callback. */
public interface a_2 {
    Object a();
}
