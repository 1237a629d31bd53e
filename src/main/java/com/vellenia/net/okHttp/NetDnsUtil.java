/*
 * Keeps a host-to-IP table for custom DNS, persisted as JSON under "dnsMap" in the "dns"
 * SharedPreferences. The constructor loads the cached table or seeds defaults, then starts a
 * thread that re-resolves every host. getDns returns a cached IP or the host itself while a
 * background thread resolves and stores it; putDns sets an entry by hand. Reads and writes of the
 * table take the class lock, and each change rewrites the whole map to preferences. getDnsMapSet
 * returns the table's hosts when isDNS is on, else a fixed host list.
 */
package com.vellenia.net.okHttp;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class NetDnsUtil {
    private static final String TAG = "NetDnsUtil";
    /**
     * Read each time initDufal or getDnsMapSet runs, so changing it affects later calls only.
     */
    public static boolean isDNS = true;//是否开启dns解析,默认开启

    //单例模式
    private volatile static NetDnsUtil instance;

    private SharedPreferences sharedPreferences;

    /**
     * Static and replaced wholesale in the constructor when a cached copy exists.
     */
    private static HashMap<String, String> dnsMap = new HashMap<>();
    private static Set<String> systemDufalHost = new HashSet<>();

    /**
     * Returns the live key set of the map, not a snapshot.
     */
    public static Set<String> getDnsMapSet() {
        if (isDNS) {
            return dnsMap.keySet();
        } else {
            return systemDufalHost;
        }
    }

    /**
     * Only overwrites the seeded hosts; entries learned since stay, and with isDNS off nothing
     * changes.
     */
    private void initDufal() {
        if (isDNS) {
            dnsMap.put("app.alpha-net.example", "203.0.113.10");
            dnsMap.put("crm.alpha-net.example", "203.0.113.10");
            dnsMap.put("trans.svc.beta-host.example", "203.0.113.20");
            dnsMap.put("svc.beta-host.example", "203.0.113.20");
        }
    }

    private Application application;

    private NetDnsUtil(Application application) {
        systemDufalHost.add("app.alpha-net.example");
        systemDufalHost.add("file.alpha-net.example");
        systemDufalHost.add("web.alpha-net.example");
        systemDufalHost.add("crm.alpha-net.example");
        systemDufalHost.add("trans.svc.beta-host.example");
        systemDufalHost.add("svc.beta-host.example");
        sharedPreferences = application.getSharedPreferences("dns", Context.MODE_PRIVATE);
        this.application = application;

        // A cached table replaces the seeds entirely; seeds are not merged in.
        if (sharedPreferences.contains("dnsMap")) {
            //有缓存
            Log.e(TAG, "NetDnsUtil: sharedPreferences.contains(\"dnsMap\")");
            String mapJson = sharedPreferences.getString("dnsMap", "");
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            dnsMap = new Gson().fromJson(mapJson, type);
        } else {
            initDufal();
        }

        // getByName blocks on the network, so syncing runs on its own thread and construction
        // returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                netSyncDns();
            }
        }).start();
    }

    /**
     * 手动修改dns
     */
    public void putDns(String host, String ip) {

        synchronized (NetDnsUtil.class) {
            // Skips the preference write when the IP is unchanged; ip must be non-null because
            // equals is called on it.
            if (dnsMap.containsKey(host) && ip.equals(dnsMap.get(host))) {
                return;
            }

            dnsMap.put(host, ip);
            if (sharedPreferences != null) {
                sharedPreferences.edit()
                        .putString("dnsMap", new Gson().toJson(dnsMap)).apply();
            }
        }
    }

    /**
     * 调用单例,最好传入application
     * android.app.Application
     */
    public static NetDnsUtil getInstance(Application application) {
        // Double-checked locking on the volatile field; only the first Application passed is used.
        if (instance == null) {
            synchronized (NetDnsUtil.class) {
                if (instance == null) {
                    instance = new NetDnsUtil(application);
                }
            }
        }
        return instance;
    }

    /**
     * 获取dns
     * 不存在则会开启线程去更新该缓存，但是会正常传回本域名，不会出现解析失败
     */
    public String getDns(final String host) {
        synchronized (NetDnsUtil.class) {
            if (dnsMap.containsKey(host)) {
                return dnsMap.get(host);
            }
        }

        // Each miss starts its own thread, so repeated misses for one host resolve it repeatedly;
        // a later call, e.g. getDns("h") after resolution, returns the stored address instead of
        // "h".
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InetAddress address = InetAddress.getByName(host);
                    String hostAddress = address.getHostAddress();

                    synchronized (NetDnsUtil.class) {
                        dnsMap.put(host, hostAddress);
                        if (sharedPreferences != null) {
                            sharedPreferences.edit()
                                    .putString("dnsMap", new Gson().toJson(dnsMap)).apply();
                        }
                    }

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Log.e(TAG, "netSyncDns: 无法解析 " + host);
                }
            }
        }).start();

        // Returning the host name lets the caller fall back to normal resolution instead of
        // failing.
        return host;
    }

    public void resetDns() {
        synchronized (NetDnsUtil.class) {
            initDufal();
        }
    }

    /**
     * 同步dns域名与ip
     */
    public void netSyncDns() {
        boolean changee = false;
        try {
            String[] strings;
            synchronized (NetDnsUtil.class) {
                // Keys are copied under the lock so the slow lookups below run without holding it.
                strings = dnsMap.keySet().toArray(new String[dnsMap.size()]);
            }
            for (String host : strings) {
                try {
                    InetAddress address = InetAddress.getByName(host);
                    String hostAddress = address.getHostAddress();
                    synchronized (NetDnsUtil.class) {
                        // Only changed addresses set the flag; hosts that fail to resolve keep
                        // their old IP.
                        if (!hostAddress.equals(dnsMap.get(host))) {
                            dnsMap.put(host, hostAddress);
                            changee = true;
                        }
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Log.e(TAG, "netSyncDns: 无法解析 " + host);
                }
            }
        } catch (ConcurrentModificationException e) {
            //什么都不做,这里不影响使用
        }

        // One write after the loop covers all changes instead of one per host.
        if (changee && sharedPreferences != null) {
            synchronized (NetDnsUtil.class) {
                sharedPreferences.edit().putString("dnsMap", new Gson().toJson(dnsMap)).apply();
            }
        }

    }
}
