package com.galsanex.app;

import com.xn.rhinoceroscredit.R;

/**
 * The resource ids the SDK's handlers look up in the hosting activity.
 */
public final class ResourceIds {

    public static final class id {
        public static final int tv_title = R.id.tv_title;
        public static final int llyt_header = R.id.llyt_header;
        public static final int ibtn_operation = R.id.ibtn_operation;
        public static final int ibtn_back = R.id.ibtn_back;
    }
}
