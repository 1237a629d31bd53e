/*
 * Wraps the comment and message endpoints: posting a comment or message, paging comments, deleting
 * one, and reading or resetting an unread count. Every call except delete stamps
 * NetInterface.getProductId() into the request, scoping the results to the current product. It
 * does this either by setting the id on the Commentary before posting that object as JSON, or by
 * putting it in the parameter map. The two page overloads share one implementation, and the
 * shorter one fixes orderByTime to false.
 */
package com.vellenia.net.api;

import com.google.gson.JsonElement;
import com.vellenia.net.AbsRequestBack;
import com.vellenia.net.NetData;
import com.vellenia.net.NetInterface;
import com.vellenia.net.bean.Commentary;

import java.util.HashMap;
import java.util.Map;

/**
 * 评论
 */
public class NetDataCommentary extends NetData{
    private static final String TAG = "NetDataCommentary";

    public NetDataCommentary() {
    }

    /**
     * 发表评论
     * @param commentary
     * @param requestBack
     */
    public void speak(Commentary commentary, AbsRequestBack<JsonElement> requestBack) {
        // Mutates the caller's Commentary: any productId it already held is overwritten before the
        // object is posted as the JSON body.
        commentary.setProductId(NetInterface.getProductId());
        postJsonDual(getFront()+"sjtyApi/app/commentary/speak",commentary,null,requestBack);
    }
    /**
     * 查询评论
     * @param page
     * @param limit
     * @param refId
     * @param userId 可以为null
     * @param type
     * @param requestBack
     */
    public void page(int page,int limit,String refId,String userId,int type,AbsRequestBack<JsonElement> requestBack) {
        // Delegates with orderByTime=false, so this overload always sends orderByTime="false".
        page(page,limit,refId,userId,type,false,requestBack);
    }
    /**
     * 提供一个可以按时间先后顺序查询
     * @param page
     * @param limit
     * @param refId
     * @param userId
     * @param type
     * @param orderByTime 按照创建先后时间显示
     * @param requestBack
     */
    public void page(int page,int limit,String refId,String userId,int type,boolean orderByTime,AbsRequestBack<JsonElement> requestBack) {
        Map<String,String> map = new HashMap<>();
        map.put("page",String.valueOf(page));
        map.put("limit",String.valueOf(limit));
        // refId and userId go in as given; a null userId, which the doc allows, is stored as a
        // null map value and left for getDual to handle.
        map.put("refId",refId);
        map.put("type",String.valueOf(type));
        map.put("productId",NetInterface.getProductId());
        map.put("userId",userId);
        // Numbers and the flag are sent as strings, e.g. page 2, limit 20, orderByTime true become
        // "2", "20" and "true".
        map.put("orderByTime",String.valueOf(orderByTime));
        getDual(getFront()+"sjtyApi/app/commentary/page",map,null,requestBack);
    }
    /**
     * 删除评论
     * @param id
     * @param requestBack
     */
    public void delete(String id,AbsRequestBack<JsonElement> requestBack) {
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        // The comment id is carried in the URL path, e.g. id "abc" posts to
        // .../commentary/delete/abc, and no body parameters are passed.
        postDual(getFront()+"sjtyApi/app/commentary/delete/"+id,null,null,requestBack);
    }

    /**
     * 添加消息
     * @param commentary
     * @param requestBack
     */
    public void addMessage(Commentary commentary,AbsRequestBack<JsonElement> requestBack) {
        commentary.setProductId(NetInterface.getProductId());
        postJsonDual(getFront()+"sjtyApi/app/commentary/addMessage",commentary,null,requestBack);
    }

    /**
     * 获取评论未读数，参数 refId,productId,type
     * @param commentary
     * @param requestBack
     */
    public void getUnRead(Commentary commentary,AbsRequestBack<JsonElement> requestBack) {
        Map<String,String> map = new HashMap<>();
        // Only refId and type are read from the Commentary; its own productId is ignored in favor
        // of NetInterface.getProductId().
        map.put("refId",commentary.getRefId());
        map.put("productId",NetInterface.getProductId());
        map.put("type", commentary.getType());
        getDual(getFront()+"/sjtyApi/app/commentary/getUnRead",map,null,requestBack);
    }
    /**
     * 重置评论未读数，参数 refId,productId,type
     * @param commentary
     * @param requestBack
     */
    public void resetUnRead(Commentary commentary, AbsRequestBack<JsonElement> requestBack) {
        // Builds the same refId, productId and type map as getUnRead; only the HTTP verb and the
        // path differ.
        Map<String,String> map = new HashMap<>();
        map.put("refId",commentary.getRefId());
        map.put("productId",NetInterface.getProductId());
        map.put("type", commentary.getType());
        postDual(getFront()+"/sjtyApi/app/commentary/resetUnRead",map,null,requestBack);
    }

}
