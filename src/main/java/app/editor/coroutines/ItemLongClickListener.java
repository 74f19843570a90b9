package app.editor.coroutines;

import android.view.View;

import com.pellania.portraitmode.R;
import kotlin.jvm.internal.Intrinsics;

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

        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(row, "$itemView");
        Intrinsics.checkNotNullParameter(v, "v");
        boolean matchedItemId = false;
        if (adapter.menuListener != null) {
            // The position comes from the pressed view v, while the popup is anchored to the row's
            // optionsMenu view.
            int localItemIndex = adapter.getPositionOf(v);
            MyImagesActionListener currentMenuListener = adapter.menuListener;
            Intrinsics.checkNotNull(currentMenuListener);
            View currentAnchorView = row.findViewById(R.id.menuButton);
            Intrinsics.checkNotNullExpressionValue(currentAnchorView, "findViewById(...)");
            currentMenuListener.showPopupMenu(localItemIndex, currentAnchorView);
            matchedItemId = true;
        }

        return matchedItemId;
    }
}
