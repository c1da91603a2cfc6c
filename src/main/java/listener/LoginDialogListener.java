package listener;

/** Listener handed to AlertDialogView.customLoginDialog. */
public interface LoginDialogListener {
}
