/*
 * Called with the tapped view and its list position, records that position in the projects view
 * model and shows the project item menu anchored to the view, with the fragment handling item
 * clicks.
 */
package app.editor.coroutines

import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.widget.PopupMenu
import com.pellania.portraitmode.R
import com.pellania.portraitmode.ui.fragments.MyProjectsFragment

/**
 * Shows the context menu for a project item.
 */
class ProjectMenuShower(private val projectsFragment: MyProjectsFragment) :
    Function2<View, Int, Unit> {
    override fun invoke(view: View, position: Int) {
        val fragment = projectsFragment
        // Stored before the menu appears, so it is already set when the fragment receives an item
        // click.
        fragment.vm.selectedIndex = position
        val popup = PopupMenu(fragment.mainActivity, view)
        popup.menuInflater.inflate(R.menu.project_item_menu, popup.menu)
        popup.setOnMenuItemClickListener(fragment)
        try {
            // Forces the popup to show the menu item icons
            val popupField = PopupMenu::class.java.getDeclaredField("mPopup")
            popupField.isAccessible = true
            val menuPopupHelper = popupField.get(popup) as MenuPopupHelper
            menuPopupHelper.setForceShowIcon(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        popup.show()
    }
}
