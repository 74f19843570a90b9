/*
 * Shows the help string as one underlined, tappable text view. onCreateView binds that view,
 * onViewCreated fills it and adds the click listener, and onDestroyView drops the binding.
 */
package com.pellania.portraitmode.ui.fragments;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pellania.portraitmode.R;

import androidx.viewbinding.ViewBindings;

import kotlin.jvm.internal.Intrinsics;

import com.pellania.portraitmode.databinding.HelpBinding;

import app.editor.coroutines.BaseFragment;

public final class HelpFragment extends BaseFragment {

    public HelpBinding binding;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        int textView = R.id.textView;
        // If the text view is absent, the layout cannot be bound, and a NullPointerException
        // naming the resource is thrown.
        TextView helpText = (TextView) ViewBindings.findChildViewById(view, textView);
        if (helpText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(textView)));
        }
        this.binding = new HelpBinding((ScrollView) view, 27, helpText);
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared so the binding is not used after its view is destroyed.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        String text = this.getString(R.string.help_text);
        SpannableString spannableString = new SpannableString(text);
        // The underline covers the whole string, from index 0 to its length, with no span flags.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        this.binding.textView.setText(spannableString);

        final HelpFragment listener = this;
        // The whole text view is the click target.
        // A tap closes the help and goes back.
        View.OnClickListener onClick = v -> listener.navigateBack();
        this.binding.textView.setOnClickListener(onClick);
    }
}
