/*
 * Renders one tab per PageInfo with a label, an indicator view and a container, all of which take
 * selected state on the current tab. curposition starts at 0, so the first tab shows as selected.
 * Taps on the tab container only report the position to onSelect; the adapter never moves the
 * selection itself, so the listener must call setCurposition for the highlight to follow.
 * getCurPageInfo returns the page at curposition, or null when the list is null or the index is
 * out of range.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.entity.PageInfo;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {
    private Context mContext;
    private List<PageInfo> pageInfoList;
    private OnItemClickListener onItemClickListener;
    int curposition = 0;
    public TabAdapter(Context mContext, List<PageInfo>pageInfoList) {
        this.mContext = mContext;
        this.pageInfoList = pageInfoList;
    }
    @Override
    public TabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_tab, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PageInfo pageInfo = pageInfoList.get(position);
        holder.tabName.setText(pageInfo.getTabName());
        // All three views take the same selected flag, so any selected-state styling in the layout
        // changes together.
        holder.tabName.setSelected(position==curposition);
        holder.view.setSelected(position==curposition);
        holder.tabContainerView.setSelected(position == curposition);
        // The click is set on the tab_container view rather than on itemView, so taps outside that
        // container are not reported.
        holder.tabCcontainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener != null){
                    onItemClickListener.onSelect(position);
                }
            }
        });
    }



    @Override
    public int getItemCount() {
        if(pageInfoList != null){
            return pageInfoList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tabName;
        private View view;
        private LinearLayout tabCcontainer;
        private LinearLayout tabContainerView;

        public ViewHolder(View itemView) {
            super(itemView);
            tabName = itemView.findViewById(R.id.tab_text);
            view = itemView.findViewById(R.id.tab_line);
            tabCcontainer = itemView.findViewById(R.id.tab_container);
            tabContainerView = itemView.findViewById(R.id.tab_container_view);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setCurposition(int position) {
        this.curposition = position;
        // Rebinds every tab so the old tab loses its selected state and the new one gains it.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onSelect(int position);
    }

    public PageInfo getCurPageInfo() {
        // With 3 pages, a curposition of 3 or -1 returns null rather than throwing
        // IndexOutOfBoundsException.
        if (pageInfoList != null && curposition >= 0 && curposition < pageInfoList.size()) {
            return pageInfoList.get(curposition);
        }
        return null;
    }
}
