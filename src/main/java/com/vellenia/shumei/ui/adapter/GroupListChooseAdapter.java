/*
 * Lists GroupInfo entries for picking, reusing the device-choose row layout. Each row shows the
 * group name and a select icon that reflects the public isSelecte field. Only taps on the icon
 * reach OnItemClickListener.onSelect. The adapter never changes isSelecte itself, so the listener
 * must update it and refresh the adapter for the icon to follow.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.entity.GroupInfo;

import java.util.List;

public class GroupListChooseAdapter extends RecyclerView.Adapter<GroupListChooseAdapter.ViewHolder> {

    private List<GroupInfo> mGroupInfoList;
    private Context mContext;


    public GroupListChooseAdapter(Context mContext, List<GroupInfo> groupInfoList) {
        this.mContext = mContext;
        mGroupInfoList = groupInfoList;
    }

    /**
     * Only the reference is replaced; nothing is notified here.
     */
    public void refreshList(List<GroupInfo> groupInfoList) {
        mGroupInfoList = groupInfoList;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_device_choose, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        GroupInfo groupInfo = mGroupInfoList.get(position);
        holder.mDeviceName.setText(groupInfo.getName());
        // Reads the public field directly rather than through a getter.
        holder.select.setSelected(groupInfo.isSelecte);
        holder.select.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onSelect(groupInfo);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (mGroupInfoList != null) {
            return mGroupInfoList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView mDeviceName;
        private ImageView select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mDeviceName = itemView.findViewById(R.id.deivce_name);
            // Set once per holder and never reset by binding.
            mDeviceName.setSelected(true);
            select = itemView.findViewById(R.id.select);
        }
    }

    public interface OnItemClickListener {

        void onSelect(GroupInfo groupInfo);

    }

    private OnItemClickListener onItemClickListener;

    /**
     * Until a listener is set, taps on the icon are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
