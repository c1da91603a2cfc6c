package listener;

/** One action with no argument: the guide's start button ends the guide. */
public interface ActionListener {
    void onFinish();
}
