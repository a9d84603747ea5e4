/*
 * Keeps one shared record of committed orders, a map from an order key to its commit time in epoch
 * milliseconds, and saves the whole object to a private app file with Java serialization.
 * getAppdata reads that file once and reuses the result, or starts empty when nothing can be read.
 * commitOrderSucc stamps a key with the current time and reduceCommitOrders drops keys older than
 * ShowCommitOrderHours, and each rewrites the file. phoneCommitTime reports a key's time only
 * while it is inside that window.
 */
package com.milelin.contact;

import android.content.Context;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 这个类可以进行一些数据的保存和读取，存储在本地文件中。
 */
public class AppData implements Serializable {

    /**
     * A fixed id lets files written earlier still deserialize while the fields stay compatible.
     */
    private static final long serialVersionUID = -7773383398637624562L;
    public static final String SharePreferenceKey_Appdata="SharePreferenceKey_Appdata";
    // 应用数据的存储文件的名称
    public static final String AppDataSaveFileName="app_save.jpg";
    //微信支付的APPID
    public static final String WXAPPPAYID="YOUR_WX_APP_ID";
    /**
     * Filled by the first getAppdata call and returned unchanged by every later call.
     */
    private static AppData appdata;

    /**
     * Stays null until the first commit, and it is saved with the object.
     */
    public Map<String,Long> commitedOrders;//保存以前提交的订单
    /**
     * 提交记录保留的小时数
     */
    public int ShowCommitOrderHours=48;


    private AppData(){

    }
    /**
     * 移除超过保留时间的订单记录
     */
    public void reduceCommitOrders(Context c){
        if(commitedOrders==null)
            return;
        // Keys are gathered first and removed only after the scan, so the keySet is not changed
        // while it is being iterated.
        List<String> removes=new ArrayList<>();
        Calendar calendar=Calendar.getInstance();
        long now=calendar.getTimeInMillis();
        for(String orderkey:commitedOrders.keySet()){
            // The test is strict. With 48 hours, an entry 49 hours old gives 176,400,000 >
            // 172,800,000 and is removed, while one exactly 48 hours old stays.
            if((now-commitedOrders.get(orderkey))>this.ShowCommitOrderHours*3600*1000){
                removes.add(orderkey);//记录要移除的key
            }
        }
        for(int i=0;i<removes.size();i++)
            this.commitedOrders.remove(removes.get(i));
        // The file is rewritten even when nothing was removed.
        saveToFile(c);
    }
    public void commitOrderSucc(String orderkey,Context c){
        if(TextUtils.isEmpty(orderkey))
            return;
        if(commitedOrders==null){
            commitedOrders=new ConcurrentHashMap<>();
        }
        Calendar calendar=Calendar.getInstance();
        // Committing the same key again overwrites its time and restarts its window.
        commitedOrders.put(orderkey,calendar.getTimeInMillis());
        saveToFile(c);
    }
    /**
     * Returns 0 for an unknown key or an expired one, so 0 means no recent commit. Expired entries
     * are left in the map here.
     */
    public Long phoneCommitTime(String keyphone){
        if(commitedOrders==null)
            return 0l;
        if(!commitedOrders.keySet().contains(keyphone))
            return 0l;
        Long orderTime=commitedOrders.get(keyphone);
        long now=Calendar.getInstance().getTimeInMillis();//获取毫秒
        if((now-orderTime)>this.ShowCommitOrderHours*3600*1000)
            return 0l;
        return orderTime;
    }
    /**
     * 获取单例，首次调用时从文件加载
     */
    public static AppData getAppdata(Context c) {
        if(appdata==null){
            // Null when the file is missing or unreadable, because loadFromFile catches those
            // errors.
            appdata=(AppData)loadFromFile(c,AppDataSaveFileName);
            if(appdata==null)
                appdata=new AppData();
        }
        return appdata;
    }


    /**
     * Replaces the file with the current state. Failures are only printed, and the caller is not
     * told.
     */
    public void saveToFile(Context c) {
        FileOutputStream fos = null;
        try {
            fos = c.openFileOutput(AppDataSaveFileName, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(this);
            oos.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if(fos!=null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reads the object stored under this name in the app's private files and returns null on any
     * of the caught errors.
     */
    public static Object loadFromFile(Context c,String filePath) {
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = c.openFileInput(filePath);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if(fis!=null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(ois!=null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }


}
