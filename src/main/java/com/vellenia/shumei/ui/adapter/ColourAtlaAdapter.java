/*
 * Binds ColourAtlaInfo entries into ColourAtlaView cells, passing each entry's colour, name,
 * number and select flag. Taps are reported by position through OnClickListener. The adapter holds
 * no selection logic of its own: the listener must update isSelect on the entries and refresh the
 * adapter for the highlight to move.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.entity.ColourAtlaInfo;
import com.vellenia.shumei.widgets.ColourAtlaView;

import java.util.List;

public class ColourAtlaAdapter extends RecyclerView.Adapter<ColourAtlaAdapter.ViewHolder> {

    int curposition = -1;
    int curposition1 = -1;

    private OnClickListener mOnClickListener;
    private List<ColourAtlaInfo> mAtlaInfoList;
    private Context mContext;

    public ColourAtlaAdapter(Context context, List<ColourAtlaInfo> atlaInfoList) {
        this.mContext = context;
        this.mAtlaInfoList = atlaInfoList;
    }

    /**
     * Only the list reference is swapped. Nothing here notifies RecyclerView, so rows redraw only
     * after the caller calls a notify method.
     */
    public void refreshList(List<ColourAtlaInfo> atlaInfoList) {
        mAtlaInfoList = atlaInfoList;
    }

    public interface OnClickListener {
        void onClick(int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_colour_atla, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        ColourAtlaInfo colourAtlaInfo = mAtlaInfoList.get(position);

        viewHolder.mColourAtlaView.setColor(colourAtlaInfo.getColor());
        viewHolder.mColourAtlaView.setColourAtlaName(colourAtlaInfo.getName());
        viewHolder.mColourAtlaView.setTypeName(colourAtlaInfo.getNumber());
        viewHolder.mColourAtlaView.setSelect(colourAtlaInfo.isSelect());
        // The position is captured at bind time, so the reported index is the one the row had when
        // it was last bound.
        viewHolder.itemView.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(position);
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        if (mAtlaInfoList != null) {
            return mAtlaInfoList.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ColourAtlaView mColourAtlaView;

        public ViewHolder(View itemView) {
            super(itemView);
            mColourAtlaView = itemView.findViewById(R.id.cav_view);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
