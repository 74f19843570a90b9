package app.editor.coroutines;

import androidx.lifecycle.f0_2;

public final class MainViewModel extends f0_2 {
    public final androidx.lifecycle.H_2 selectionState = new androidx.lifecycle.H_2();

    public final androidx.lifecycle.H_2 selection;

    {
        // Both fields refer to one object, so observers of selection see writes made through
        // setSelection; the initial value is 0.
        this.selection = this.selectionState;
        this.selectionState.g(0);
    }

    public final void setSelection(int index) {
        this.selectionState.g(index);
    }
}
