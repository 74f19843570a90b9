/*
 * Turns the spinner's displayed item text white on every selection. Child 0 is the view showing
 * the current choice, and a child there that is not a TextView would fail the cast.
 */
package app.resize;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

public final class SpinnerColorListener implements AdapterView.OnItemSelectedListener {
    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        TextView selected = (TextView) (adapterView != null ? adapterView.getChildAt(0) : null);
        if (selected != null) {
            selected.setTextColor(Color.WHITE);
        }
    }
    
    @Override
    public final void onNothingSelected(AdapterView adapterView) {
        // do nothing
    }
}
