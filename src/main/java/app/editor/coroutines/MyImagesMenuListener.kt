/*
 * Opens the options popup for one image, anchored on the tapped menu button, and hands its item
 * clicks to the fragment. The tapped position is saved on the fragment first, so the fragment's
 * click handler knows which image the menu refers to.
 */
package app.editor.coroutines

import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import com.pellania.portraitmode.R
import com.pellania.portraitmode.ui.fragments.MyImagesFragment

class MyImagesMenuListener(val imagesFragment: MyImagesFragment) : MyImagesActionListener {
    override fun showPopupMenu(position: Int, view: View) {
        imagesFragment.selectedPosition = position
        val popup = PopupMenu(imagesFragment.mainActivity, view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.item_options_menu, popup.menu)
        popup.setOnMenuItemClickListener(imagesFragment)
        // Force the popup to show the item icons
        try {
            // Reaches PopupMenu's private mPopup field by reflection to turn on setForceShowIcon.
            // If the field is missing or has another type, the error is printed and the popup
            // still shows, without icons.
            val mPopup = PopupMenu::class.java.getDeclaredField("mPopup")
            mPopup.isAccessible = true
            val helper = mPopup.get(popup)
            (helper as MenuPopupHelper).setForceShowIcon(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        popup.show()
    }
}
