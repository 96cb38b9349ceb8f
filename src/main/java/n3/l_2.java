package n3;

/** One-argument callback. */
public interface l_2 {
    Object c(Object value);
}
