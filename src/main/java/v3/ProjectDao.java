package v3;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

/** The views of the result screen layout (fragment_drawing). */
public final class ProjectDao {
    public final ScrollView root;
    public final Button button;
    public final ImageButton imageButton;
    public final ImageView imageView;

    public ProjectDao(ScrollView root, Button button, ImageButton imageButton, ImageView imageView) {
        this.root = root;
        this.button = button;
        this.imageButton = imageButton;
        this.imageView = imageView;
    }
}
