/*
 * Binds the fragment_music layout to typed fields, so callers reach its views without repeated
 * lookups. A caller either inflates the layout through one of the two inflate overloads or passes
 * an already inflated view to bind. Both paths end in bind, which resolves twenty-four descendant
 * views by id and hands them to the private constructor. An instance exists only when every lookup
 * succeeded, so each public field of a returned binding is non-null. The first missing view stops
 * binding with a NullPointerException that carries that id's resource name.
 */
package com.vellenia.shumei.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.vellenia.shumei.R;
import com.vellenia.shumei.widgets.SoundLineView;

/**
 * Each instance is tied to the one view tree it was bound from. Its fields are final and are never
 * resolved again, so a re-inflated layout needs a new binding from inflate or bind.
 */
public final class FragmentMusicBinding implements ViewBinding {
    /**
     * Root of the bound tree, reachable only through getRoot. bind casts it to RelativeLayout, so
     * a layout whose outer view has another type fails there with a ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every public field is set once, in the constructor, from a lookup in bind that was checked
     * for null. None of them can be null on an instance that exists.
     */
    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivPlayerOrPause;

    @NonNull
    public final ImageView ivUp;

    @NonNull
    public final ConstraintLayout llControl;

    @NonNull
    public final LinearLayout llCtr;

    @NonNull
    public final RelativeLayout llPro;

    @NonNull
    public final ImageView musicDevicePower;

    @NonNull
    public final ImageView musicDevicePower1;

    @NonNull
    public final ImageView musicIcon;

    @NonNull
    public final LinearLayout musicLl;

    @NonNull
    public final TextView musicText;

    @NonNull
    public final TextView musicText1;

    @NonNull
    public final LinearLayout pickupLl;

    @NonNull
    public final ImageView pickupPlay;

    @NonNull
    public final LinearLayout replaceLl;

    @NonNull
    public final RelativeLayout rlNoClick;

    @NonNull
    public final RecyclerView rv;

    @NonNull
    public final SeekBar sbMusicTime;

    @NonNull
    public final SoundLineView soundLineView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvSing;

    @NonNull
    public final TextView tvSing1;

    @NonNull
    public final TextView tvTotalTime;

    /**
     * Private, so bind is the only way to build an instance. Arguments follow the same order as
     * the lookups in bind. Swapping two of the same type, such as tvSing and tvSing1 or musicText
     * and musicText1, would still compile but would attach each field to the wrong view.
     */
    private FragmentMusicBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNext,
                                 @NonNull ImageView ivPlayerOrPause, @NonNull ImageView ivUp, @NonNull ConstraintLayout llControl,
                                 @NonNull LinearLayout llCtr, @NonNull RelativeLayout llPro, @NonNull ImageView musicDevicePower,
                                 @NonNull ImageView musicDevicePower1, @NonNull ImageView musicIcon, @NonNull LinearLayout musicLl,
                                 @NonNull TextView musicText, @NonNull TextView musicText1, @NonNull LinearLayout pickupLl,
                                 @NonNull ImageView pickupPlay, @NonNull LinearLayout replaceLl, @NonNull RelativeLayout rlNoClick,
                                 @NonNull RecyclerView rv, @NonNull SeekBar sbMusicTime, @NonNull SoundLineView soundLineView,
                                 @NonNull TextView titleText, @NonNull TextView tvCurrentTime, @NonNull TextView tvSing,
                                 @NonNull TextView tvSing1, @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        this.ivNext = ivNext;
        this.ivPlayerOrPause = ivPlayerOrPause;
        this.ivUp = ivUp;
        this.llControl = llControl;
        this.llCtr = llCtr;
        this.llPro = llPro;
        this.musicDevicePower = musicDevicePower;
        this.musicDevicePower1 = musicDevicePower1;
        this.musicIcon = musicIcon;
        this.musicLl = musicLl;
        this.musicText = musicText;
        this.musicText1 = musicText1;
        this.pickupLl = pickupLl;
        this.pickupPlay = pickupPlay;
        this.replaceLl = replaceLl;
        this.rlNoClick = rlNoClick;
        this.rv = rv;
        this.sbMusicTime = sbMusicTime;
        this.soundLineView = soundLineView;
        this.titleText = titleText;
        this.tvCurrentTime = tvCurrentTime;
        this.tvSing = tvSing;
        this.tvSing1 = tvSing1;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the very view passed to bind, which is the object inflate built when binding
        // went through inflate.
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). With no parent, LayoutInflater does not resolve the
     * root's XML layout params against a container, and nothing is attached.
     */
    @NonNull
    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false and then adds the root by hand, so the parent only
     * supplies layout params during inflation. When attachToParent is true, parent must be
     * non-null, because addView is called on it directly.
     */
    @NonNull
    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attachment. A missing view therefore throws only after root has
        // already been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds the required ids, including one inflated elsewhere.
     * ViewBindings.findChildViewById searches the descendants of rootView, so ids outside this
     * tree are never found.
     */
    @NonNull
    public static FragmentMusicBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        // Each step stores its id before the lookup, so on a null result id still names the view
        // that failed. Example: if R.id.iv_next is found but R.id.iv_player_or_pause is not, the
        // second check breaks with id equal to R.id.iv_player_or_pause, and the remaining
        // twenty-two lookups never run.
        missingId:
        {
            id = R.id.iv_next;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.iv_player_or_pause;
            ImageView ivPlayerOrPause = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayerOrPause == null) {
                break missingId;
            }

            id = R.id.iv_up;
            ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
            if (ivUp == null) {
                break missingId;
            }

            id = R.id.ll_control;
            ConstraintLayout llControl = ViewBindings.findChildViewById(rootView, id);
            if (llControl == null) {
                break missingId;
            }

            id = R.id.ll_ctr;
            LinearLayout llCtr = ViewBindings.findChildViewById(rootView, id);
            if (llCtr == null) {
                break missingId;
            }

            id = R.id.ll_pro;
            RelativeLayout llPro = ViewBindings.findChildViewById(rootView, id);
            if (llPro == null) {
                break missingId;
            }

            id = R.id.music_device_power;
            ImageView musicDevicePower = ViewBindings.findChildViewById(rootView, id);
            if (musicDevicePower == null) {
                break missingId;
            }

            id = R.id.music_device_power1;
            ImageView musicDevicePower1 = ViewBindings.findChildViewById(rootView, id);
            if (musicDevicePower1 == null) {
                break missingId;
            }

            id = R.id.music_icon;
            ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
            if (musicIcon == null) {
                break missingId;
            }

            id = R.id.music_ll;
            LinearLayout musicLl = ViewBindings.findChildViewById(rootView, id);
            if (musicLl == null) {
                break missingId;
            }

            id = R.id.music_text;
            TextView musicText = ViewBindings.findChildViewById(rootView, id);
            if (musicText == null) {
                break missingId;
            }

            id = R.id.music_text1;
            TextView musicText1 = ViewBindings.findChildViewById(rootView, id);
            if (musicText1 == null) {
                break missingId;
            }

            id = R.id.pickup_ll;
            LinearLayout pickupLl = ViewBindings.findChildViewById(rootView, id);
            if (pickupLl == null) {
                break missingId;
            }

            id = R.id.pickup_play;
            ImageView pickupPlay = ViewBindings.findChildViewById(rootView, id);
            if (pickupPlay == null) {
                break missingId;
            }

            id = R.id.replace_ll;
            LinearLayout replaceLl = ViewBindings.findChildViewById(rootView, id);
            if (replaceLl == null) {
                break missingId;
            }

            id = R.id.rl_no_click;
            RelativeLayout rlNoClick = ViewBindings.findChildViewById(rootView, id);
            if (rlNoClick == null) {
                break missingId;
            }

            id = R.id.rv;
            RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
            if (rv == null) {
                break missingId;
            }

            id = R.id.sb_music_time;
            SeekBar sbMusicTime = ViewBindings.findChildViewById(rootView, id);
            if (sbMusicTime == null) {
                break missingId;
            }

            // SoundLineView is the app's own widget, but it is resolved and null-checked exactly
            // like the platform views around it.
            id = R.id.soundLineView;
            SoundLineView soundLineView = ViewBindings.findChildViewById(rootView, id);
            if (soundLineView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.tv_sing;
            TextView tvSing = ViewBindings.findChildViewById(rootView, id);
            if (tvSing == null) {
                break missingId;
            }

            id = R.id.tv_sing1;
            TextView tvSing1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSing1 == null) {
                break missingId;
            }

            id = R.id.tv_total_time;
            TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalTime == null) {
                break missingId;
            }

            // Reached only when all twenty-four lookups returned non-null.
            return new FragmentMusicBinding((RelativeLayout) rootView, ivNext, ivPlayerOrPause,
                    ivUp, llControl, llCtr, llPro, musicDevicePower, musicDevicePower1, musicIcon,
                    musicLl, musicText, musicText1, pickupLl, pickupPlay, replaceLl, rlNoClick, rv,
                    sbMusicTime, soundLineView, titleText, tvCurrentTime, tvSing, tvSing1,
                    tvTotalTime);
        }
        // getResourceName turns the numeric id into its package:type/entry form. The message then
        // names something like id/iv_up instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
