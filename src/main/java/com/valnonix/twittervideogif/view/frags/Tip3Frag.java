/*
 * Shows a tip screen of two images loaded with Glide, binding views in onCreateView and unbinding
 * them in onDestroyView, the same pairing the other tip fragments use.
 */
package com.valnonix.twittervideogif.view.frags;

import android.annotation.SuppressLint;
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

@SuppressLint("ValidFragment")
public class Tip3Frag extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.e6)
    ImageView imvTip3;
    @BindView(R.id.e7)
    ImageView imvTip3Cursor;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.az, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Both loads run after binding. The second image uses the same drawable that Tip1Frag
        // loads into its cursor view.
        Glide.with(this).load(R.drawable.da).into(imvTip3);
        Glide.with(this).load(R.drawable.ae).into(imvTip3Cursor);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fields are null after this until onCreateView binds a new view.
        unbinder.unbind();
    }
}
