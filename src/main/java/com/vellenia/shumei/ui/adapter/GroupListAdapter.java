/*
 * Renders GroupInfo rows with a name, connect and status marks, a lock toggle and a more button.
 * The lock is the one state the adapter changes itself: tapping it flips isLock, writes the group
 * through MMLEDRepository and redraws the row. While a group is locked the more button does
 * nothing. Status icon taps go to onLightOpen and row taps go to onConnect whatever the lock
 * state.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.App;
import com.vellenia.shumei.R;
import com.vellenia.shumei.database.MMLEDRepository;
import com.vellenia.shumei.entity.GroupInfo;

import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<GroupListAdapter.ViewHolder> {

    private static final String TAG = "GroupListAdapter";

    private List<GroupInfo> mGroupInfoList;
    private Context mContext;

    public GroupListAdapter(Context mContext, List<GroupInfo> groupInfoList) {
        this.mContext = mContext;
        mGroupInfoList = groupInfoList;
    }

    /**
     * Only the reference is replaced; no notify call is made here.
     */
    public void refreshList(List<GroupInfo> deviceInfoList) {
        mGroupInfoList = deviceInfoList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_device_group, parent, false);
        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        GroupInfo groupInfo = mGroupInfoList.get(position);
        holder.mDeviceName.setText(groupInfo.getName());
        // isStatus drives the row and the status icon, while isConnect drives the select icon.
        holder.itemRoot.setSelected(groupInfo.isStatus());
        holder.select.setSelected(groupInfo.isConnect());
        holder.status.setSelected(groupInfo.isStatus());
        holder.status.setOnClickListener(view -> {
            Log.e(TAG, "onBindViewHolder: 是否应该判断连接状态?");
            if (onItemClickListener != null) {
                onItemClickListener.onLightOpen(groupInfo);
            }
        });

        holder.device_group_lock.setSelected(groupInfo.isLock());
        // The steps run in order flip, persist, redraw. The repository update receives the new
        // lock value, and notifyItemChanged rebinds the row so the lock icon shows it. The
        // position used is the one captured at bind time. This handler works even when no listener
        // is set.
        holder.device_group_lock.setOnClickListener(view -> {
            groupInfo.setLock(!groupInfo.isLock());
            MMLEDRepository.getInstance(App.getInstance()).update(groupInfo);
            notifyItemChanged(position);
        });

        holder.more.setOnClickListener(view -> {
            // A locked group swallows the tap before the listener is consulted, so onMoreClick
            // only ever receives unlocked groups.
            if (groupInfo.isLock()){
                return;
            }
            if (onItemClickListener != null) {
                onItemClickListener.onMoreClick(groupInfo);
            }
        });
        holder.itemRoot.setOnClickListener(view -> {
            if (onItemClickListener != null) {
                onItemClickListener.onConnect(groupInfo);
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

        private LinearLayout itemRoot;

        private TextView mDeviceName;
        private ImageView select;
        private ImageView status;
        private ImageView device_group_lock;
        private LinearLayout connectDevice_ll;
        private ImageView more;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemRoot = itemView.findViewById(R.id.item_root);
            mDeviceName = itemView.findViewById(R.id.deivce_name);
            select = itemView.findViewById(R.id.select);
            status = itemView.findViewById(R.id.device_status);
            device_group_lock = itemView.findViewById(R.id.device_group_lock);
            more = itemView.findViewById(R.id.iv_more);
            connectDevice_ll = itemView.findViewById(R.id.connect_device_ll);
        }
    }

    public interface OnItemClickListener {
        void onConnect(GroupInfo groupInfo);
        void onLightOpen(GroupInfo groupInfo);
        void onMoreClick(GroupInfo groupInfo);
    }

    /**
     * Stays null until set. Until then, every tap except the lock toggle is ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
