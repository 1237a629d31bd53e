/*
 * Parsing contract for device replies: every method has a default, so implementers override only
 * what they need; the defaults return null and the nested callbacks do nothing.
 */
package com.vellenia.blelibrary.base.interfaces;

public interface AnalyticDataInterface<T> {
    interface  ReturnDataInterface<T>{
        default void returnValue(T data){};

        /**
         * 接收完成
         */
        default void receiveComplete(){

        };
    }

    interface  RealTimeDataInterface<M>{
        default void returnValue(M data){};
    }

    default byte[] getTopString(){
        return null;
    }

    /**
     * 解析返回的数据
     * @param result 接收到的数据
     * @return 解析结果
     */
    default T analyticData(byte[] result){
        return null;
    }

    default String notifiUuId(){
        return null;
    }
}
