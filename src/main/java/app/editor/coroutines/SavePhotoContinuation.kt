/*
 * Runs saveImageTask on Dispatchers.IO with a Ref for it to fill, then hides the please-wait
 * screen and hands that Uri to the callback. The Uri stays null unless the task sets it.
 */
package app.editor.coroutines

import android.net.Uri
import com.pellania.portraitmode.ui.fragments.MainFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun savePhoto(
	fragment: MainFragment,
	callback: ((Uri?) -> Unit)?,
	width: Int,
	height: Int,
	extension: String,
	fileName: String,
) {
	val result = Ref.ObjectRef<Uri?>()
	withContext(Dispatchers.IO) {
		saveImageTask(fragment, width, height, result, extension, fileName)
	}

	fragment.mainActivity.hidePleaseWaitScreen()
	if (callback != null) {
		callback(result.element)
	}
}
