/*
 * Loads and holds the My images list. reload queries the media store and the app's own folder on
 * the IO dispatcher and posts the result to images, which the screen observes. filter narrows both
 * sources by name, and deleteRequest and deletedCount carry delete steps back to the fragment.
 */
package screens;

import android.app.Application;
import android.content.Context;
import android.content.IntentSender;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;

import com.pellania.portraitmode.MainActivity;
import com.pellania.portraitmode.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.editor.coroutines.ImageQueries;
import app.imaging.PhotoItem;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * The images of My images: the pictures the app saved to Pictures/&lt;app name&gt; (media store rows)
 * and the files it had to keep in its own folder (mediaId -1), whose names contain filter.
 */
public final class ImagesViewModel extends AndroidViewModel {
    public final MutableLiveData<ArrayList<PhotoItem>> images = new MutableLiveData<>();
    /** The media store delete request (API 30+), for the fragment to launch. */
    public final MutableLiveData<IntentSender> deleteRequest = new MutableLiveData<>();
    /** The number of images a delete removed; the fragment then reloads the list. */
    public final MutableLiveData<Integer> deletedCount = new MutableLiveData<>();
    /**
     * The empty filter matches everything: LIKE gets "%%", and contains("") is true.
     */
    public String filter = "";
    /** The rename waiting for the write permission (request code 20). */
    public String pendingPath;
    public PhotoItem pendingItem;

    public ImagesViewModel(Application application) {
        super(application);
        // Loading starts as soon as the view model is created.
        reload();
    }

    public final LiveData<ArrayList<PhotoItem>> getImages() {
        return images;
    }

    /** Queries the images on IO and posts the list. */
    public final void reload() {
        // filter is copied now, so a later change does not affect this load.
        String query = filter;
        // The job runs in viewModelScope, so it is cancelled when the view model is cleared.
        // postValue is needed because the job runs off the main thread.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> {
            images.postValue(loadImages(getApplication(), query));
            return Unit.INSTANCE;
        });
    }

    /** From API 30 the system asks the user before media store images are deleted. */
    public final void deleteImages(List<Uri> uris) {
        // setValue must run on the main thread.
        deleteRequest.setValue(MediaStore.createDeleteRequest(getApplication().getContentResolver(), uris).getIntentSender());
    }

    public static ArrayList<PhotoItem> loadImages(Context context, String query) {
        String album = context.getString(R.string.app_name);
        ArrayList<PhotoItem> list = new ArrayList<>();
        // Rows must be in the bucket named after the app and contain the filter in the display
        // name, newest first; a query of "cat" becomes the pattern "%cat%".
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageQueries.projection,
                "bucket_display_name = ? AND " + MainActivity.displayNameColumn + " LIKE ?",
                new String[] {album, "%" + query + "%"}, "date_added DESC");
        // Without a cursor no media rows are added, but the app's files are still scanned.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(ImageQueries.photoItem(context, cursor));
            }
            cursor.close();
        }
        // Pictures that could not go to the public folder stay in the app's external files.
        File[] files = new File(context.getExternalFilesDir(null), album).listFiles();
        // listFiles returns null when the folder does not exist, which leaves only the media rows.
        if (files != null) {
            for (File file : files) {
                // Only plain files count, and names are matched case-insensitively by lowercasing
                // both sides.
                if (file.isFile() && file.getName().toLowerCase().contains(query.toLowerCase())) {
                    list.add(new PhotoItem(file.getName(), album, file.getAbsolutePath(), -1L));
                }
            }
        }
        return list;
    }
}
