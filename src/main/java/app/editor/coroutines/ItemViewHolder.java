package app.editor.coroutines;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pellania.portraitmode.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up each row view once per holder, for reuse when binding.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final RelativeLayout container;
    public final TextView title;
    public final TextView subtitle;
    public final TextView date;
    public final ImageView thumbnail;
    public final CheckBox checkBox;

    {
        // This initializer runs after super(view) returns, so itemView is already set. Every id
        // must exist in the row layout; the cast after each lookup also requires the matching view
        // type, or construction fails here.
        View findViewById = itemView.findViewById(R.id.title);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.title = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.subtitle);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.subtitle = (TextView) findViewById2;
        View findViewById3 = itemView.findViewById(R.id.date);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.date = (TextView) findViewById3;
        View findViewById4 = itemView.findViewById(R.id.thumbnail);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.thumbnail = (ImageView) findViewById4;
        View findViewById5 = itemView.findViewById(R.id.checkBox);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        this.checkBox = (CheckBox) findViewById5;
        View findViewById6 = itemView.findViewById(R.id.container);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        this.container = (RelativeLayout) findViewById6;
    }

    public ItemViewHolder(View view) {
        super(view);
    }
}
