package n3;

/** No-argument callback. */
public interface ActionCallback {
    Object invoke();
}
