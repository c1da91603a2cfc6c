package listener;

/** The two buttons of an AlertDialogView dialog; the argument is the dialog or null. */
public interface DialogActionListener {
    void onConfirm(Object obj);

    void onCancel(Object obj);
}
