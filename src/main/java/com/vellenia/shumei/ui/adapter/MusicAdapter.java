/*
 * Shows a list of Music entries as rows with the name, the formatted duration and the author. The
 * adapter holds the caller's list by reference, and refreshList swaps it without notifying, so the
 * caller must call a notify method afterwards. Selection is one index, mSelectPosition;
 * setSelectPosition stores it and rebinds every row so that only the matching row's text views are
 * in selected state. Row clicks pass the click-time adapter position to the OnItemClickListener,
 * which is called without a null check, so it must be set before any row can be tapped.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.audiolibrary.mediaplayer.model.Music;
import com.vellenia.audiolibrary.mediaplayer.utils.TimeUtils;
import com.vellenia.shumei.R;

import java.util.List;

/**
 * 音乐列表Adapter
 */
public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.ViewHolder> {
    private List<Music> mMusicList;
    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Starts at the int default of 0, so the first row shows as selected until setSelectPosition
     * is called.
     */
    private int mSelectPosition;

    public MusicAdapter(Context context, List<Music> musicList) {
        this.mContext = context;
        this.mMusicList = musicList;
    }

    /**
     * Only replaces the reference; the rows on screen stay as they are until the caller triggers a
     * rebind.
     */
    public void refreshList(List<Music> musicList) {
        mMusicList = musicList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_music, parent, false);
        ViewHolder holder = new ViewHolder(view);

        holder.itemView.setOnClickListener(view1 -> {
            // getAdapterPosition is read when the click happens, not when the row is bound, so it
            // stays correct after items move; it is NO_POSITION (-1) while the holder has no
            // position.
            int adapterPosition = holder.getAdapterPosition();
            mOnItemClickListener.itemClick(adapterPosition);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Music music = mMusicList.get(position);
        // A null entry returns before any view is set.
        if (music == null) {
            return;
        }
        holder.mMusicName.setText(music.getName());
        holder.mMusicDuration.setText(TimeUtils.formatTime(music.getTotalTime()));
        // An author that is empty or equals MediaStore.UNKNOWN_STRING falls back to the localized
        // R.string.unknown text; for example "Adele" shows as "-Adele", and "<unknown>" shows as
        // "-" plus the localized word.
        holder.mSinger.setText("-" + (TextUtils.isEmpty(music.getAuthor()) || music.getAuthor().equals(MediaStore.UNKNOWN_STRING) ? mContext.getResources().getString(R.string.unknown) : music.getAuthor()));

        // Selected state is set on all three views for the matching row and cleared on every other
        // row, so a recycled holder never keeps an old highlight.
        holder.mMusicDuration.setSelected(mSelectPosition == position);
        holder.mMusicName.setSelected(mSelectPosition == position);
        holder.mSinger.setSelected(mSelectPosition == position);
        holder.itemView.setOnClickListener(view -> {
            int adapterPosition = holder.getAdapterPosition();
            mOnItemClickListener.itemClick(adapterPosition);
        });
    }

    @Override
    public int getItemCount() {
        if (mMusicList != null) {
            return mMusicList.size();
        }
        return 0;
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        mSelectPosition = selectPosition;
        // Every row is rebound because both the old and the new selected rows must change.
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mMusicName;
        private TextView mMusicDuration;
        private TextView mSinger;

        public ViewHolder(View itemView) {
            super(itemView);
            mMusicName = itemView.findViewById(R.id.tv_music_name);
            mMusicDuration = itemView.findViewById(R.id.tv_music_total_time);
            mSinger = itemView.findViewById(R.id.tv_music_singer);
        }
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
}
