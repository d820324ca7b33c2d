/*
 * Shows a single tip image, loaded with Glide into the ImageView bound from the inflated layout.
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

public class Tip2Frag extends Fragment {
    Unbinder unbinder;
    @BindView(R.id.e5)
    ImageView imvTip2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ay, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Glide.with(this) ties the load to this fragment, and the load relies on the field filled
        // by the bind call above.
        Glide.with(this).load(R.drawable.d_).into(imvTip2);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls imvTip2, so it must not be used after the view is destroyed.
        unbinder.unbind();
    }
}
