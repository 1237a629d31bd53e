/*
 * Loads colour and special-effect catalogues on a worker thread. It reads three JSON resources
 * through the class loader into strings, parses two colour tables into ColourAtlaInfo lists and
 * two effect tables into SpecialEfficiencyInfo lists, and hands all four lists to the
 * OnReadModeListener. All reading finishes before any parsing starts. The listener then gets
 * either one success call with every list or one failure call with the IOException or
 * JSONException. When the thread is started with start(), these callbacks run on this thread, not
 * on the caller's.
 */
package com.vellenia.shumei.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import com.vellenia.shumei.entity.ColourAtlaInfo;
import com.vellenia.shumei.entity.SpecialEfficiencyInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadColourAtlaThread extends Thread {
    private static final String TAG = "ReadColourAtlaThread";
    /**
     * Optional receiver; every callback is guarded by a null check, so a null listener makes the
     * read run without reporting anything.
     */
    private OnReadModeListener mOnReadModeListener;
    /**
     * Used to reach the class loader for the JSON resources and to resolve mipmap and string
     * resource ids by name for the effect tables.
     */
    private Context mContext;

    public ReadColourAtlaThread(Context context, OnReadModeListener onReadModeListener) {
        mContext = context;
        mOnReadModeListener = onReadModeListener;
    }

    @Override
    public void run() {
        super.run();
        System.currentTimeMillis();
        List<ColourAtlaInfo> roscoList = new ArrayList<>();
        List<ColourAtlaInfo> leeList = new ArrayList<>();
        List<SpecialEfficiencyInfo> tempArrayList = new ArrayList<>();
        List<SpecialEfficiencyInfo> rgbArrayList = new ArrayList<>();

        InputStream inputStream;
        try {
            // The path is resolved by the class loader, so the file is looked up as an entry under
            // assets/json rather than through AssetManager.
            inputStream = mContext.getClass().getClassLoader().getResourceAsStream("assets/json/rosco.json");
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder roscoBuilder = new StringBuilder();
            String str = null;
            // Lines are joined without separators; this drops the line breaks, which JSON parsing
            // does not need.
            while ((str = br.readLine()) != null) {
                roscoBuilder.append(str);
            }
            inputStream.close();
            br.close();

            InputStream inputStream_lee;
            inputStream_lee = mContext.getClass().getClassLoader().getResourceAsStream("assets/json/lee.json");
            BufferedReader br_lee = new BufferedReader(new InputStreamReader(inputStream_lee));
            StringBuilder leeBuilder = new StringBuilder();
            String str_lee = null;
            while ((str_lee = br_lee.readLine()) != null) {
                leeBuilder.append(str_lee);
            }
            inputStream_lee.close();
            br_lee.close();

            InputStream special_effect_in;
            special_effect_in = mContext.getClass().getClassLoader().getResourceAsStream("assets/json/specialeffect_v_2.json");
            BufferedReader special_effect_bufr = new BufferedReader(new InputStreamReader(special_effect_in));
            StringBuilder special_effect_builder = new StringBuilder();
            String special_effect_line = null;
            while ((special_effect_line = special_effect_bufr.readLine()) != null) {
                special_effect_builder.append(special_effect_line);
            }
            special_effect_in.close();
            special_effect_bufr.close();

            // The nested try keeps parse errors apart from read errors, but both end in
            // onReadModeFailed with the caught exception.
            try {

                JSONObject roscoObj = new JSONObject(roscoBuilder.toString());
                JSONArray array = roscoObj.getJSONArray("colouratla_rosco");
                for (int i = 0; i < array.length(); i++) {

                    JSONObject object = array.getJSONObject(i);
                    // The value is discarded, but getInt still throws JSONException when id is
                    // missing or not numeric, so each entry must carry a valid id.
                    object.getInt("id");
                    String number = object.getString("number");
                    String name = object.getString("name");
                    String colourStr = object.getString("color");
                    // Accepts #RRGGBB or #AARRGGBB strings; e.g. "#FF8000" becomes the ARGB int
                    // 0xFFFF8000, with alpha filled in as opaque.
                    int color = Color.parseColor(colourStr);
                    Log.e(TAG, "-----------------------");
                    roscoList.add(new ColourAtlaInfo(number, name, color));
                }

                // The lee file has the same entry shape as rosco but sits under the key
                // colouratla_lee.
                JSONObject roscoObj_lee = new JSONObject(leeBuilder.toString());
                JSONArray leeArr = roscoObj_lee.getJSONArray("colouratla_lee");
                for (int j = 0; j < leeArr.length(); j++) {
                    JSONObject object = leeArr.getJSONObject(j);
                    object.getInt("id");
                    String number = object.getString("number");
                    String name = object.getString("name");

                    String colourStr = object.getString("color");
                    int color = Color.parseColor(colourStr);
                    Log.e(TAG, "-----------------------");
                    leeList.add(new ColourAtlaInfo(number, name, color));
                }


                JSONObject special_effect_obj = new JSONObject(special_effect_builder.toString());
                // The effect file holds two arrays, temp1 and rgb, with the same entry shape; name
                // and draw_id are resource entry names, not display text.
                JSONArray special_effect_jsonArray = special_effect_obj.getJSONArray("temp1");
                for (int j = 0; j < special_effect_jsonArray.length(); j++) {
                    JSONObject object = special_effect_jsonArray.getJSONObject(j);
                    int id = object.getInt("id");
                    String name = object.getString("name");
                    String draw_id = object.getString("draw_id");
                    Log.e("TAG", "-----------------------");
                    // getIdentifier looks the names up in the app's own package at run time:
                    // draw_id as a mipmap and name as a string. As a result, the text stored in
                    // each entry comes from the device's current locale.
                    int mipmap_drawableId = mContext.getResources().getIdentifier(draw_id, "mipmap", mContext.getPackageName());
                    int string_Id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
                    Log.e(TAG, "===run:name: " + name + " nameId: " + string_Id);
                    String string = mContext.getResources().getString(string_Id);
                    tempArrayList.add(new SpecialEfficiencyInfo(id, string, mipmap_drawableId));
                }

                JSONArray special_effect_jsonArray2 = special_effect_obj.getJSONArray("rgb");
                for (int j = 0; j < special_effect_jsonArray2.length(); j++) {
                    JSONObject object = special_effect_jsonArray2.getJSONObject(j);
                    int id = object.getInt("id");
                    String name = object.getString("name");
                    String draw_id = object.getString("draw_id");
                    Log.e("TAG", "-----------------------");
                    int mipmap_drawableId = mContext.getResources().getIdentifier(draw_id, "mipmap", mContext.getPackageName());
                    int string_Id = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
                    Log.e(TAG, "===run:name: " + name + " nameId: " + string_Id);
                    String string = mContext.getResources().getString(string_Id);

                    rgbArrayList.add(new SpecialEfficiencyInfo(id, string, mipmap_drawableId));
                }
                // Reached only after all four arrays have parsed, so the listener never receives a
                // partially filled set of lists.
                if (mOnReadModeListener != null) {
                    mOnReadModeListener.onReadModeSuccess(roscoList, leeList, tempArrayList, rgbArrayList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (mOnReadModeListener != null) {
                    mOnReadModeListener.onReadModeFailed(e);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (mOnReadModeListener != null) {
                mOnReadModeListener.onReadModeFailed(e);
            }
        }

    }


    /**
     * Both methods are called from run on the reading thread, so implementations that update views
     * need to hand off to the UI thread.
     */
    public   interface OnReadModeListener {
        void onReadModeSuccess(List<ColourAtlaInfo> roscoList, List<ColourAtlaInfo> leeList,List<SpecialEfficiencyInfo> tempArrayList, List<SpecialEfficiencyInfo> rgbArrayList);

        void onReadModeFailed(Exception e);
    }


}
