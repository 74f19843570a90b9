/*
 * Holds one list row's widgets for the adapter. Each child view is looked up by id once, when the
 * holder is built, so binding a row reuses these fields instead of searching the layout again.
 */
package app.editor.coroutines;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.portraitmode.R;
import kotlin.jvm.internal.Intrinsics;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final TextView date;
    public final ImageView thumbnail;
    public final CheckBox checkBox;

    {
        // Instance initializers run right after super(view) returns, so itemView is already set
        // when these lookups happen.
        View titleView = itemView.findViewById(R.id.title);
        // If an id is absent, the null check throws; if a view has another widget type, the cast
        // fails. The row layout must therefore contain all six ids with these types.
        Intrinsics.checkNotNullExpressionValue(titleView, "findViewById(...)");
        this.title = (TextView) titleView;
        View subtitleView = itemView.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(subtitleView, "findViewById(...)");
        this.subtitle = (TextView) subtitleView;
        View dateView = itemView.findViewById(R.id.date);
        Intrinsics.checkNotNullExpressionValue(dateView, "findViewById(...)");
        this.date = (TextView) dateView;
        View thumbnailView = itemView.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(thumbnailView, "findViewById(...)");
        this.thumbnail = (ImageView) thumbnailView;
        View checkBoxView = itemView.findViewById(R.id.checkBox);
        Intrinsics.checkNotNullExpressionValue(checkBoxView, "findViewById(...)");
        this.checkBox = (CheckBox) checkBoxView;
        View containerView = itemView.findViewById(R.id.container);
        Intrinsics.checkNotNullExpressionValue(containerView, "findViewById(...)");
        this.container = (RelativeLayout) containerView;
    }

    public ItemViewHolder(View view) {
        super(view);
    }
}
