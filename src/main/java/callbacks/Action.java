package callbacks;

/** The activity that ClickDelegate hands its clicks to. */
public interface Action {
}
