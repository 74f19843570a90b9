/*
 * Holds direct references to one project row's views, so binding a row never searches the view
 * tree again. Every property is non-null, so a layout missing one of these ids fails when the
 * holder is constructed.
 */
package app.editor.coroutines

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pellania.portraitmode.R

/**
 * The views of one project row, looked up once.
 */
class MyProjectsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * JvmField exposes each view as a plain field to Java callers.
     */
    @JvmField val title: TextView = view.findViewById(R.id.projectTitle)
    @JvmField val size: TextView = view.findViewById(R.id.projectSize)
    @JvmField val thumbnail: ImageView = view.findViewById(R.id.projectThumbnail)
    @JvmField val uncheckedIcon: ImageView = view.findViewById(R.id.projectUnchecked)
    @JvmField val checkedIcon: ImageView = view.findViewById(R.id.projectChecked)
    @JvmField val menuButton: ImageButton = view.findViewById(R.id.projectMenuButton)
}
