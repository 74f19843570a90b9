/*
 * Shows a grid of PhotoItem rows held by an AsyncListDiffer and loads each thumbnail with Glide.
 * In selection mode it shows a check box on each row and dims the thumbnail. Clicks from the check
 * container, the menu button and the row container all go to one shared listener, which tells them
 * apart by view id. A check toggle changes selectedCount, stores the new state on the item and
 * asks the fragment to update its menu. Because of that, menuListener must be set to a
 * MyImagesMenuListener before any check box is toggled.
 */
package app.editor.coroutines

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import app.imaging.PhotoItem
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.pellania.portraitmode.R
import com.pellania.portraitmode.ui.fragments.MyImagesFragment

class MyImagesAdapter(
    val fragment: MyImagesFragment,
    val recyclerView: RecyclerView
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Every read of the shown data (count, item, bind) goes through differ.currentList, so the
     * grid always reflects the list last submitted to differ.
     */
    @JvmField val differ = AsyncListDiffer(this, ItemDiffCallback<PhotoItem>(0))
    // The check box toggles the item, the menu button opens its popup, and in selection mode a
    // tap anywhere on the item toggles it too.
    val clickHandler = View.OnClickListener { view ->
        when (view.id) {
            R.id.checkContainer -> onCheckClicked(view)
            // getPositionOf asks recyclerView for the view holder of the menu button's parent, so
            // that parent must be the row view attached directly to the RecyclerView.
            R.id.menuButton -> menuListener?.showPopupMenu(getPositionOf(view.parent as View), view)
            else -> if (selectMode) onCheckClicked(view.findViewById(R.id.checkContainer))
        }
    }
    /**
     * A running tally of checked items. Only onCheckClicked changes it here, and it is passed to
     * updateMenuVisibility.
     */
    @JvmField
    var selectedCount = 0
    /**
     * Read during binding and on clicks, so rows only show or hide their check boxes after they
     * are rebound.
     */
    @JvmField
    var selectMode = false
    /**
     * When this is null, the menu button does nothing. onCheckClicked casts it to
     * MyImagesMenuListener, so any other implementation fails there.
     */
    @JvmField
    var menuListener: MyImagesActionListener? = null

    fun getCurrentList(): List<PhotoItem> = differ.currentList

    fun getItem(position: Int): PhotoItem {
        return differ.currentList[position]
    }

    /**
     * layoutPosition is the row's position in the latest layout pass and can be NO_POSITION (-1).
     * The cast assumes every holder this adapter creates is an ItemViewHolder.
     */
    fun getPositionOf(view: View): Int {
        val holder = recyclerView.getChildViewHolder(view) as ItemViewHolder
        return holder.layoutPosition
    }

    fun isValidPosition(position: Int): Boolean {
        return position >= 0 && position < differ.currentList.size
    }

    /**
     * The count changes before the position is checked. For example, with two rows checked,
     * tapping an unchecked box gives selectedCount 3, and 3 is what reaches updateMenuVisibility.
     */
    fun onCheckClicked(view: View) {
        val checkBox = view.findViewById<CheckBox>(R.id.checkBox)
        val isChecked = !checkBox.isChecked
        if (isChecked) {
            selectedCount++
        } else {
            selectedCount--
        }

        checkBox.isChecked = isChecked
        // The view passed in is the check container, and its parent is taken to be the row.
        val row = view.parent as View
        val position = getPositionOf(row)

        if (isValidPosition(position)) {
            // The !! and the cast throw if no listener is set or if it is another kind of
            // listener.
            val listener = menuListener!! as MyImagesMenuListener
            val newCount = selectedCount
            val imagesFragment = listener.imagesFragment
            // The flag is written to the model so a later rebind restores the box (see the
            // selection branch below).
            imagesFragment.adapter.getItem(position).checked = isChecked
            imagesFragment.updateMenuVisibility(newCount)
        }
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemHolder = holder as ItemViewHolder
        try{
            val photo = getItem(position)
            itemHolder.title.text = photo.label
            itemHolder.subtitle.text = photo.folder
            val path = photo.path
            // File extension of the image
            val extension = path.substring(path.lastIndexOf(".") + 1)
            itemHolder.date.text = extension
            val isSelectionMode = selectMode
            val itemView = itemHolder.container
            val thumbnail = itemHolder.thumbnail
            val check = itemHolder.checkBox
            // Setting isClickable to false after setOnClickListener stops touch taps on the
            // container in normal mode, so a tap only reaches clickHandler's toggle branch in
            // selection mode.
            if (isSelectionMode) {
                check.visibility = View.VISIBLE
                check.isChecked = photo.checked
                itemView.isClickable = true
                thumbnail.alpha = 0.3f
            } else {
                check.visibility = View.GONE
                itemView.isClickable = false
                thumbnail.alpha = 1f
            }
            val uri = photo.buildUri()
            Glide.with(fragment).load(uri).transition(DrawableTransitionOptions.withCrossFade()).centerCrop()
                .into(thumbnail)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    /**
     * The three click targets share clickHandler. A long press on the container goes to an
     * ItemLongClickListener that is given this adapter and the row view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.myimages_grid_item, parent, false)
        view.findViewById<View>(R.id.checkContainer).setOnClickListener(clickHandler)
        view.findViewById<View>(R.id.menuButton).setOnClickListener(clickHandler)
        view.findViewById<View>(R.id.container).setOnClickListener(clickHandler)
        view.findViewById<View>(R.id.container).setOnLongClickListener(
            ItemLongClickListener(this, view)
        )
        return ItemViewHolder(view)
    }
}
