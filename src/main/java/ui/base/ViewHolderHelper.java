/*
 * Caches a row's child views by id in a SparseArray, so findViewById runs once for each id that is
 * found. setText and setVisibility look their views up through the same cache.
 */
package ui.base;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Finds a row's views once and keeps them.
 */
public class ViewHolderHelper {
    /**
     * Keyed by view id; it is filled lazily by findView and never cleared.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    public ViewHolderHelper(View itemView) {
        this.itemView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        // A null result is stored too, but it reads back as null, so an id that is not in the row
        // is looked up again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: a wrong T fails with ClassCastException at the caller's assignment, not
        // here.
        return (T) view;
    }

    public void setText(int id, CharSequence text) {
        // If the id is not in the row, findView returns null and the next line throws
        // NullPointerException.
        TextView textView = findView(id);
        textView.setText(text);
    }

    public void setVisibility(int id, int visibility) {
        findView(id).setVisibility(visibility);
    }
}
