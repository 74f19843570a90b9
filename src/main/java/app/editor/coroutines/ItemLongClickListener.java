package app.editor.coroutines;

import android.view.View;

import com.pellania.portraitmode.R;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MyImagesAdapter owner;
    public final View itemView;

    public ItemLongClickListener(MyImagesAdapter myImagesAdapter, View view) {
        this.owner = myImagesAdapter;
        this.itemView = view;
    }

    /**
     * Consumes the long press only when a menu listener is set. Otherwise it returns false, so
     * other handlers still see it.
     */
    @Override
    public final boolean onLongClick(View v) {
        MyImagesAdapter adapter = owner;
        View row = itemView;

        F2.a_2.h(adapter, "this$0");
        F2.a_2.h(row, "$itemView");
        F2.a_2.h(v, "v");
        boolean matchedItemId = false;
        if (adapter.menuListener != null) {
            // The position comes from the pressed view v, while the popup is anchored to the row's
            // optionsMenu view.
            int localItemIndex = adapter.getPositionOf(v);
            MyImagesActionListener currentMenuListener = adapter.menuListener;
            F2.a_2.e(currentMenuListener);
            View currentAnchorView = row.findViewById(R.id.menuButton);
            F2.a_2.g(currentAnchorView, "findViewById(...)");
            currentMenuListener.showPopupMenu(localItemIndex, currentAnchorView);
            matchedItemId = true;
        }

        return matchedItemId;
    }
}
