/*
 * Turns a long press on a list row into a request to the adapter's menu listener to show that
 * row's popup menu at its position. The row's menu button is the anchor. When the adapter has no
 * menu listener, nothing is shown and the press stays unconsumed.
 */
package app.editor.coroutines;

import android.view.View;

import com.pellania.portraitmode.R;
import kotlin.jvm.internal.Intrinsics;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final MyImagesAdapter owner;
    public final View itemView;

    public ItemLongClickListener(MyImagesAdapter adapter, View view) {
        this.owner = adapter;
        this.itemView = view;
    }

    @Override
    public final boolean onLongClick(View v) {
        MyImagesAdapter adapter = owner;
        View row = itemView;

        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(row, "$itemView");
        Intrinsics.checkNotNullParameter(v, "v");
        boolean consumed = false;
        if (adapter.menuListener != null) {
            int position = adapter.getPositionOf(v);
            MyImagesActionListener listener = adapter.menuListener;
            Intrinsics.checkNotNull(listener);
            // The anchor comes from the row captured at construction rather than from the pressed
            // view v.
            View anchor = row.findViewById(R.id.menuButton);
            Intrinsics.checkNotNullExpressionValue(anchor, "findViewById(...)");
            listener.showPopupMenu(position, anchor);
            consumed = true;
        }

        // True tells the framework the long click was handled; false lets other handling run.
        return consumed;
    }
}
