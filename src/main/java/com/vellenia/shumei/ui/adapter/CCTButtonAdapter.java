/*
 * The adapter keeps one selected index over a list of labels. It holds the caller's list, not a
 * copy, so changes to that list show on the next rebind.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.databinding.AdapterCctButtonBinding;

import java.util.List;

/**
 * A row of preset buttons; the one at curposition is drawn as selected. A tap only reports the
 * position: the caller moves the selection with setCurposition.
 */
public class CCTButtonAdapter extends RecyclerView.Adapter<CCTButtonAdapter.ViewHolder> {
    private Context mContext;
    private List<String> data;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so no button is selected until setCurposition is called.
     */
    int curposition = -1;

    public CCTButtonAdapter(Context mContext, List<String> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterCctButtonBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.binding.cctButton.setText(data.get(position));
        holder.binding.cctButton.setSelected(position == curposition);
        // The listener is read at tap time, not at bind time, so one set after binding still
        // receives taps.
        holder.binding.cctButton.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onSelect(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty row instead of throwing.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final AdapterCctButtonBinding binding;

        public ViewHolder(AdapterCctButtonBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurposition(int position) {
        this.curposition = position;
        // Every row is rebound, because both the old and the new selected button must redraw.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onSelect(int position);
    }
}
