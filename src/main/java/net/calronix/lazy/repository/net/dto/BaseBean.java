/*
 * Common base for server responses. Gson fills the status text ret, tip, the coin and money
 * values, several flags and a generic dataList from JSON, and subclasses add their own fields
 * beside them. Callers test ret with isResultSuccess or isResultFailed, show tip through
 * getShowTip, and read ofs in milliseconds through getOfs. saveToFile and loadFromFile store and
 * restore a whole bean with Java serialization in the app's private files, and the caller must
 * cast the loaded Object back.
 */
package net.calronix.lazy.repository.net.dto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;

/**
 * Description:基本的返回bean
 */
public class BaseBean<D>  implements Serializable{

    /**
     * Kept fixed so that saved files still load after recompiling; a changed value makes
     * loadFromFile return null.
     */
    private static final long serialVersionUID = -8465918221380721474L;

    public String ret;
    public String ofs;
    private long coin;
    private long money;
    public String tip;
    public int autherr;
    public int coinstatus;
    private long timestamp;

    /**
     * Subclasses that extend the raw BaseBean see this typed as Object.
     */
    @SerializedName("data_list")
    private D dataList;

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_TINGDANZHONG = 1;
    public static final int STATE_RESTING = 2;

    /**
     * Gson reads this from the JSON key oflg, and driverflag below from wflg.
     */
    @SerializedName("oflg")
    public int orderstatus;

    @SerializedName("wflg")
    public int driverflag;

    public int refresh;

    /**
     * Only exactly 1 is true; a missing field stays 0 and gives false.
     */
    public boolean needRefresh() {
        return refresh == 1;
    }

    /**
     * Case is ignored, so SUCC passes. A null ret is false here and in isResultFailed, and any
     * other text counts as neither success nor failure.
     */
    public boolean isResultSuccess() {
        return ret != null && ret.equalsIgnoreCase("succ");
    }

    public boolean isSuccess() {
        return ret != null && ret.equalsIgnoreCase("succ");
    }

    public boolean isResultFailed() {
        return ret != null && ret.equalsIgnoreCase("fail");
    }

    /**
     * Uses a fixed network-failure message when tip is null or empty.
     */
    public String getShowTip(Context context) {
        return readableString(this.tip, "网络连接失败，请重试");
    }

    public String getShowTip(String defaultString) {
        return readableString(this.tip, defaultString);
    }

    public static String getDefaultShowTip(Context context) {
        return "网络连接失败";
    }

    /**
     * A tip of a single space is not empty, so it is returned unchanged.
     */
    public String readableString(String mayBeNull, String defaultString) {
        if (TextUtils.isEmpty(mayBeNull)) {
            return defaultString;
        }
        return mayBeNull;
    }

    /**
     * Overwrites any earlier file of that name. If a field holds a non-Serializable object,
     * writeObject throws NotSerializableException, which lands in the IOException branch, so the
     * save is abandoned with only a stack trace printed.
     */
    public void saveToFile(Context context, String filename) {
        FileOutputStream outStream = null;
        try {
            outStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(outStream);
            objectOutputStream.writeObject(this);
            objectOutputStream.close();
            outStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing, corrupt, or written by an incompatible class;
     * otherwise the caller casts the result to the type that saved it.
     */
    public static Object loadFromFile(Context context, String filename) {
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = context.openFileInput(filename);
            objectInputStream = new ObjectInputStream(fileInputStream);
            Object object = objectInputStream.readObject();
            return object;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    //ofs 秒转毫秒，解析失败为0
    public long getOfs() {
        long ofsL;
        try {
            // Long.parseLong(null) also throws NumberFormatException, so a missing ofs gives 0;
            // "30" gives 30000, while "1.5" gives 0.
            ofsL = Long.parseLong(ofs);
        } catch (NumberFormatException e) {
            ofsL = 0;
        }
        return ofsL * 1000;
    }

    public long getCoin() {
        return coin;
    }

    public void setCoin(long coin) {
        this.coin = coin;
    }

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }


    public int getAutherr() {
        return autherr;
    }

    public void setAutherr(int autherr) {
        this.autherr = autherr;
    }

    /**
     * Any positive autherr counts as an error; zero and negatives do not.
     */
    public boolean isUserStateErr() {
        return (autherr > 0);
    }


    public int getCoinstatus() {
        return coinstatus;
    }

    public void setCoinstatus(int coinstatus) {
        this.coinstatus = coinstatus;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public D getDataList() {
        return dataList;
    }

    public void setDataList(D dataList) {
        this.dataList = dataList;
    }
}
