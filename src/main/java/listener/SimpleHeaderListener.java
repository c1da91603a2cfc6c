package listener;

import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/** Pull-to-refresh listener whose callbacks the screens override (header and footer pulling). */
public class SimpleHeaderListener extends SimpleMultiPurposeListener {
}
