package app.editor.coroutines

import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun savePhoto(
	fragment: MainFragment,
	callback: ((String?) -> Unit)?,
	ID: Int,
	isLocked: Int,
	desc: String,
	author: String,
) {
	// ImageSaveTask fills result; the callback receives result.element, which stays null if the
	// task never set it.
	val result = Ref.ObjectRef<String>()
	withContext(Dispatchers.IO) {
		ImageSaveTask(fragment, ID, isLocked, result, desc, author)
	}

	fragment.mainActivity.hidePleaseWaitScreen()
	if (callback != null) {
		callback(result.element)
	}
}
