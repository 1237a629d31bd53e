/*
 * Lists SceneInfo entries as rows: a name and three value lines whose labels and units depend on
 * the scene type. curposition starts at -1, so no row is selected at first. Tapping a row calls
 * setCurposition, which rebinds all rows so only that row's texts show selected state, and then
 * passes the scene to onSendScene. The "more" icon passes the scene to onSelect and leaves the
 * selection unchanged. Both callbacks are skipped while no listener is set, and refreshList swaps
 * the list without notifying.
 */
package com.vellenia.shumei.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellenia.shumei.R;
import com.vellenia.shumei.entity.SceneInfo;

import java.util.List;

public class SceneAdapter extends RecyclerView.Adapter<SceneAdapter.ViewHolder> {
    private static final String TAG = "SceneAdapter";
    private Context mContext;
    private List<SceneInfo> sceneInfoList;
    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so no row is highlighted until a tap or setCurposition.
     */
    int curposition = -1;
    public SceneAdapter(Context mContext, List<SceneInfo>sceneInfoList) {
        this.mContext = mContext;
        this.sceneInfoList = sceneInfoList;
    }
    @Override
    public SceneAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_scene, parent, false);
        final ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final SceneInfo sceneInfo = sceneInfoList.get(position);
        holder.sceneName.setText(sceneInfo.getSceneName());
        // type 0: brightness / color temperature / GM; otherwise brightness / hue / saturation
        if(sceneInfo.getType() == 0){
            // The values are strings that are joined directly; for example, data1 "80" and data2
            // "5600" show as "<brightness label>:80%" and "<color temp label>:5600K".
            holder.data1.setText(mContext.getString(R.string.brightness)+":"+sceneInfo.getData1() +"%");
            holder.data2.setText(mContext.getString(R.string.color_temp)+":"+sceneInfo.getData2() +"K");
            // data3 is stored offset by 100, so "100" shows as 0 and "80" shows as -20; a
            // non-numeric string throws NumberFormatException from parseInt.
            holder.data3.setText(mContext.getString(R.string.gm)+":"+(Integer.parseInt(sceneInfo.getData3())-100));
        }else {
            holder.data1.setText(mContext.getString(R.string.brightness)+":"+sceneInfo.getData1() +"%");
            // For other types, data2 is a hue in degrees and data3 a saturation percentage, both
            // shown unchanged.
            holder.data2.setText(mContext.getString(R.string.hue)+":"+sceneInfo.getData2() +"°");
            holder.data3.setText(mContext.getString(R.string.saturation)+":"+sceneInfo.getData3() +"%");
        }
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑" );
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑" );
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑" );
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑" );
        Log.e(TAG, "onBindViewHolder: 需要完善场景使用中的逻辑" );
        // INVISIBLE hides the description but keeps its space in the layout, unlike GONE.
        holder.sceneDesc.setVisibility(View.INVISIBLE);
        changeColor(holder,curposition==position);
        // position is the bind-time value captured in the lambda; because setCurposition rebinds
        // every row, each holder gets a fresh lambda with its current position.
        holder.itemView.setOnClickListener(v -> {
            setCurposition(position);
            if(onItemClickListener != null){
                onItemClickListener.onSendScene(sceneInfo);
            }
        });
        holder.sceneMore.setOnClickListener(v -> {
            if(onItemClickListener != null){
                onItemClickListener.onSelect(sceneInfo);
            }

        });
    }

    /**
     * Only the name and the three data views change; sceneDesc and sceneMore keep their state.
     */
    private static void changeColor(ViewHolder holder,boolean isSelected){
        holder.sceneName.setSelected(isSelected);
        holder.data1.setSelected(isSelected);
        holder.data2.setSelected(isSelected);
        holder.data3.setSelected(isSelected);
    }

    @Override
    public int getItemCount() {
        if(sceneInfoList != null){
            return sceneInfoList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView sceneName;
        private TextView data1;
        private TextView data2;
        private TextView data3;
        private TextView sceneDesc;
        private ImageView sceneMore;

        public ViewHolder(View itemView) {
            super(itemView);
            sceneName = itemView.findViewById(R.id.scene_name);
            data1 = itemView.findViewById(R.id.scene_data1);
            data2 = itemView.findViewById(R.id.scene_data2);
            data3 = itemView.findViewById(R.id.scene_data3);
            sceneDesc =  itemView.findViewById(R.id.scene_desc);
            sceneMore = itemView.findViewById(R.id.scene_more);
        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Passing -1 clears the highlight; the full rebind updates both the old and the new selected
     * rows.
     */
    public void setCurposition(int position) {
        this.curposition = position;
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onSelect(SceneInfo sceneInfo);
        void onSendScene(SceneInfo sceneInfo);
    }

    /**
     * The new list shows only after the caller notifies the adapter.
     */
    public void refreshList(List<SceneInfo> sceneInfoList){
        this.sceneInfoList = sceneInfoList;
    }
}
