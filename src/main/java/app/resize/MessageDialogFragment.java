/*
 * A message dialog whose texts and callbacks the caller sets through public fields before it is
 * shown. onCreateView inflates the layout and builds the binding, or throws naming the first
 * missing view. onViewCreated reads the fields once to hide or fill each view and attaches one
 * shared click handler to both buttons, and onDismiss runs the dismiss callback. Text fields
 * changed after onViewCreated do not reach the views, while the callbacks are read at click or
 * dismiss time.
 */
package app.resize;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBindings;

import app.util.AndroidUtilsKt;

import com.pellania.portraitmode.R;
import com.pellania.portraitmode.databinding.MessageDialogBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDialogFragment extends DialogFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Run when the apply button is clicked, before the dialog closes.
     */
    public Function0 neutralCallback;
    /**
     * Run when the cancel button is clicked, before the dialog closes.
     */
    public Function0 cancelCallback;
    /**
     * Run on every dismissal, including the one that follows a button click, so a click fires both
     * the button callback and this one.
     */
    public Function0 dismissCallback;
    /**
     * A null label hides its button instead of leaving the layout's text.
     */
    public String okLabel;
    public String cancelLabel;
    /**
     * Null hides the title view; a null messageText likewise hides the message.
     */
    public String titleText;
    public String messageText;
    public MessageDialogBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        // missingId always names the view being looked up, so when the nested chain stops it holds
        // the id for the error. For example, a layout lacking dontAskCheckbox ends with missingId
        // set to that id.
        int missingId = R.id.cancelButton;

        AppCompatButton cancelButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.cancelButton);
        if (cancelButton != null) {
            missingId = R.id.dontAskCheckbox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(view, R.id.dontAskCheckbox);
            if (checkBox != null) {
                missingId = R.id.dialogMessage;
                TextView messageView = (TextView) ViewBindings.findChildViewById(view, R.id.dialogMessage);
                if (messageView != null) {
                    missingId = R.id.applyButton;
                    AppCompatButton okButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.applyButton);
                    if (okButton != null) {
                        // The root view goes into the binding twice, as the root and as its
                        // layout.
                        LinearLayout root = (LinearLayout) view;
                        TextView titleView = (TextView) ViewBindings.findChildViewById(view, R.id.dialogTitle);
                        if (titleView != null) {
                            this.binding = new MessageDialogBinding(root, cancelButton, checkBox, messageView, okButton, root, titleView);
                            Intrinsics.checkNotNullExpressionValue(root, "root");

                            return root;
                        }

                        // Only the title lookup sets missingId after failing, since the id was not
                        // advanced before it.
                        missingId = R.id.dialogTitle;
                    }
                }
            }
        }

        // The exception message carries the full resource name of the missing id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The binding lives only between onCreateView and onDestroyView. Every later access
        // asserts that it is non-null.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");

        // Both buttons share one handler. Modes 2 and 3 take the same path in ClickRouter, which
        // passes the clicked view to that handler.
        // It runs the button's callback, then closes.
        Function1<View, Unit> clickHandler = v -> {
            // The clicked view's id picks the callback: the apply button gets neutralCallback and
            // every other view gets cancelCallback.
            Function0 callback = v.getId() == R.id.applyButton ? neutralCallback : cancelCallback;
            if (callback != null) {
                callback.invoke();
            }
            // dismiss runs even when the callback is null and leads to onDismiss, so
            // dismissCallback fires after the button callback.
            dismiss();
            return Unit.INSTANCE;
        };
        MessageDialogBinding current = this.binding;
        Intrinsics.checkNotNull(current);
        current.ok.setOnClickListener(new ClickRouter(2, clickHandler));
        current = this.binding;
        Intrinsics.checkNotNull(current);
        current.cancel.setOnClickListener(new ClickRouter(3, clickHandler));
        if (this.titleText == null) {
            current = this.binding;
            Intrinsics.checkNotNull(current);
            TextView title = (TextView) current.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            AndroidUtilsKt.setGone(title);
        } else {
            current = this.binding;
            Intrinsics.checkNotNull(current);
            TextView title = (TextView) current.title;
            Intrinsics.checkNotNullExpressionValue(title, "title");
            AndroidUtilsKt.showIfGone(title);
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.title.setText(this.titleText);
        }

        if (this.messageText == null) {
            current = this.binding;
            Intrinsics.checkNotNull(current);
            TextView message = (TextView) current.message;
            Intrinsics.checkNotNullExpressionValue(message, "message");
            AndroidUtilsKt.setGone(message);
        } else {
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.message.setText(this.messageText);
        }

        // With both labels null no button is shown, so only dismissing the dialog itself closes
        // it.
        if (this.okLabel != null) {
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.ok.setText(this.okLabel);
        } else {
            current = this.binding;
            Intrinsics.checkNotNull(current);
            AppCompatButton ok = (AppCompatButton) current.ok;
            Intrinsics.checkNotNullExpressionValue(ok, "ok");
            AndroidUtilsKt.setGone(ok);
        }

        if (this.cancelLabel != null) {
            current = this.binding;
            Intrinsics.checkNotNull(current);
            current.cancel.setText(this.cancelLabel);
        } else {
            current = this.binding;
            Intrinsics.checkNotNull(current);
            AppCompatButton cancel = (AppCompatButton) current.cancel;
            Intrinsics.checkNotNullExpressionValue(cancel, "cancel");
            AndroidUtilsKt.setGone(cancel);
        }

        current = this.binding;
        Intrinsics.checkNotNull(current);
        // The checkbox is hidden unconditionally; this dialog never offers it.
        CheckBox checkbox = (CheckBox) current.checkbox;
        Intrinsics.checkNotNullExpressionValue(checkbox, "checkbox");
        AndroidUtilsKt.setGone(checkbox);
        // getDialog is null when the fragment is not shown as a dialog; checkNotNull then throws
        // before the background is set.
        Dialog dialog = this.getDialog();
        Window dialogWindow;
        if (dialog != null) {
            dialogWindow = dialog.getWindow();
        } else {
            dialogWindow = null;
        }

        Intrinsics.checkNotNull(dialogWindow);
        dialogWindow.setBackgroundDrawableResource(R.drawable.dialog_background);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        super.onDismiss(dialog);
        Function0 callback = this.dismissCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
