/*
 * Shows project cards from an AsyncListDiffer list. Each card has a title, a size, and a thumbnail
 * loaded from the project's folder. A single click listener sends menu-button taps to showMenu.
 * Card taps toggle selection in selection mode and go to onItemClick otherwise. Long presses on a
 * card go to ProjectLongClickListener. The fragment learns about taps, menus and selection counts
 * only through the three nullable callbacks.
 */
package app.editor.coroutines

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.imaging.ImageFiles
import app.data.ProjectEntry
import app.util.setGone
import app.util.showIfGone
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.signature.ObjectKey
import com.pellania.portraitmode.R
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment

/**
 * Project grid adapter. Selection is kept in ProjectEntry.checked and the tally in selectedCount, and
 * selection changes are reported through the callbacks.
 */
class MyProjectsAdapter(
    val fragment: MyProjectsFragment,
    val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField val differ = AsyncListDiffer(this, ItemDiffCallback<ProjectEntry>(1))
    // The menu button opens the project's popup; a tap on the card toggles it in selection mode
    // and opens it otherwise.
    val clickHandler = View.OnClickListener { view ->
        val position = getPositionOf(recyclerView.findContainingItemView(view)!!) ?: return@OnClickListener
        if (view.id == R.id.projectMenuButton) {
            showMenu?.invoke(view, position)
        } else if (selectMode) {
            // onItemClicked gets the card itself and looks up its holder directly, so this relies
            // on the card being the row's root view.
            onItemClicked(view)
        } else {
            onItemClick?.invoke(position)
        }
    }
    @JvmField
    var selectedCount = 0
    @JvmField
    var selectMode = false

    /**
     * Each callback is optional, and a null one means that event is ignored.
     */
    @JvmField
    var onItemClick: ((Int) -> Unit)? = null
    @JvmField
    var onSelectionCount: ((Int) -> Unit)? = null
    @JvmField
    var showMenu: ((View, Int) -> Unit)? = null

    fun getCurrentList(): MutableList<ProjectEntry> = differ.currentList

    /**
     * Clears every flag and the tally and rebinds all rows. It does not leave selection mode or
     * call onSelectionCount.
     */
    fun clearSelection() {
        for (project in getCurrentList()) {
            project.checked = false
        }
        selectedCount = 0
        notifyItemRangeChanged(0, getCurrentList().size)
    }

    /**
     * Returns null for NO_POSITION or for a layout position beyond the current list.
     */
    fun getPositionOf(view: View): Int? {
        val holder = recyclerView.getChildViewHolder(view) as MyProjectsViewHolder
        val index = holder.layoutPosition
        return if (index in getCurrentList().indices) {
            index
        } else {
            null
        }
    }

    /**
     * For example, with a tally of 2, tapping an unchecked card sets its flag, raises the tally to
     * 3, rebinds that row and reports 3 through onSelectionCount.
     */
    fun onItemClicked(view: View) {
        val position = getPositionOf(view) ?: return
        if (getCurrentList()[position].checked) {
            getCurrentList()[position].checked = false
            selectedCount--
        } else {
            selectedCount++
            getCurrentList()[position].checked = true
        }
        notifyItemChanged(position)
        onSelectionCount?.invoke(selectedCount)
    }

    override fun getItemCount(): Int {
        return getCurrentList().size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as MyProjectsViewHolder
        try {
            val page = getCurrentList()[position]
            itemHolder.title.text = page.title
            val isSelectionMode = selectMode
            val menuButton = itemHolder.menuButton
            val thumbnail = itemHolder.thumbnail
            val uncheckedIcon = itemHolder.uncheckedIcon
            val checkedIcon = itemHolder.checkedIcon
            // In selection mode the menu button is hidden and exactly one of the two check icons
            // is shown, matching page.checked. In normal mode both icons are hidden.
            if (isSelectionMode) {
                setGone(menuButton)
                if (page.checked) {
                    showIfGone(checkedIcon)
                    setGone(uncheckedIcon)
                } else {
                    showIfGone(uncheckedIcon)
                    setGone(checkedIcon)
                }
                thumbnail.alpha = 0.3f
            } else {
                showIfGone(menuButton)
                setGone(uncheckedIcon)
                setGone(checkedIcon)
                thumbnail.alpha = 1f
            }
            itemHolder.size.text = ImageFiles.formatFileSize(page.size)
            // Tries the project image file with false first and falls back to the one with true if
            // it does not exist. projFolderName must be non-null, or !! throws and the catch below
            // swallows it.
            val assetFile =
                ImageFiles.getProjectImageFile(fragment.mainActivity, page.projFolderName!!, false)
            val thumb = (if (assetFile.exists()) {
                assetFile
            } else {
                ImageFiles.getProjectImageFile(fragment.mainActivity, page.projFolderName!!, true)
            })
            // The cache key is the first file's modification time, so Glide reloads the thumbnail
            // when that file is rewritten. If the file is absent, java.io.File reports 0 as its
            // time.
            Glide.with(fragment).load(thumb).signature(ObjectKey(assetFile.lastModified()))
                .transition(DrawableTransitionOptions.withCrossFade()).into(
                    thumbnail
                )
        } catch (e: Exception) {
            // Bind failures are only printed, and the card keeps whatever was already set on it.
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.myprojects_grid_item, parent, false)
        view.findViewById<ImageButton>(R.id.projectMenuButton).setOnClickListener(clickHandler)
        view.findViewById<CardView>(R.id.projectCard).setOnClickListener(clickHandler)
        view.findViewById<CardView>(R.id.projectCard).setOnLongClickListener(
            ProjectLongClickListener(this)
        )
        return MyProjectsViewHolder(view)
    }
}
