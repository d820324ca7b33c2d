/*
 * Shows a tip screen with two images loaded through Glide into bound ImageViews. Views are bound
 * in onCreateView and released in onDestroyView.
 */
package com.valnonix.twittervideogif.view.frags;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.valnonix.twittervideogif.R;

public class Tip1Frag extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.e3)
    ImageView imvTip1;
    @BindView(R.id.e4)
    ImageView imvTip1Cursor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ax, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Glide.with(this) ties both loads to this fragment's lifecycle. The images can be set
        // only because the bind call above has already filled the fields.
        Glide.with(this).load(R.drawable.d9).into(imvTip1);
        Glide.with(this).load(R.drawable.ae).into(imvTip1Cursor);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind, the image fields stay null until the next onCreateView binds a new view.
        unbinder.unbind();
    }
}
