/*
 * Observes the My images list, passing each new list to the adapter's differ and updating the
 * empty message and the menu.
 */
package screens;

import android.view.View;

import androidx.lifecycle.Observer;

import com.pellania.portraitmode.R;
import com.pellania.portraitmode.ui.fragments.MyImagesFragment;

import java.util.ArrayList;

import app.imaging.PhotoItem;

/** Each new list goes to the adapter; an empty one shows why it is empty. */
public final class ImagesObserver implements Observer<ArrayList<PhotoItem>> {
    public final MyImagesFragment fragment;

    public ImagesObserver(MyImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<PhotoItem> list) {
        fragment.adapter.differ.submitList(list);
        // A new list means loading has finished, so the wait screen is hidden.
        fragment.getMainActivity().hidePleaseWaitScreen();
        // The message depends on the filter: an empty filter means nothing is saved yet, otherwise
        // nothing matches the search.
        fragment.binding.emptyText.setText(fragment.vm.filter.isEmpty() ? R.string.no_images_yet : R.string.no_matching_images);
        fragment.binding.emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.updateMenuVisibility(0);
    }
}
