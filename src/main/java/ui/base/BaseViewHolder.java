package ui.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of BaseAdapter2's rows; its helper finds the row's views.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final ViewHolderHelper helper;

    public BaseViewHolder(View itemView) {
        super(itemView);
        helper = new ViewHolderHelper(itemView);
    }

    public ViewHolderHelper getHelper() {
        return helper;
    }
}
