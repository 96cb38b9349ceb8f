package callbacks;

/** A one-argument callback whose c hands on to apply. */
public interface ValueFunction extends n3.l_2 {
    Object apply(Object value);

    @Override
    default Object c(Object value) {
        return apply(value);
    }
}
