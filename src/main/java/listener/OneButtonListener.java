package listener;

/** The only button of a one-button AlertDialogView dialog. */
public interface OneButtonListener {
    void onConfirm(Object obj);
}
