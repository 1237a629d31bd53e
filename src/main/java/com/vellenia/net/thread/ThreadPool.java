/*
 * Runs background work on one shared fixed-size executor that is created lazily and rebuilt when
 * the previous one has been shut down or terminated. Callers wanting a size other than 3 must call
 * init(size) before the first execute, because while a live pool exists later sizes are ignored.
 */
package com.vellenia.net.thread;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {

    /**
     * Volatile so the unlocked first check in init sees an executor fully built by another thread.
     */
    private static volatile ExecutorService threadPool;
    private static Object lock = new Object();

    /**
     * 初始化线程池
     * 默认3个线程
     */
    private static void init(){
        init(3, false);
    }

    /**
     * 初始化线程池
     * 已初始化时，isShow 为 true 则输出提示
     */
    private static void init(int size,boolean isShow){
        // The outer test skips locking once a pool is live; the inner test stops two racing
        // threads from both creating one.
        if(threadPool == null || threadPool.isShutdown() || threadPool.isTerminated()){
            synchronized (lock){
                if(threadPool == null || threadPool.isShutdown() || threadPool.isTerminated()){
                    threadPool = Executors.newFixedThreadPool(size);
                }
            }
        }else if(isShow){
            Log.e("ThreadPool","ThreadPool 已初始化，本次设定线程池大小无效\n请在最初初始化时约定线程池大小或者另行自己创建线程池。");
        }

    }


    /**
     * 初始化线程池
     * 指定线程池大小
     */
    public static void init(int size){
        init(size,true);
    }

    /**
     * 放入线程池执行
     * @param runnable
     */
    public static void execute(Runnable runnable){
        Log.v("DESC", "用线程池执行");

        init();
        threadPool.execute(runnable);
    }



}
